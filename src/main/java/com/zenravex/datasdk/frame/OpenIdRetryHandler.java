/*
 * On message 1, queries products with the id "-1" and passes openIdResultListener so the reply is
 * handled there. Any other message code is ignored before the base Handler sees it.
 */
package com.zenravex.datasdk.frame;

import android.os.Handler;
import android.os.Message;

class OpenIdRetryHandler extends Handler {
    final XXDataManager owner;

    OpenIdRetryHandler( XXDataManager owner )
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch (msg.what) {
        case 1:

            // "-1" is sent as {"s":{"a":"-1"}} through wrapProductIds.
            owner.requestFacade.queryProducts( "-1", owner.openIdResultListener );

            break;
        }
        super.handleMessage( msg );
    }
}
