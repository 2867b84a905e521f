/*
 * Thin wrappers over android.util.Log that file every message under one fixed tag, except logTag,
 * which takes its own.
 */
package com.zenravex.datasdk.frame.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "ZenraVexSDKALL";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String key, String value) {
		// Writes the pair as "key = value".
		Log.d(TAG, key + " = " + value);
	}

	public static void logTag(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
