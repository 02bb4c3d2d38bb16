/*
 * Gson model for the settlement answer. Besides Message, it carries two string flags: IsNeedexit
 * asks for a new login and IsToBill asks to open the bill.
 */
package zl.fszl.yt.cn.fs.ble.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 还车结算的应答
 * isSuccess : true
 * Message : 还车成功
 * IsNeedexit : "true" 需要重新登录
 * IsToBill : "true" 跳转账单
 */
public class OverOrderBYOrderResp extends BaseResp {

    private String Message;
    /**
     * The flags are text, "true" per the class comment, not booleans.
     */
    private String IsNeedexit;
    private String IsToBill;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getIsNeedexit() {
        return IsNeedexit;
    }

    public void setIsNeedexit(String IsNeedexit) {
        this.IsNeedexit = IsNeedexit;
    }

    public String getIsToBill() {
        return IsToBill;
    }

    public void setIsToBill(String IsToBill) {
        this.IsToBill = IsToBill;
    }
}
