/*
 * Carries only a success flag and a message, both Strings that read null until their setters are
 * called.
 */
package zl.fszl.yt.cn.fs.bean;

public class GenerateInvoiceResp {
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
