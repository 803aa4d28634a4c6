/*
 * Launches the app from its launcher intent and checks that it opens LoginActivity with the
 * current year already picked and twelve months to choose from.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensLoginWithThisYearFirst() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("veltelix.FreeTest");
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so the layout and the
		// spinner adapters are in place before the spinners are read.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		Spinner year = (Spinner) activity.findViewById(R.id.yyyy);
		// The expected item is built the way the year list writes it, with 年 after the number.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", year.getSelectedItem());
		assertEquals(12, ((Spinner) activity.findViewById(R.id.mm)).getCount());
	}
}
