/*
 * Runs one encrypted POST off the main thread and reports the outcome to a StatusListener on the
 * main thread. start stores url, context and listener, then execute runs doInBackground, which
 * pairs postRequest with readResponse in a loop. onPostExecute passes the string to deliverResult.
 * start can run a given instance only once, because AsyncTask allows a single execute.
 */
package com.zenravex.datasdk.frame.http;

import android.content.Context;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.listener.StatusListener;

import java.io.InputStream;

public class RetryPostTask extends HttpPostTask {

	private String url;
	private Context context;
	/**
	 * Counts loop passes for this task's single run and is never reset.
	 */
	private int retryCount;
	private StatusListener listener;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... postContents) {
		return fetchWithRetry(postContents);
	}

	// Repeats the request until a readable response arrives, at most three times.
	protected String fetchWithRetry(String... postStringParams) {
		String response = null;
		while (response == null && retryCount < 3) {

			if (this.isCancelled()) {
				break;
			}

			// Only the first string given to execute is sent.
			InputStream is = postRequest(context, url, postStringParams[0]);

			// A null stream means postRequest already spent its own two attempts or found no
			// network, so no further pass is tried.
			if (is == null) {
				break;
			}

			response = readResponse(is);

			// Only a reply that could not be read or decoded causes another pass. With three
			// passes of up to two requests each, at most six requests go out.
			retryCount++;
		}
		
		return response;
	}

	public void start(Context context, String url, String postStringParams,
			StatusListener listener) {

		if (listener == null) {
			Logger.error("回调监听器 为 空");
		} else {
			this.listener = listener;

			this.url = url;
			this.context = context;
			
			execute(postStringParams);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		
		// A null result or a cancel goes to onError. A body goes to onComplete.
		if (result == null || this.isCancelled()) {
			listener.onError();
		} else {
			Logger.info("response--" + result);
			
			listener.onComplete(result);
		}
		
	}
}
