/*
 * Receives the decoded reply of a post started by BaseDataRequester and converts it into exactly
 * one DataListener call. RetryPostTask invokes onError or onComplete on the main thread once its
 * background work ends, so the listener is called there too.
 */
package com.zenravex.datasdk.frame.http;

import android.util.Log;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.JsonModelParser;
import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.StatusListener;

/**
 * Only a parsed Result with resultCode 0 reaches onResult; the Result itself is delivered.
 */
class BaseDataCallback implements StatusListener {
	final DataListener listener;
	final BaseDataRequester owner;

	BaseDataCallback(BaseDataRequester owner, final DataListener listener){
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
			// A null response skips parsing, so result stays null and the branch below ends in
			// onCancel.
			result = JsonModelParser.parseModel(Result.class, response);
		} 
		
		if (result == null) {
			Log.d("ZenraVexSDKALL", "------------------->result == null");
			listener.onCancel();
			return;
		}
		
		if (result.resultCode != 0) {
			Log.d("ZenraVexSDKALL", "------------------->result  ==  "+result.toString());
			listener.onCancel();
			return;
		}
		
		if (listener != null) {
			// The second argument is always 0 here.
			listener.onResult(result, 0);
		} else {
			Logger.error("SentDataTask -->listener == null");
		}
	}

}
