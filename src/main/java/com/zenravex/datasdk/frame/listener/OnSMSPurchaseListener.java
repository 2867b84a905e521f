/*
 * Callback reporting either a failure message or success with a pay code.
 */
package com.zenravex.datasdk.frame.listener;

public interface OnSMSPurchaseListener {

    public void onFail(String msg);

    public void onSuccess(String payCode);

}
