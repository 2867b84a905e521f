/*
 * Keeps one process-wide Context from the first init call. Later init calls are ignored, and
 * getContext returns null before init.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;

public class ContextHolder {
	
	private static ContextHolder instance;
	private Context context;
	private ContextHolder(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (null == instance) {
			instance = new ContextHolder(context);
		}
	}

	public static Context getContext() {
		return instance == null ? null : instance.context;
	}
	
}
