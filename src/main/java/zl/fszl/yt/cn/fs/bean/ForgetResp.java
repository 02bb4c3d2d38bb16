/*
 * Gson model for the answer to a phone-registration lookup; IsRegistered and Message are kept as
 * the strings the server sends, and isSuccess is inherited from BaseResp.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 查询手机号是否已注册的应答
 * isSuccess : true
 * IsRegistered : true
 * Message : 该手机号未注册
 */
public class ForgetResp extends BaseResp {

    /**
     * Gson maps by field name here, so the capitalised names must match the JSON keys exactly.
     */
    private String IsRegistered;
    private String Message;

    public String getIsRegistered() {
        return IsRegistered;
    }

    public void setIsRegistered(String IsRegistered) {
        this.IsRegistered = IsRegistered;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
