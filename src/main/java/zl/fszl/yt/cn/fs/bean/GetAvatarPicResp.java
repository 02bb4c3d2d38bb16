/*
 * Holds a message and a CarPic string on top of BaseResp; setters store and getters return them
 * unchanged, null until set.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class GetAvatarPicResp extends BaseResp {
    private String Message;
    private String CarPic;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setCarPic(String CarPic) {
        this.CarPic = CarPic;
    }

    public String getMessage() {
        return Message;
    }

    public String getCarPic() {
        return CarPic;
    }
}
