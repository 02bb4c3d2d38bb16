/*
 * Adds a message to BaseResp's success flag for the reply to using a coupon; it has no other state
 * or logic.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class UseCouponResp extends BaseResp {


    /**
     * isSuccess : True
     * Message : 保存成功
     */

    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }
}
