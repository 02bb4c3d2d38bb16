/*
 * Holds an authentication-status reply as three text fields: a success flag, a message and a
 * Result code such as "0". It has no logic beyond getters and setters, and unlike the BaseResp
 * subclasses it declares its own isSuccess.
 */
package zl.fszl.yt.cn.fs.bean;

public class RequestIsAuthResp {

    /**
     * isSuccess : False
     * Message : 认证状态：首次认证
     * Result : 0
     */

    private String isSuccess;
    private String Message;
    private String Result;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }
}
