/*
 * Checks that on the login, logged-in and register screens the day picker's length follows the
 * chosen month and whether the year is leap.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertEquals;
import static org.lanvovo.baby.Screens.birthday;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {
	/**
	 * Sets a birthday on day 1 of the given month and returns how many days the day picker then
	 * offers.
	 */
	private static int daysOf(Activity activity, int year, int month) {
		birthday(activity, year, month, 1);
		return ((Spinner) activity.findViewById(R.id.dd)).getCount();
	}

	@Test
	public void dayListFollowsMonthAndLeapYearOnEachScreen() {
		int year = Calendar.getInstance().get(Calendar.YEAR), leap = year - year % 4;
		// Both years lie in the picker's four-year range; e.g. year%4 == 0 gives leap = year and
		// common = year - 1, and year%4 == 2 gives leap = year - 2 and common = year - 1.
		int common = leap == year ? year - 1 : leap + 1;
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
