package org.lanvovo.baby;

import static org.junit.Assert.assertEquals;
import static org.lanvovo.baby.Screens.birthday;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {
	private static int daysOf(Activity activity, int yearIndex, int month) {
		birthday(activity, Integer.parseInt(Constant.yyyy[yearIndex].replace("年", "")), month, 1);
		return ((Spinner) activity.findViewById(R.id.dd)).getCount();
	}

	@Test
	public void dayListFollowsMonthAndLeapYearOnEachScreen() {
		int leap = 0;
		while (Integer.parseInt(Constant.yyyy[leap].replace("年", "")) % 4 != 0) {
			leap++;
		}
		int common = (leap + 1) % Constant.yyyy.length;
		Activity[] screens = { Robolectric.buildActivity(LoginActivity.class).setup().get(),
				Robolectric.buildActivity(LoginedActivity.class).setup().get(),
				Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get() };
		for (Activity screen : screens) {
			assertEquals(29, daysOf(screen, leap, 2));
			assertEquals(30, daysOf(screen, leap, 4));
			assertEquals(28, daysOf(screen, common, 2));
			assertEquals(31, daysOf(screen, common, 12));
		}
	}
}
