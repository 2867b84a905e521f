/*
 * Implements Channel on top of the Egame pay and analytics libraries. The held context starts as
 * the one given to the constructor and is replaced by the activity on each onResume and onPause.
 * exit and pay cast that context to Activity, so they need an Activity to have been passed to the
 * constructor or to a lifecycle call. exit posts an EgameExitTask to the UI thread, and the exit
 * callback fills the shared dialog field lazily.
 */
package com.zenravex.datasdk.frame.egame;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.zenravex.datasdk.frame.listener.OnExitListener;
import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;
import com.zenravex.datasdk.frame.ui.MessageDialog;
import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.frame.util.Logger;

import java.util.HashMap;

public class EgameChannel implements Channel {
    Context context;
    /**
     * Created by EgameExitCallback on the first confirmed exit and reused afterwards. It is
     * package-visible so that callback and ExitSuccessCallback can reach it.
     */
    MessageDialog dialog;
    private boolean initialized;
    private OnSMSPurchaseListener payListener;

    public EgameChannel(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getChannel() {
        return ChannelHelper.getValue(context, "EGAME_CHANNEL");
    }

    @Override
    public void onResume(Activity activity) {
        this.context = activity;
        EgameAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.context = activity;
        EgameAgent.onPause(activity);
    }

    @Override
    public void exit(OnExitListener exitListener) {
        ((Activity) context).runOnUiThread(new EgameExitTask(this, exitListener));
    }

    @Override
    public void pay(String activityId, int paywayId, String productName, boolean useUI,
            OnSMSPurchaseListener purchaseListener) {
        this.payListener = purchaseListener;
        Logger.log("begin to egamepay ");
        HashMap<String, String> payEntity = new HashMap<String, String>();
        // activityId is sent to EgamePay under the toolsAlias entry. EgamePayCallback reports the
        // result to purchaseListener.
        payEntity.put("toolsAlias", activityId);
        EgamePay.pay((Activity) context, payEntity, new EgamePayCallback(this, purchaseListener));
    }

    @Override
    public void init(String appId, String appKey, int debug) {
        EgamePay.init(context);
        // Set only after EgamePay.init returns without throwing, so isInitialized reports true
        // after the first successful call.
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

}
