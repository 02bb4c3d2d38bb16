/*
 * Holds the reply to an image upload: a text success flag, a message and the path of the stored
 * picture, each reachable only through a plain getter or setter.
 */
package zl.fszl.yt.cn.fs.bean;

public class UploadAvatarResp {
    private String isSuccess;//	string	请求结果
    private String Message;//	string	提示信息
    private String CarPic;//	string	图片路径

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setCarPic(String CarPic) {
        this.CarPic = CarPic;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getCarPic() {
        return CarPic;
    }
}
