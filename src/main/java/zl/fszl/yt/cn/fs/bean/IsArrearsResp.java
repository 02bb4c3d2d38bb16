/*
 * Holds a success flag and a message, both as strings; it does not extend BaseResp, so callers
 * read success from its own getIsSuccess text.
 */
package zl.fszl.yt.cn.fs.bean;

public class IsArrearsResp {
    /**
     * isSuccess : true
     * Message : string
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
