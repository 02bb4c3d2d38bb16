/*
 * Plain holder for a reply with a success flag, message, Name, Tel and a car picture, all Strings
 * stored and returned unchanged.
 */
package zl.fszl.yt.cn.fs.bean;

public class DetailsResp {
    private String isSuccess;
    private String Message;
    private String Name;
    private String Tel;
    private String CarPic;

    /**
     * Each setter overwrites its field; nothing is trimmed or checked, and unset fields stay null.
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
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

    public String getName() {
        return Name;
    }

    public String getTel() {
        return Tel;
    }

    public String getCarPic() {
        return CarPic;
    }
}
