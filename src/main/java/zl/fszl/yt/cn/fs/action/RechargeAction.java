/*
 * Holds only a log tag built from the class name and defines no requests.
 */
package zl.fszl.yt.cn.fs.action;

public class RechargeAction {
    private String LOG_TAG = RechargeAction.class.getName();

}
