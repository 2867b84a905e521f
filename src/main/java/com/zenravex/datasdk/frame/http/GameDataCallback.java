/*
 * Checks a decoded reply from GameDataRequester and hands the caller an OnOffResult. The caller
 * gets onCancel instead when the post failed, when the reply did not parse as Result, or when its
 * resultCode was nonzero.
 */
package com.zenravex.datasdk.frame.http;

import android.util.Log;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.JsonModelParser;
import com.zenravex.datasdk.frame.eneity.OnOffResult;
import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.StatusListener;

/**
 * The reply is parsed twice, first as Result to check resultCode, then as OnOffResult for the
 * listener.
 */
class GameDataCallback implements StatusListener {
	final DataListener listener;
	final GameDataRequester owner;

	GameDataCallback(GameDataRequester owner, final DataListener listener){
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onError() {
		listener.onCancel();
	}

	@Override
	public void onComplete(String response) {
		
		Result result = null;
		if (response != null) {
			result = JsonModelParser.parseModel(Result.class, response);
		} 
		
		if (result == null) {
			Log.d("ZenraVexSDKALL", "------------------->result == null");
			listener.onCancel();
			return;
		}
		// Every parsed reply is logged before its resultCode is checked, failures included.
		Logger.info(result.toString());
		
		if (result.resultCode != 0) {
			Log.d("ZenraVexSDKALL", "------------------->result  ==  "+result.toString());
			listener.onCancel();
			return;
		}
		
		if (listener != null) {
			// The same JSON string is parsed a second time. The outcome is not checked, so
			// whatever the parser returns is what reaches onResult.
			OnOffResult onOffResult = JsonModelParser.parseModel(OnOffResult.class, response);
			listener.onResult(onOffResult, 0);
		} else {
			Logger.error("SentDataTask -->listener == null");
		}
	}

}
