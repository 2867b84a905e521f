/*
 * Callback with a single finish notification that takes no arguments.
 */
package com.zenravex.datasdk.frame.listener;

public interface OnSpalshFinshListener {

    public void onFinish();
}
