/*
 * Gathers identifiers, screen, package, network and location details for the current device and
 * writes them under the 26 keys a to z. The constructor reads what it can synchronously from the
 * Context and starts a LocationThread that later fills latitude, longitude and area on this same
 * object. gameId, platformId and outChannelId are not touched by the constructor and come only
 * from the setters, so they must be set before buildJson if they are to be sent. parseJson is
 * empty; the model is only sent.
 */
package com.zenravex.datasdk.frame.eneity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.http.network.NetworkImpl;
import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上传用户设备信息
 */
public class DeviceProperties extends JsonModel
{
	public int platformId; // SDK平台id
	public String outChannelId = ""; // 外部渠道id
	
	public String currentUuid; //当前用户UUID
	
	public String currentDouId;
	/**
	 * API level as a decimal string, for example 19 becomes "19"; sent under key t.
	 */
	public String sysVersion = String.valueOf(Build.VERSION.SDK_INT);
	public String uuid;
	public String imsi = "";
	public String gameId;
	public String phoneModel = Build.MODEL;
	public String phoneMac = "";
	public String phoneIp = "";
	public String provider = "";
	public String imei; // 设备唯一标识
	public String area; // 地域

	/**
	 * Result of buildDeviceParams: the encoded concatenation of imei and the Wi-Fi MAC address.
	 */
	public String deviceParams;

	/**
	 * These stay 0.0 until the LocationThread finds a location, so a build made before that sends
	 * zeros here and a null area.
	 */
	public double latitude; // 纬度
	public double longitude;// 经度

	public String packageName; // 客户端apk包名
	public String gameVersionName;
	public String gameVersionNo;
	public int densityDpi;
	public int displayScreenWidth;
	public int displayScreenHeight;
	public String networkInfo;

	@Override
	public String getShortName() {
		return "a";
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();

			// Keys a and s carry fixed values rather than fields; the same "1.0.0" is logged and
			// printed by toString.
			put("a", "1.0.0"); 
			put("b", phoneModel); // 设备型号
			put("c", uuid);		// uuid
			put("d", imei);			// imei
			put("e", gameVersionName);//版本名
			put("f", gameVersionNo);//版本号
			
			put("g", densityDpi); //屏幕密度
			put("h", displayScreenWidth);
			put("i", displayScreenHeight);
			put("j", latitude);
			put("k", longitude); //经度
			put("l", area); //地域
			put("m", networkInfo); //联网方式
			put("n", gameId); //游戏id
			put("o", packageName); //包名
			put("p", deviceParams); //设备物理参数
			put("q", currentUuid);	//当前用户id	
			put("r", currentDouId);
			put("s", "0");    //sdk类型 返回0	
			
			put("t", sysVersion);   // 系统版本
			put("u", imsi);
			put("v", phoneMac);    //  手机mac
			put("w", phoneIp);     // 手机ip
			put("x", provider); // 运营商
			put("y", outChannelId); // 外部渠道id
			put("z", platformId); // SDK 平台ID
			
			Logger.log("area", area);

			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion="
				+ "1.0.0"
				+ ", phoneModel=" + phoneModel + ", uuid=" + uuid
				+ ", imei=" + imei + ", gameVersionName "+gameVersionName+", gameVersionNo=" + gameVersionNo + ", densityDpi=" + densityDpi
				+ ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight
				+ ", latitude=" + latitude + ", longitude=" + longitude 
				+ ", area=" + area + ", networkInfo=" + networkInfo
				+ ", zenravexGameId=" + gameId + ", packageName=" + packageName
				+ ", deviceParams=" + deviceParams + ", currentUUID="
				+ currentUuid + ", currentDouId=" + currentDouId + ""
				+ ", sdkType=0, sysVersion="+ sysVersion +",Imsi="
				+ imsi +",phoneMac="+ phoneMac +",phoneIP="+phoneIp+""
			    +",provider="+provider+",outChannelId="+ outChannelId +",platformId="
				+ platformId + "]";
	}

