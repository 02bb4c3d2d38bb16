/*
 * Gson model for the pre-unlock answer, carrying the access code in DoorPWD or the failure reason
 * in Message.
 */
package zl.fszl.yt.cn.fs.ble.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 开锁前获取车辆授权码的应答
 * isSuccess : true
 * Message : 失败原因
 * DoorPWD : 授权码
 */
public class GetDoorPWDResp extends BaseResp {

    private String Message;
    private String DoorPWD;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * The code stays a plain string as received from the server.
     */
    public String getDoorPWD() {
        return DoorPWD;
    }

    public void setDoorPWD(String DoorPWD) {
        this.DoorPWD = DoorPWD;
    }
}
