/*
 * Holds a three-field text reply, a success flag, a return code and a message, with no logic
 * beyond getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

public class UsefulCarsRemindResp {
    /**
     * isSuccess : True
     * return_code : 0000
     * Message : 注册成功
     */

    private String isSuccess;
    /**
     * Kept as a String so a code such as "0000" keeps its leading zeros; parsed as an int it would
     * become 0.
     */
    private String return_code;
    private String Message;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getMessage() {
        return Message;
    }
}
