/*
 * Turns Egame payment results into OnSMSPurchaseListener calls. Cancellation and failure both call
 * onFail with the same fixed text, so the listener cannot tell them apart. Success calls
 * onSuccess.
 */
package com.zenravex.datasdk.frame.egame;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;
import com.zenravex.datasdk.frame.util.Logger;

import java.util.Map;

class EgamePayCallback implements EgamePayListener {
    final EgameChannel channel;
    final OnSMSPurchaseListener listener;

    EgamePayCallback(EgameChannel channel, OnSMSPurchaseListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void payCancel(Map params) {
        listener.onFail("支付失败");

    }

    @Override
    public void payFailed(Map params, int code) {
        // Only the failure path logs the params map and error code.
        Logger.log("payFail-----" + params + "  ,code=" + code);
        listener.onFail("支付失败");

    }

    @Override
    public void paySuccess(Map params) {
        listener.onSuccess("支付成功");
    }
}
