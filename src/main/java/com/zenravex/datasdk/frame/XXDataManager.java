/*
 * Holds the SDK's one process-wide manager, which games call from their Activity. init stores the
 * Activity in a static field, builds the pay channel, reports the launch, then starts the switch
 * poll and the ad request. The later calls (pay, exit, reports, moreGames) rely on the context,
 * channel and RequestFacade set there, so init must come first. The handlers and listeners are
 * built per instance and given this instance, so their results reach these fields.
 */
package com.zenravex.datasdk.frame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import com.zenravex.datasdk.frame.config.DebugConfig;
import com.zenravex.datasdk.frame.egame.Channel;
import com.zenravex.datasdk.frame.egame.EgameChannel;
import com.zenravex.datasdk.frame.eneity.ChargeData;
import com.zenravex.datasdk.frame.eneity.CustomEvent;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.OnExitListener;
import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

/**
 * SDK 入口：游戏从 Activity 调用
 */
public class XXDataManager {

    /**
     * Created on first use; the tests clear it by reflection to get a fresh manager.
     */
    private static XXDataManager instance;

    /**
     * Static and overwritten by every init, so it holds the last Activity passed in; moreGames
     * casts it back to Activity.
     */
    static Context mContext;

    String actionFlag;

    Handler flagHandler = new ActivateHandler( this );

    RequestFacade requestFacade;

    DataListener actionFlagListener = new ActivateCallback( this );

    Handler openIdHandler = new OpenIdRetryHandler( this );

    DataListener openIdResultListener = new OpenIdCallback( this );

    String currOpenId;

    BroadcastReceiver receiver;

    private Channel channel;

    private XXDataManager()
    {
    }

    public static XXDataManager getInstance()
    {
        if (instance == null) {
            instance = new XXDataManager();
        }
        return instance;
    }

    public void init( Activity activity )
    {
        init( activity, null, null );
    }

    /**
     * 初始化：上报启动，定时激活，轮询开关，请求广告
     */
    public void init( Activity activity, String appId, String appKey )
    {
        // Must be set before the getOpenId call below, which reads preferences through it.
        mContext = activity;
        requestFacade = RequestFacade.getInstance( activity );

        channel = new EgameChannel( activity );
        // The third argument is 1 when the manifest's XX_DEBUG reads "true", else 0.
        channel.init( appId, appKey, DebugConfig.getInstance().isDebug() ? 1 : 0 );

        // A snapshot of the saved switch value as of init, taken before this run's poll can change
        // it.
        currOpenId = getOpenId();

        actionFlag = "1";
        // The launch is reported with action flag "1", and its reply goes to actionFlagListener;
        // XXDataManagerTest shows activation following after the delay that reply carries.
        requestFacade.requestWithAction( actionFlag, actionFlagListener );

        // Starts the switch poll at once; XXDataManagerTest shows later polls after the delay the
        // server replies with.
        openIdHandler.sendEmptyMessage( 1 );

        requestFacade.requestAdUrls();
    }

    public void onResume( Activity activity )
    {
        // The channel keeps the Activity last passed to onResume or onPause and uses it for its
        // exit dialog.
        channel.onResume( activity );
    }

    public void onPause( Activity activity )
    {
        channel.onPause( activity );
    }

    public void pay( String activityId, int paywayId, String productName, boolean useUI, OnSMSPurchaseListener listener )
    {
        channel.pay( activityId, paywayId, productName, useUI, listener );
    }

    public void exit( OnExitListener listener )
    {
        // The wrapper sits between the channel and the game's listener; on confirm, the exit is
        // reported before success is passed on.
        channel.exit( new ExitListenerWrapper( this, listener ) );
    }

    public void moreGames()
    {
        ((Activity) mContext).runOnUiThread( new OpenMoreGamesTask( this ) );
    }

    public void submitChargeData( ChargeData chargeData )
    {
        // Charges go through submitRequestEntity and custom events through submitReportEntity;
        // both need requestFacade from init.
        requestFacade.submitRequestEntity( chargeData, new SubmitDataCallback( this ) );
    }

    public void submitCustomEvent( CustomEvent event )
    {
        requestFacade.submitReportEntity( event, new SubmitDataCallback( this ) );
    }

    /**
     * 开关轮询保存的值，没有时为 "-1"
     */
    public String getOpenId()
    {
        // Reads through the static context set by init.
        String openId = PreferenceHelper.getString( mContext, "open_id_file", "open_id_key" );
        return openId == null ? "-1" : openId;
    }
}
