/*
 * Reads the SDK's two manifest settings through the context held by ContextHolder; with no context
 * held, the URL is null and debug is off.
 */
package com.zenravex.datasdk.frame.config;

import android.content.Context;

import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.frame.util.ContextHolder;

/**
 * 网络与调试配置，取自应用 manifest 的 meta-data：XX_DATA_URL 为数据服务器地址，XX_DEBUG 为调试开关
 */
public class DebugConfig {

	private static DebugConfig instance = new DebugConfig();

	private DebugConfig() {
	}

	public static DebugConfig getInstance() {
		return instance;
	}

	public boolean isDebug() {
		// Only the exact text "true" turns debug on; a boolean meta-data true also passes, because
		// ChannelHelper converts it to "true".
		return "true".equals(getValue("XX_DEBUG"));
	}

	public String getUrl() {
		return getValue("XX_DATA_URL");
	}

	private String getValue(String name) {
		Context context = ContextHolder.getContext();
		return context == null ? null : ChannelHelper.getValue(context, name);
	}
}
