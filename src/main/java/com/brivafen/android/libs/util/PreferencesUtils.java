/*
 * Reads and writes string values in the app's default shared preferences.
 */
package com.brivafen.android.libs.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

	/** 未保存时返回"" */
	public static String getPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void setPreferences(Context context, String key, String value) {
		// commit writes synchronously, so a read made right after, as the text size test does,
		// sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
