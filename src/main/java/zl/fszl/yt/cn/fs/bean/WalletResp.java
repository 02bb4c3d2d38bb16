/*
 * Holds the wallet reply on top of BaseResp: a message, a balance, a deposit, a remaining deposit
 * and a Result code, all as text with plain getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class WalletResp extends BaseResp {


    /**
     * isSuccess : False
     * Message : 失败
     * Balance : 0.00
     * Deposit : 0.00
     * RemainDeposit : 0.00
     * Result : 0
     */

    private String Message;
    /**
     * Amounts come as two-decimal text such as "0.00"; new BigDecimal("0.00") keeps both decimals
     * exactly, whereas a double can lose exact cents in sums.
     */
    private String Balance;
    private String Deposit;
    private String RemainDeposit;
    private String Result;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public void setDeposit(String Deposit) {
        this.Deposit = Deposit;
    }

    public void setRemainDeposit(String RemainDeposit) {
        this.RemainDeposit = RemainDeposit;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message;
    }

    public String getBalance() {
        return Balance;
    }

    public String getDeposit() {
        return Deposit;
    }

    public String getRemainDeposit() {
        return RemainDeposit;
    }

    public String getResult() {
        return Result;
    }
}
