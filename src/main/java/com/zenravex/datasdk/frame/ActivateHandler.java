package com.zenravex.datasdk.frame;

import android.os.Handler;
import android.os.Message;

import com.zenravex.datasdk.frame.util.Logger;

class ActivateHandler extends Handler {
    final XXDataManager owner;

    ActivateHandler( XXDataManager xXDataManager )
    {
        owner = xXDataManager;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch (msg.what) {
        case 1:
            owner.actionFlag = "2";
            owner.getDataImpl.requestWithAction( owner.actionFlag, owner.ActionFlagListener );
            Logger.log( "激活成功" );
            break;
        }
        super.handleMessage( msg );
    }
}
