/*
 * Defines what a payment channel provides: initialization with app credentials, its channel name,
 * resume and pause hooks, an exit flow reported to an OnExitListener, and a purchase flow reported
 * to an OnSMSPurchaseListener.
 */
package com.zenravex.datasdk.frame.egame;

import android.app.Activity;

import com.zenravex.datasdk.frame.listener.OnExitListener;
import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;

public interface Channel {

    public void init(String appId, String appKey, int debug);

    public String getChannel();

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void exit(OnExitListener exitListener);

    public void pay(String activityId, int paywayId, String productName, boolean useUI,
            OnSMSPurchaseListener purchaseListener);

    public boolean isInitialized();
}
