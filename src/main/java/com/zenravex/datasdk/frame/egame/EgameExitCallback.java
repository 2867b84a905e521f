/*
 * Receives the outcome of the Egame exit prompt. On a confirmed exit it shows the shared message
 * dialog, creating it if needed, and sends request action "3". ExitSuccessCallback then finishes
 * the exit. A cancelled exit goes straight to onExitFail.
 */
package com.zenravex.datasdk.frame.egame;

import cn.play.dserv.ExitCallBack;

import com.zenravex.datasdk.frame.RequestFacade;
import com.zenravex.datasdk.frame.ui.MessageDialog;
import com.zenravex.datasdk.frame.util.Logger;

class EgameExitCallback implements ExitCallBack {
    final EgameExitTask task;

    EgameExitCallback(EgameExitTask task) {
        this.task = task;
    }

    @Override
    public void exit() {
        Logger.log("egame exit");
        if (task.channel.dialog == null) {
            task.channel.dialog = new MessageDialog(task.channel.context);
        }
        task.channel.dialog.showMessage("");
        RequestFacade.getInstance(task.channel.context).requestWithAction("3",
                new ExitSuccessCallback(this));
    }

    @Override
    public void cancel() {
        Logger.log("egame exit cancel");
        task.listener.onExitFail();
    }
}
