/*
 * Holds a money reply of text fields: a success flag, a return code, a message and two amounts,
 * read and written only through plain getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

/**
 * Amount reply. BalanceMoney and ChargeMoney are text, for example "500" and "70".
 */
public class itemmoneyResp {
    /**
     * isSuccess : True
     * return_code : 0000
     * Message : 获取成功
     * BalanceMoney : 500
     * ChargeMoney : 70
     */

    private String isSuccess;
    /**
     * Text keeps a code such as "0000" intact, leading zeros included.
     */
    private String return_code;
    private String Message;
    /**
     * Adding the amounts as strings concatenates them, so "500" + "70" gives "50070"; parse them
     * first, e.g. with Integer.parseInt, to get 570.
     */
    private String BalanceMoney;
    private String ChargeMoney;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getBalanceMoney() {
        return BalanceMoney;
    }

    public void setBalanceMoney(String BalanceMoney) {
        this.BalanceMoney = BalanceMoney;
    }

    public String getChargeMoney() {
        return ChargeMoney;
    }

    public void setChargeMoney(String ChargeMoney) {
        this.ChargeMoney = ChargeMoney;
    }


}
