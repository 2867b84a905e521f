/*
 * Handles an OnOffResult reply. It stores the reply's descr in preferences and always schedules
 * message 1 on openIdHandler for the next query. While currOpenId is "-1", it also stores the
 * onoff string as the open id, or "-1" when onoff is empty. The result is cast and used without a
 * null check, so a non-null reply is expected.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.eneity.OnOffResult;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

class OpenIdCallback implements DataListener {
    final XXDataManager owner;

    OpenIdCallback( XXDataManager owner )
    {
        this.owner = owner;
    }

    @Override
    public void onCancel()
    {
        Logger.log( "获取OpenId失败！" );
    }

    @Override
    public void onResult( Object result, int requestId )
    {

        OnOffResult open = (OnOffResult) result;
        Logger.log( "获取OpenId成功================" + open.toString() );

        String ipAddress = open.getDescr();
        if (ipAddress != null) {
            Logger.log( "ip address put into the sp" );
            PreferenceHelper.putString(XXDataManager.mContext, "ip_address_file", "ip_address_key", ipAddress );
        }

        // A delay of 0 falls back to 10 seconds, while 5 gives 5 * 1000 = 5000 ms. Every reply
        // schedules the next message, whatever its content.
        int delaytime = open.getDelayTime();// 获取延时时间

        // 做延时操作
        if (delaytime == 0) {
            // 默认十秒后重新请求
            owner.openIdHandler.sendEmptyMessageDelayed( 1, 1000 * 10 );
        } else {

            owner.openIdHandler.sendEmptyMessageDelayed( 1, delaytime * 1000 );
        }

        String openIds;
        if (open.getOnoff() != null && !"".equals(open.getOnoff())) {
            openIds = open.getOnoff();
        } else {
            openIds = "-1";
        }

        // currOpenId is compared with equals, so it must be non-null.
        if (owner.currOpenId.equals( "-1" )) {
            Logger.log( "openIds = " + openIds );
            PreferenceHelper.putString(XXDataManager.mContext, "open_id_file", "open_id_key", openIds );
        }

    }

}
