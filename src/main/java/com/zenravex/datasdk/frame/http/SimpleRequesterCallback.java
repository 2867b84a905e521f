/*
 * Handles the outcome of a SimpleRequester post. onComplete checks no resultCode. Any non-null
 * reply leads to onResult with a CdKey, filled as far as parsing got.
 */
package com.zenravex.datasdk.frame.http;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.eneity.CdKey;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.StatusListener;

import org.json.JSONObject;

/**
 * Turns a decoded reply into a CdKey. onError means no result arrived.
 */
class SimpleRequesterCallback implements StatusListener {
	final DataListener listener;
	final SimpleRequester owner;

	SimpleRequesterCallback(SimpleRequester owner, final DataListener listener){
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onError() {
		listener.onCancel();
	}

	@Override
	public void onComplete(String response) {
		
		Logger.info("response--" + response);
		
		if (response == null) {
			listener.onCancel();
			return;
		}
		
		if (listener != null) {
			CdKey cdKey = new CdKey();
			try {
				JSONObject object = new JSONObject(response);
				// "k" holds a JSON object written as a string, so it is parsed a second time. When
				// "k" is missing or null, an empty CdKey is still delivered.
				if (!object.isNull("k")) {
					String key = object.getString("k");
					// For example, {"k":"{\"a\":\"X\",\"b\":\"P\",\"c\":\"S\"}"} yields cdkey X,
					// products P and sign S. Fields are assigned in order, so a missing "a" leaves
					// products set but cdkey and sign unset.
					JSONObject keyObject = new JSONObject(key);
					cdKey.products = keyObject.getString("b");
					cdKey.cdkey = keyObject.getString("a");
					cdKey.sign = keyObject.getString("c");
				}
			} catch (Exception e) {
				// a malformed response is delivered as an unfilled key
			}
			listener.onResult(cdKey, 0);
			return;
		}
	}

}
