/*
 * Callback receiving an integer status and a raw list of cdkeys.
 */
package com.zenravex.datasdk.frame.listener;

import java.util.List;

/**
 * 验证cdkey是否合法
 */
public interface OnCheckCdkeyListener {
    public void onCheck(int status, List cdkeys);
}
