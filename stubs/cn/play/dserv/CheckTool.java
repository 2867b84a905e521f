/*
 * Stand-in for the payment channel SDK's exit check: it asks the player whether to quit, with an
 * exit and a cancel button, and answers the callback with exit() or cancel().
 */
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CheckTool {

    public static void exit(Context context, final ExitCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }
}
