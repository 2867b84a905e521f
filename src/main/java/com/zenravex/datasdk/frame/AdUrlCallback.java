/*
 * Handles the reply to RequestFacade.requestAdUrls. It compares the reply's updateTime with the
 * one stored after the last successful download. Only when they differ does it start a new thread
 * with an AdImageDownloadTask for the first icon URL. A null reply or cancellation is only logged.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.config.DebugConfig;
import com.zenravex.datasdk.frame.eneity.AppInfo;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

class AdUrlCallback implements DataListener {
    final RequestFacade owner;

    AdUrlCallback(RequestFacade requestFacade)
    {
        owner = requestFacade;
    }

    @Override
    public void onCancel()
    {
        Logger.log( "获取ad urls fail" );
        
        Logger.logTag("获取ad urls ","fail");
    }

    @Override
    public void onResult( Object addata, int requestId )
    {
        AppInfo ad = (AppInfo) addata;
        if (ad == null) {
            Logger.logTag("获取ad urls ","fail");
            return;
        }
        
        Logger.log( "ad = " + ad.toString() );

        String localDate = PreferenceHelper.getString(owner.context, "ad_file", "ad_key" );
        Logger.log( "updatetime = " + localDate );

        // equals is called on ad.updateTime, so the reply must carry a non-null updateTime.
        if (!ad.updateTime.equals(localDate)) {
            // icons is a semicolon-separated list: "a.png;b.png" gives two entries and only
            // "a.png" is downloaded, while an empty icons string still yields one empty entry.
            String[] urls = ad.icons.split(";");
            if (DebugConfig.getInstance().isDebug()) {
                for (String url : urls) {
                    Logger.log( "rl = " + url );
                }
            }
            String adUrl = urls[0];
            new Thread( new AdImageDownloadTask( this, adUrl, ad ) ).start();
        }

    }
}
