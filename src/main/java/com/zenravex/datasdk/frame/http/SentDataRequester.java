/*
 * Posts encrypted data through a RetryPostTask and hands the reply to a SentDataCallback. The
 * field keeps the latest task, so a new send cancels the one before it.
 */
package com.zenravex.datasdk.frame.http;

import android.content.Context;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.listener.DataListener;

public class SentDataRequester {

	private RetryPostTask task;

	public static SentDataRequester create() {
		return new SentDataRequester();
	}

	public void send(Context context, String url, String postStringParams,
			final DataListener dataListener) {

		if (url == null) {
			Logger.error("url == null   无法完成访问");
		}

		if (postStringParams == null || "".equals(postStringParams)) {
			Logger.error("提交的数据为空");
		}

		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the replaced
		// request's listener is not called.
		if (task != null) {
			task.cancel(true);
		}

		Logger.info("请求URL:" + url);
		Logger.info("PostData:" + postStringParams);

		task = new RetryPostTask();
		task.start(context, url, postStringParams, new SentDataCallback(this, dataListener));
	}
}
