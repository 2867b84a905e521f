package com.zenravex.datasdk.frame.listener;

/**
 * 状态回调接口，完成和错误状态
 */
public interface StatusListener {
    /**
     * No reply came, or the request was cancelled.
     */
    public void onError();

    /**
     * The decoded reply.
     */
    public void onComplete(String response);
}
