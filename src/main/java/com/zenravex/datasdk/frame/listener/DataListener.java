/*
 * Callback reporting either cancellation or a result object with an integer code.
 */
package com.zenravex.datasdk.frame.listener;

/**
 * 结果回调接口
 */
public interface DataListener {
    public void onCancel();

    public void onResult(Object result, int code);
}
