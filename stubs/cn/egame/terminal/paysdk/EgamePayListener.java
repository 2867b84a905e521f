/*
 * Stand-in for the payment channel SDK's pay listener (a billing service, not rebuilt here).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

    void payCancel(Map params);

    void payFailed(Map params, int code);

    void paySuccess(Map params);
}
