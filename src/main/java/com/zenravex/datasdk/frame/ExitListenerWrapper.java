/*
 * Forwards both exit results to the wrapped OnExitListener unchanged, holding the XXDataManager
 * alongside it.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.listener.OnExitListener;

/**
 * 方便退出代理
 */
class ExitListenerWrapper implements OnExitListener {
    final OnExitListener listener;
    final XXDataManager owner;

    /**
     * 包装
     * 
     * @param owner
     * @param listener
     */
    ExitListenerWrapper( XXDataManager owner, OnExitListener listener )
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onExitFail()
    {
        // listener is called without a null check, so it must be non-null.
        listener.onExitFail();

    }

    @Override
    public void onExitSuccess()
    {
        if (owner.receiver != null) {

        }

        listener.onExitSuccess();

    }

}
