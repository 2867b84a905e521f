/*
 * Receives message 1 and turns it into an action report. It sets actionFlag to "2" and sends that
 * action through requestFacade, so the reply goes to actionFlagListener. Other message codes are
 * ignored.
 */
package com.zenravex.datasdk.frame;

import android.os.Handler;
import android.os.Message;

import com.zenravex.datasdk.frame.util.Logger;

class ActivateHandler extends Handler {
    final XXDataManager owner;

    ActivateHandler( XXDataManager owner )
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch (msg.what) {
        case 1:
            // Set before the request, so a callback that reads owner.actionFlag, as
            // ActivateCallback does, takes the branch that stores activation.
            owner.actionFlag = "2";
            owner.requestFacade.requestWithAction( owner.actionFlag, owner.actionFlagListener );
            Logger.log( "激活成功" );
            break;
        }
        super.handleMessage( msg );
    }
}
