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
     * @param xXDataManager
     * @param onexitlistener
     */
    ExitListenerWrapper( XXDataManager xXDataManager, OnExitListener onexitlistener )
    {
        owner = xXDataManager;
        listener = onexitlistener;
    }

    @Override
    public void onExitFail()
    {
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
