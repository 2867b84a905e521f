package com.zenravex.datasdk.frame.listener;

/**
 * 状态回调接口，完成和错误状态
 */
public interface StatusListener {
    public void onComplete();

    /**
     * Only errors carry text; onComplete passes nothing.
     */
    public void onError(String msg);
}
