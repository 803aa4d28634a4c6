/*
 * Writes string values into a private SharedPreferences file of the given name.
 */
package org.lanvovo.baby.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置
 */
public class PreferencesHelper {
	private SharedPreferences preferences;

	public PreferencesHelper(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setValue(String key, String value) {
		// commit writes synchronously, so the value is stored when setValue returns.
		preferences.edit().putString(key, value).commit();
	}
}
