/*
 * Stand-in for the payment channel SDK (a billing service, not rebuilt here). It charges nothing:
 * every pay answers unpaid (payFailed) unless a test's own call to setPaid(true) says otherwise.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EgamePay {

    /** Code payFailed reports for an unpaid order. */
    public static final int NOT_PAID = -1;

    private static boolean paid;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void init(Context context) {
    }

    public static void pay(Activity activity, Map params, EgamePayListener listener) {
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, NOT_PAID);
        }
    }
}
