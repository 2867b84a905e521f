/*
 * Stores small values in private SharedPreferences, with a named file per setting, so callers
 * always pass both the file and the key. Missing values read as null, false or 0. A read therefore
 * can't tell an unset boolean or int from a stored false or 0.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 SharedPreferences，file 为文件名，key 为其中的键
 */
public class PreferenceHelper {

	private static SharedPreferences get(Context context, String file) {
		// MODE_PRIVATE keeps the file to this app.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key) {
		return get(context, file).getString(key, null);
	}

	/**
	 * commit writes to disk before returning, so the value is stored once the call ends.
	 */
	public static void putString(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key) {
		return get(context, file).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String file, String key) {
		return get(context, file).getInt(key, 0);
	}

	public static void putInt(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}
}
