/*
 * Gson model for the return-car answer, carrying the vehicle's new PassWord on success or the
 * reason in Message.
 */
package zl.fszl.yt.cn.fs.ble.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 还车时按订单获取车辆新密钥的应答
 * isSuccess : true
 * Message : 失败原因
 * PassWord : 新密钥
 */
public class GetCarPWDByOrderResp extends BaseResp {

    private String Message;
    private String PassWord;

    /**
     * The getter is spelled getMesage and returns the Message field.
     */
    public String getMesage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }
}
