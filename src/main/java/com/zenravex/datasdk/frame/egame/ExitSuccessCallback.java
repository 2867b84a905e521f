/*
 * Finishes a confirmed exit once the exit request ends. A cancelled request and any result,
 * whatever its requestId, both dismiss the shared dialog and report onExitSuccess.
 */
package com.zenravex.datasdk.frame.egame;

import com.zenravex.datasdk.frame.listener.DataListener;

class ExitSuccessCallback implements DataListener {
    final EgameExitCallback callback;

    ExitSuccessCallback(EgameExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // EgameExitCallback creates the dialog before sending the request, so it is set here.
        callback.task.channel.dialog.dismiss();
        callback.task.listener.onExitSuccess();
    }

    @Override
    public void onResult(Object result, int requestId) {
        callback.task.channel.dialog.dismiss();
        callback.task.listener.onExitSuccess();
    }

}
