/*
 * Holds the reply to a portrait upload as two text fields, a success flag and a message, with only
 * plain getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

public class UploadPortraitResp {
    private String isSuccess;//	String	请求结果
    private String Message;//	String	提示信息

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
