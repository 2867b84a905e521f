/*
 * Builds and sends every SDK request. Each public request method appends requestId, a and b query
 * parameters to the configured URL. It wraps its payload in a JSON object that also carries the
 * device properties, then hands path and body to a requester together with a callback. The request
 * id selects the operation: 5 ChargeData, 6 CustomEvent, 7 product query, 8 ads, 10 cdkey, and the
 * parsed action for action reports. One shared instance is built by the first getInstance call,
 * and the requester fields are replaced on every send.
 */
package com.zenravex.datasdk.frame;

import android.content.Context;

import com.zenravex.datasdk.frame.config.DebugConfig;
import com.zenravex.datasdk.frame.eneity.CdKey;
import com.zenravex.datasdk.frame.eneity.ChargeData;
import com.zenravex.datasdk.frame.eneity.CustomEvent;
import com.zenravex.datasdk.frame.eneity.DeviceProperties;
import com.zenravex.datasdk.frame.http.BaseDataRequester;
import com.zenravex.datasdk.frame.http.GameDataRequester;
import com.zenravex.datasdk.frame.http.SentDataRequester;
import com.zenravex.datasdk.frame.http.SimpleRequester;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.OnCheckCdkeyListener;
import com.zenravex.datasdk.frame.util.AppKeyProvider;
import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.frame.util.ContextHolder;
import com.zenravex.datasdk.frame.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网络请求
 *
 */
public class RequestFacade {

	// 数据收集发送
	private BaseDataRequester reportClient;

	private GameDataRequester onOffClient;

	// cdkey
	private SimpleRequester cdkeyClient;

	/**
	 * Read by AdUrlCallback and AdImageDownloadTask through owner.context.
	 */
	Context context;

	private DebugConfig config;

	/**
	 * Every request body embeds deviceInfo.buildJson() under deviceInfo.getShortName().
	 */
	public DeviceProperties deviceInfo;

	private static RequestFacade instance;

	private SentDataRequester adClient;

	private RequestFacade(Context context) {

		this.context = context;
		// Runs only once, with the context of the first getInstance call.
		ContextHolder.init(context);

		// 设备信息
		deviceInfo = new DeviceProperties(context);
		// 网络配置
		config = DebugConfig.getInstance();
	}

	/**
	 * Get the api facade instance, creating it with the given context on the
	 * first call.
	 * 
	 * @param context
	 *            The context for api facade
	 * @return The api facade instance
	 */
	public static RequestFacade getInstance(Context context) {

		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {

			instance = new RequestFacade(context);
		}
		return instance;
	}

