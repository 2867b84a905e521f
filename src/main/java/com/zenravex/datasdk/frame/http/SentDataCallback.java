/*
 * Checks a decoded reply from SentDataRequester and gives the listener an AppInfo. The listener
 * gets onCancel when the post failed, when the reply did not parse as Result, or when its
 * resultCode was nonzero. RetryPostTask calls one of the two methods after its background work
 * finishes.
 */
package com.zenravex.datasdk.frame.http;

import android.util.Log;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.JsonModelParser;
import com.zenravex.datasdk.frame.eneity.AppInfo;
import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.StatusListener;

/**
 * The reply is parsed twice, first as Result to check resultCode, then as AppInfo for the
 * listener.
 */
class SentDataCallback implements StatusListener {
	final DataListener listener;
	final SentDataRequester owner;

	SentDataCallback(SentDataRequester owner, final DataListener listener){
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onError() {
		listener.onCancel();
	}

	@Override
	public void onComplete(String response) {
		
		// The raw decoded reply is logged before any parsing.
		Logger.info("respomse=" + response);
		
		Result result = null;
		
		if (response != null) {
			result = JsonModelParser.parseModel(Result.class, response);
		} 
		
		if (result == null) {
			Log.d("ZenraVexSDKALL", "------------------->result == null");
			listener.onCancel();
			return;
		}
		// A reply can parse as Result and still be rejected here, for example with resultCode 1.
		if (result.resultCode != 0) {
			Log.d("ZenraVexSDKALL", "------------------->result  ==  "+result.toString());
			listener.onCancel();
			return;
		}
		
		if (listener != null) {
			// This second parse of the same string is not checked, so its result goes to onResult
			// as is.
			AppInfo appInfo = JsonModelParser.parseModel(AppInfo.class, response);
			listener.onResult(appInfo, 0);
		} else {
			Logger.error("SentDataTask -->listener == null");
		}
	}

}
