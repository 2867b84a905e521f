/*
 * Finds resource ids by name in the app's own package at run time, so SDK code can reach layouts
 * and views without generated R constants.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;

/**
 * 按名称查找应用包内的资源 id
 */
public class ResourceHelper {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists; findViewById with
		// 0 then finds nothing.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
