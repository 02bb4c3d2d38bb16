/*
 * Holds a reply carrying a message and an amount on top of BaseResp's success flag; Money is text,
 * e.g. "15", and needs parsing before any arithmetic.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class ReservationResp extends BaseResp{

    /**
     * isSuccess : True
     * Message : 请求成功
     * Money : 15
     */

    private String Message;
    private String Money;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getMessage() {
        return Message;
    }

    public String getMoney() {
        return Money;
    }
}
