/*
 * Static, stateless helpers for manifest meta-data, device identifiers, MD5 hex digests and Base64
 * text.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 渠道与设备相关的工具方法
 */
public class ChannelHelper {

	/**
	 * 读取 manifest 中 application 的 meta-data，没有时返回 null
	 */
	public static String getValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Checking for null before String.valueOf matters, since valueOf(null) would give the
			// text "null". Any type is turned into text, so the integer 10000000 becomes
			// "10000000".
			if (info.metaData != null && info.metaData.get(name) != null) {
				return String.valueOf(info.metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package falls through to null, the same as a missing key.
			e.printStackTrace();
		}
		return null;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getUuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * MD5 摘要，小写十六进制
	 */
	public static String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff makes the byte unsigned, and %02x pads it to two digits: byte
				// -1 gives "ff" and byte 5 gives "05". The 16-byte digest therefore always yields
				// 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String text) {
		// NO_WRAP keeps the result on one line, with no line breaks inserted.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
