/*
 * Looks up a manifest meta-data value, such as xxkey, by delegating to ChannelHelper.getValue, so
 * a missing name gives null.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;

/**
 * 应用密钥（xxkey），取自 manifest 的 meta-data
 */
public class AppKeyProvider {

	public static String getValue(Context context, String name) {
		return ChannelHelper.getValue(context, name);
	}
}
