/*
 * Opens a fixed web address in whichever app handles ACTION_VIEW, starting it from the static
 * XXDataManager.mContext.
 */
package com.zenravex.datasdk.frame;

import android.content.Intent;
import android.net.Uri;

import com.zenravex.datasdk.frame.util.Logger;

class OpenMoreGamesTask implements Runnable {
    final XXDataManager owner;

    OpenMoreGamesTask( XXDataManager owner )
    {
        this.owner = owner;
    }

    public void run()
    {
        Logger.log( "更多游戏按钮" );

        Uri uri = Uri.parse( "http://www.play.cn" );
        Intent intent = new Intent( Intent.ACTION_VIEW, uri );
        intent.setData( uri );

        // startActivity throws ActivityNotFoundException when no installed app can view the URI.
        XXDataManager.mContext.startActivity( intent );
    }
}
