/*
 * Handles the server's reply to an action report. When resultCode is 0 and actionFlag is "2", it
 * records activation in preferences. When resultCode is 0 and the flag is anything else, it reads
 * res.ext as a delay in seconds and schedules message 1 on flagHandler, unless activation is
 * already stored. Non-zero codes and cancellation are only logged.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

class ActivateCallback implements DataListener {
    final XXDataManager owner;

    ActivateCallback( XXDataManager owner )
    {
        this.owner = owner;
    }

    @Override
    public void onCancel()
    {
        Logger.log( "提交数据失败！" );
    }

    @Override
    public void onResult( Object result, int requestId )
    {

        Result res = (Result) result;
        if (res.resultCode == 0) {
            Logger.log( "提交数据成功================" + res.toString() );

            if (owner.actionFlag.equals( "2" )) {

                PreferenceHelper.putBoolean(XXDataManager.mContext, "activate_flag", "activate_flag_key", true );
            } else {

                if (res.ext != null && !res.ext.isEmpty()) {
                    // Skipping when the flag is already stored keeps an activated install from
                    // scheduling another report.
                    if (!PreferenceHelper.getBoolean(XXDataManager.mContext, "activate_flag", "activate_flag_key" )) {
                        // ext must be a decimal integer: "30" gives a 30 * 1000 = 30000 ms delay,
                        // and a non-numeric value makes parseInt throw NumberFormatException.
                        int time = Integer.parseInt( res.ext );

                        owner.flagHandler.sendEmptyMessageDelayed( 1, time * 1000 );
                    }
                } else {
                    Logger.log( "未能获取激活时间==================" + res.resultDescr );

                }
            }

        } else {
            Logger.log( "提交数据失败================" + res.toString() );
        }
    }
}
