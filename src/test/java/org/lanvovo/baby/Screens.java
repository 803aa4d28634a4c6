package org.lanvovo.baby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import veltelix.FreeTest.R;

/** Waits, on the test's main looper, for what the app's worker threads hand back. */
final class Screens {
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Clears the shown toasts, clicks, and returns the next toast's text. */
	static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks year, month and day; the month's listener puts in that month's day list after layout. */
	static void birthday(Activity activity, int year, int month, int day) {
		((Spinner) activity.findViewById(R.id.yyyy)).setSelection(Arrays.asList(Constant.yyyy).indexOf(year + "年"));
		((Spinner) activity.findViewById(R.id.mm)).setSelection(month - 1);
		ShadowLooper.idleMainLooper();
		((Spinner) activity.findViewById(R.id.dd)).setSelection(day - 1);
		ShadowLooper.idleMainLooper();
	}

	/** The birthday the three spinners show, as 2025年5月20日. */
	static String shownBirthday(Activity activity) {
		return "" + ((Spinner) activity.findViewById(R.id.yyyy)).getSelectedItem()
				+ ((Spinner) activity.findViewById(R.id.mm)).getSelectedItem()
				+ ((Spinner) activity.findViewById(R.id.dd)).getSelectedItem();
	}

	static Intent started(Activity activity) {
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}