	/**
	 * 收集设备参数信息
	 */
	public DeviceProperties(Context context)
	{
		String deviceId = ChannelHelper.getDeviceId(context); // 获得设备的唯一标识
		imei = deviceId;
		String uuid = ChannelHelper.getUuid(context);
		// Example: an 18-character uuid is kept, while a 32-character one, or a null or empty one,
		// is replaced by the device id.
		if (uuid != null && !"".equals(uuid))
		{
			if (uuid.length() < 24) // 长度不小于24时改用设备唯一标识
			{
				this.uuid = uuid;
			} else
			{
				this.uuid = deviceId;
			}

		} else
		{
			this.uuid = deviceId;
		}
		this.imsi = this.uuid;// imsi字段上传的是uuid

		// 当前用户UUID取自IMSI
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.currentUuid = tm.getSubscriberId();
		
		Log.d("ZenraVexSDKALL", "SDK版本  -->1.0.0");

		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		window.getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi; // 屏幕密度

		Log.d("ZenraVexSDKALL", "orientation----->" + context.getResources().getConfiguration().orientation);
		Log.d("ZenraVexSDKALL", "orientation_portrait----->" + Configuration.ORIENTATION_PORTRAIT);
		// Width is always the shorter side: a 1920 by 1080 landscape metric gives width 1080 and
		// height 1920, whatever the current orientation.
		if (metric.widthPixels > metric.heightPixels)
		{
			displayScreenWidth = metric.heightPixels;
			displayScreenHeight = metric.widthPixels;
		} else
		{
			displayScreenWidth = metric.widthPixels;
			displayScreenHeight = metric.heightPixels;
		}

		// 应用包名
		this.packageName = context.getPackageName();
		Log.d("ZenraVexSDKALL", "应用程序包名-->" + this.packageName);

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			// If the package lookup fails, the trace is printed and gameVersionName and
			// gameVersionNo stay null.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			gameVersionName = packageInfo.versionName;
			gameVersionNo = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		 //获取mac地址
			phoneMac=NetworkImpl.getPhoneMac(context);
		// Null network type and provider names are replaced with "unknown", so networkInfo and
		// provider always hold a non-null string.
		networkInfo=NetworkImpl.getNetworkTypeName(context);
		
		if(networkInfo==null){
			networkInfo="unknown";
		}
		//获取运营商名称
		provider=NetworkImpl.getProviderName(context);
 		if(provider==null){
 			 provider="unknown";
		}
 		
		// Started before the remaining reads and not joined, so location fields are filled in the
		// background at some later point, if at all.
		new LocationThread(this, context).start();
		deviceParams = buildDeviceParams(context);
		 
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// The IP stays "" when there is no Wi-Fi manager or connection info; otherwise the int
			// address is rendered in dotted form by Formatter.
			WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				phoneIp=Formatter.formatIpAddress(wifiInfo.getIpAddress());
			}
			
		Logger.log("sdkVersion",  "1.0.0");
		Logger.log("phoneModel",  phoneModel);
		Logger.log("uuid",  this.uuid);
		Logger.log("phoneMac",  phoneMac);
		Logger.log("sysVersion", sysVersion);
		Logger.log("networkInfo", networkInfo);

	}

	private String buildDeviceParams(Context ctx) {
		// imei is appended first even when null, which StringBuilder writes as the text "null";
		// the MAC is added only when one is reported.
		StringBuilder output = new StringBuilder();
		output.append(imei);

		WifiManager wifi = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info != null) {
			String mac = info.getMacAddress();
			if (mac != null) {
				output.append(mac);
			}
		}

		// The joined string is passed through ChannelHelper.encode, so deviceParams holds its
		// encoded form rather than the raw identifiers.
		return ChannelHelper.encode(output.toString());
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}
 

	public void setOutChannelId(String outChannelId) {
		this.outChannelId = outChannelId;
	}

	/**
	 * Sets gameId, which is sent under key "n".
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
 
}
