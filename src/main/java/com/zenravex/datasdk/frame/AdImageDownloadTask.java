/*
 * Runs on the worker thread started by AdUrlCallback and downloads one ad image. Only when
 * saveNetworkImage reports success does it store the ad's updateTime, url and fullScreen in
 * preferences. After a failed download the old updateTime stays stored, so the next differing ad
 * reply downloads again.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.eneity.AppInfo;
import com.zenravex.datasdk.frame.util.BitmapLoader;
import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

class AdImageDownloadTask implements Runnable {
    final AdUrlCallback owner;
    final String url;
    final AppInfo adEntity;

    AdImageDownloadTask( AdUrlCallback owner, String url, AppInfo adEntity )
    {
        this.owner = owner;
        this.url = url;
        this.adEntity = adEntity;
    }

    public void run()
    {
        // owner.owner is the RequestFacade, so this is the context captured when the facade was
        // first created.
        if (BitmapLoader.saveNetworkImage( owner.owner.context, url )) {
            Logger.log( "ad图片更新成功" );
            PreferenceHelper.putString(owner.owner.context, "ad_file", "ad_key", adEntity.updateTime );
            PreferenceHelper.putString(owner.owner.context, "ad_url_file", "ad_url_key", adEntity.url );
            PreferenceHelper.putInt(owner.owner.context, "ad_full_file", "ad_full_key", adEntity.fullScreen );
        }
    }
}
