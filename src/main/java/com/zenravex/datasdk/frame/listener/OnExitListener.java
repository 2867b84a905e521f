/*
 * Callback with separate methods for a successful and a failed exit.
 */
package com.zenravex.datasdk.frame.listener;

public interface OnExitListener {
    public void onExitSuccess();
    public void onExitFail();
}
