/*
 * Stand-in for the payment channel SDK's exit callback.
 */
package cn.play.dserv;

public interface ExitCallBack {

    void exit();

    void cancel();
}
