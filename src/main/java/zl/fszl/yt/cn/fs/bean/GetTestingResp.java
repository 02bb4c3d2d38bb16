/*
 * Gson model for the verification-code and password-change answers, adding only the server's
 * Message text to the inherited isSuccess.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 发送验证码、校验验证码、修改密码的应答
 * isSuccess : true
 * Message : 验证码已发送
 */
public class GetTestingResp extends BaseResp {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
