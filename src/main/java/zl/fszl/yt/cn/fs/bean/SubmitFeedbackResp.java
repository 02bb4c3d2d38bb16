/*
 * Holds the reply to a feedback submission: a text success flag such as "True" and a message, read
 * and written only through plain getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

public class SubmitFeedbackResp {


    /**
     * isSuccess : True
     * Message : 成功
     */

    private String isSuccess;
    private String Message;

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
