package com.zenravex.datasdk.frame;

import android.os.Handler;
import android.os.Message;

class OpenIdRetryHandler extends Handler {
    final XXDataManager owner;

    OpenIdRetryHandler( XXDataManager xXDataManager )
    {
        owner = xXDataManager;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch (msg.what) {
        case 1:

            owner.getDataImpl.queryProducts( "-1", owner.OpenIdResultListener );

            break;
        }
        super.handleMessage( msg );
    }
}
