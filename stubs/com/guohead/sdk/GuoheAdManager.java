/*
 * Stand-in for the Guohead ad SDK, which can't be had here. The app only calls finish(Activity)
 * when a screen closes; this stand-in shows no ads, so there is nothing to release.
 */
package com.guohead.sdk;

import android.app.Activity;

public class GuoheAdManager {
	public static void finish(Activity activity) {
	}
}
