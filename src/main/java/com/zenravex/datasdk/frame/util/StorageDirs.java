/*
 * Sets up a directory tree on external storage, a Dream root with Debug and Ad folders, once when
 * the class loads, and hands out paths in it for the debug log and the ad image. It also parses
 * simple key=value text files. The directory fields stay null if the card is not mounted at load
 * time, and a failed mkdir stops the remaining setup.
 */
package com.zenravex.datasdk.frame.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * @des 用于管理本地文件夹和文件
 */
public class StorageDirs {
	/* 调试LOG文件前缀 */
	public static String debugLogName = "debugLog";
	
	/** 根目录 **/
	private static File rootDir;
	/** 调试*/
	private static File debugDir;
	/** 广告*/
	private static File adDir;
	
	/**
	 * Creates the directories when the class is loaded
	 */
	static{
		// Runs once per class load; mounting the card later does not run it again.
		initDirectories();
	}
	
	/**
	 * Returns the single ad image file, or null when the sdcard is not mounted
	 */
	public static File getAdFile(){
		File adFile = null;
		// Checks the mount state on every call, unlike the directories, which are fixed at load.
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			Logger.log("sdcard not mounted---------------");
			Log.d("wy","sdcard not mounted -----------");
			return adFile;
		}
		// Only builds the path; it neither creates the file nor checks that the Ad folder exists.
		adFile = new File(new File(rootDir, "Ad"), "ad.jpg");
		Logger.log("user ad file", adFile.getAbsolutePath());
		return adFile;
	}
	
	public static HashMap parseKeyValueFile(String file){
		HashMap hashMap = new HashMap();
		String line = "";
		BufferedReader bufferedReader = null;
		
		try {
		    bufferedReader =  new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			// Each line is split on "=" and only the first two parts are kept, so "a=b=c" stores
			// a→b. A line with no "=", including an empty one, throws and makes the whole result
			// null, as does a missing file.
			while ((line = bufferedReader.readLine()) != null) {
				Log.d("ZenraVexSDKALL", line);
			    String key = null;
			    String value = null;
			    String tmp[] = line.split("=");
			    key = tmp[0];
			    value = tmp[1];
			    hashMap.put(key, value);
			}
		} catch (Exception e) {
			hashMap = null;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return hashMap;
	}
	
	/**
	 * @des	judge if the sdcard is mounted
	 */
	public static boolean isSdCardMounted(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * @des 返回日志文件绝对路径，若不存在，自动生成
	 */
	public static String getDebugLogFile()throws IOException {
		String file = null;
		File logFile = new File(debugDir, "debug.txt");
		// Returns an existing log file's path; otherwise it creates an empty file, and an
		// IOException from that propagates.
		if (logFile.isFile() && logFile.exists()) {
			file = logFile.getAbsolutePath();
		} else {
			if (!logFile.createNewFile()) {
				Logger.log("创建Log.txt失败");
				// A failed creation returns null.
				logFile = null;
			} else {
				file = logFile.getAbsolutePath();
			}
		}
		return file;
	}
	
	/**
	 * @des initialize file directory
	 */
	private static void initDirectories(){
		/*Judge sdcard is in use.*/
		if(!isSdCardMounted()){
			Logger.log("SD card is not in This phone");
			return;
		}
		/*If sdcard exists,create directories.*/
		try {
			/*rootDir*/
			rootDir = new File(Environment.getExternalStorageDirectory(), "Dream");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A plain file at this path is treated as missing, so mkdir is tried.
		if (!rootDir.exists() || rootDir.isFile()) {
			// mkdir creates only the last path level, so the external storage root must already
			// exist.
			if (!rootDir.mkdir()) {
				Logger.log("创建" + "sdkall" + "目录失败");
				return;
			}
		}
		/*debugDir*/
		debugDir = new File(rootDir, "Debug");
		if (!debugDir.exists() || debugDir.isFile()) {
			if (!debugDir.mkdir()) {
				Logger.log("创建" + "Log" + "目录失败");
				return;
			}
		}
		/*adDir*/
		adDir = new File(rootDir, "Ad");
		// A failure here is only logged; adDir stays set either way.
		if(!adDir.exists() || adDir.isFile()){
			if(!adDir.mkdir()){
				Logger.log("创建" + "Log" + "目录失败");
			}
		}
	}
}
