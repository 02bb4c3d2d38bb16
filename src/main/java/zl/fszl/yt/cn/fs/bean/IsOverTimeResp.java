/*
 * Holds an overtime-check response as five strings: success flag, result flag, message, fee and
 * time.
 */
package zl.fszl.yt.cn.fs.bean;

public class IsOverTimeResp {
    /**
     * isSuccess : true
     * result : true
     * Message : String content
     * Fee : 0.00
     * Time : 10.05H
     */
    private String isSuccess;
    /**
     * A second flag apart from isSuccess, also kept as text such as true.
     */
    private String result;
    private String Message;
    /**
     * Fee is text such as 0.00, not a number.
     */
    private String Fee;
    /**
     * Time carries its unit suffix, as in the sample 10.05H, so the suffix must be stripped before
     * numeric use.
     */
    private String Time;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setFee(String Fee) {
        this.Fee = Fee;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return Message;
    }

    public String getFee() {
        return Fee;
    }

    public String getTime() {
        return Time;
    }
}
