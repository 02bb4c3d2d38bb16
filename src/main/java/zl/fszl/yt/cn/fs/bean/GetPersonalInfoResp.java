/*
 * Holds a success flag, message, Name and IDCard as Strings, each stored and returned unchanged
 * and null until set.
 */
package zl.fszl.yt.cn.fs.bean;

public class GetPersonalInfoResp {
    private String isSuccess;
    private String Message;
    private String Name;
    /**
     * IDCard is kept as a String, so its exact characters are kept as given with no numeric
     * conversion.
     */
    private String IDCard;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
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

    public String getIDCard() {
        return IDCard;
    }
}
