/*
 * Logs the outcome of a data submission: resultCode 0 as success, any other code and cancellation
 * as failure. Nothing is stored or scheduled afterwards.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.util.Logger;

class SubmitDataCallback implements DataListener {
    final XXDataManager owner;

    SubmitDataCallback( XXDataManager owner )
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

        // The result is cast and read without a null check, so a non-null Result is expected.
        Result res = (Result) result;
        if (res.resultCode == 0) {
            Logger.log( "提交数据成功================" + res.toString() );
        } else {
            Logger.log( "提交数据失败================" + res.toString() );
        }
    }
}
