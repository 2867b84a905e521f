/*
 * Runnable that EgameChannel.exit posts to the UI thread. It starts the Egame exit check with the
 * channel's current context and a callback that points back to this task for the channel and
 * listener.
 */
package com.zenravex.datasdk.frame.egame;

import cn.play.dserv.CheckTool;

import com.zenravex.datasdk.frame.listener.OnExitListener;

class EgameExitTask implements Runnable {
    final EgameChannel channel;
    final OnExitListener listener;

    EgameExitTask(EgameChannel channel, OnExitListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void run() {
        CheckTool.exit(this.channel.context, new EgameExitCallback(this));
    }
}