	/**
	 * 构建请求入口
	 * 
	 * @param entity
	 * @return
	 */
	private JSONObject wrapRequestEntity(ChargeData entity) {
		// On JSONException the partly filled root is returned, and the caller still sends it.
		JSONObject root = new JSONObject();
		try {
			root.put(entity.getShortName(), entity.buildJson());
			root = appendDeviceInfo(root);

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}

	private JSONObject wrapReportEntity(CustomEvent entity) {
		JSONObject root = new JSONObject();
		try {
			root.put(entity.getShortName(), entity.buildJson());
			root = appendDeviceInfo(root);

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}
	
	/**
	 * 构建"s"请求参数
	 * 
	 * @param pIds
	 * @return
	 */
	private JSONObject wrapProductIds(String pIds) {
		JSONObject root = new JSONObject();
		try {
			if (pIds != null) {
				// A null pIds leaves out "s", but device info is still added.
				root.put("s", new SessionJson(this, pIds));
			}
			root = appendDeviceInfo(root);

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}

	/**
	 * Adds device info to the given object and returns that same object.
	 */
	private JSONObject appendDeviceInfo(JSONObject root) throws JSONException {
		root.put(deviceInfo.getShortName(), deviceInfo.buildJson());
		return root;
	}

	/**
	 * Device info only; used as the body of the ad request.
	 */
	private JSONObject buildDeviceJson() {
		JSONObject root = new JSONObject();
		try {
			root.put(deviceInfo.getShortName(), deviceInfo.buildJson());

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}

	/**
	 * 构建cdkey请求参数
	 * 
	 * @param cdkey
	 * @return
	 */
	private JSONObject wrapCdkeyEntity(CdKey cdkey) {
		JSONObject root = new JSONObject();
		try {
			// A null cdkey leaves out its entry, but device info is still added.
			if (cdkey != null) {
				root.put(cdkey.getShortName(), cdkey.buildJson());
			}
			root = appendDeviceInfo(root);

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}

	/**
	 * 构建"i"请求参数
	 * 
	 * @param ids
	 * @return
	 */
	private JSONObject wrapIdParam(String ids) {
		JSONObject root = new JSONObject();
		try {
			if (ids != null) {
				root.put("i", new IdJson(this, ids));
			}
			root = appendDeviceInfo(root);

		} catch (JSONException e) {
			if (DebugConfig.getInstance().isDebug()) {
				e.printStackTrace();
			}
		}
		return root;
	}

	/**
	 * Append query parameters to the request url.
	 * 
	 * @param baseUrl
	 *            The base url for the request.
	 * @param requestId
	 *            The request id added as query parameter.
	 * @return The request url with query parameters.
	 */
	public String appendQueryParams(String baseUrl, int requestId) {

		// 公共的参数
		int commonValue = 1;
		// HashMap order is unspecified, so the output may read "?a=1&b=1&requestId=5" or
		// "?requestId=5&a=1&b=1", among other orders.
		HashMap<String, Integer> queryParams = new HashMap<String, Integer>();
		queryParams.put("requestId", requestId);
		queryParams.put("a", commonValue);
		queryParams.put("b", commonValue);

		if (queryParams != null) {

			StringBuffer sb = null;
			for (String key : queryParams.keySet()) {

				int value = queryParams.get(key);
				// The first key gets "?" and each later one "&". baseUrl is used as given, so it
				// should not already hold a query string.
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(key).append("=").append(value);
			}
			baseUrl = baseUrl + sb.toString();
		}
		return baseUrl;
	}

	// //////////////////////////请求接口//////////////////////

	/**
	 * 请求广告
	 */
	public void requestAdUrls() {
		String path = appendQueryParams(config.getUrl(), 8);

		String body = buildDeviceJson().toString();
		adClient = SentDataRequester.create();
		// The reply goes to AdUrlCallback, which decides whether to download the image.
		adClient.send(context, path, body, new AdUrlCallback(this));
	}

	/**
	 * 提交请求实体数据
	 * 
	 * @param entity
	 * @param callback
	 */
	public void submitRequestEntity(ChargeData entity, DataListener callback) {

		String path = appendQueryParams(config.getUrl(), 5);
		
		String body = wrapRequestEntity(entity).toString();
		reportClient = BaseDataRequester.create();
		reportClient.send(context, path, body, callback);
	}

	public void submitReportEntity(CustomEvent entity, DataListener callback) {

		String path = appendQueryParams(config.getUrl(), 6);
		
		String body = wrapReportEntity(entity).toString();
		reportClient = BaseDataRequester.create();
		reportClient.send(context, path, body, callback);
	}

	/**
	 * 检查cdkey
	 * 
	 * @param cdkey
	 * @param listener
	 */
	public void checkCdkey(String cdkey, final OnCheckCdkeyListener listener) {

		// Logs only whether xxkey is present, never its value.
		Logger.log("(xxkey=" + (AppKeyProvider.getValue(context, "xxkey") != null ? "***" : "null"));

		CdKey cdKey = new CdKey();
		cdKey.cdkey = cdkey;

		String path = appendQueryParams(config.getUrl(), 10);
		String body = wrapCdkeyEntity(cdKey).toString();

		cdkeyClient = new SimpleRequester();
		// The reply is checked and parsed by CdkeyCheckCallback before the listener hears
		// anything.
		cdkeyClient.send(context, path, body, new CdkeyCheckCallback(this, listener));
	}

	/**
	 * 请求行为数据,传入的action同时作为请求id
	 * 
	 * @param action
	 * @param callback
	 */
	public void requestWithAction(String action, DataListener callback) {

		// action must parse as an int: "2" gives requestId=2 and a body containing
		// {"i":{"a":"2"}}, while a non-numeric action throws NumberFormatException before anything
		// is sent.
		String path = appendQueryParams(config.getUrl(), Integer.parseInt(action));
		
		String body = wrapIdParam(action).toString();
		reportClient = BaseDataRequester.create();
		reportClient.send(context, path, body, callback);
	}

	/**
	 * 本地模拟进行验签的操作
	 * 
	 * @param cdEntity
	 * 
	 * @return boolean
	 */
	protected boolean verifyCdkeySign(CdKey cdEntity) {
		boolean b = false;
		String xxkey = AppKeyProvider.getValue(context, "xxkey");
		// The expected sign is ChannelHelper.digest of "cdkey&products&xxkey", all taken from the
		// reply entity: cdkey "K1" and products "[]" give "K1&[]&" followed by xxkey. A missing
		// xxkey is concatenated as the text "null".
		String localSign = ChannelHelper.digest(cdEntity.cdkey + "&"
				+ cdEntity.products + "&" + xxkey);

		Logger.log("(cd.products=" + cdEntity.products);
		Logger.log("(xxkey=" + (xxkey != null ? "***" : "null"));
		Logger.log("(本地模拟验签)localSign=" + localSign);
		// A null or different sign from the server returns false.
		if (localSign.equals(cdEntity.sign)) {
			Logger.log("checkSign ok");
			b = true;
		}

		return b;
	}

	/**
	 * 通过ids发送查询请求
	 * 
	 * @param ids
	 */
	public void queryProducts(String ids, DataListener callback) {

		// Request id 7, and the reply goes to the given callback.
		String path = appendQueryParams(config.getUrl(), 7);
		String body = wrapProductIds(ids).toString();

		onOffClient = GameDataRequester.create();
		onOffClient.send(context, path, body, callback);
	}

}
