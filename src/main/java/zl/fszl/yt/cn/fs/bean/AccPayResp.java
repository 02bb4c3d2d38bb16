/*
 * Adds account-payment reply fields to BaseResp: deposit, remaining deposit, message, result and
 * order category.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class AccPayResp extends BaseResp {

    /**
     * Every value, amounts and Result included, is held as text, so callers parse numbers
     * themselves, as WalletAdapter does for its own reply.
     */
    private String Deposit;
    private String RemainDeposit;

    private String Message;
    private String Result;
    private String OrderCategory;

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String value) {
        Deposit = value;
    }

    public void setRemainDeposit(String value) {
        RemainDeposit = value;
    }

    public String getRemainDeposit() {
        return RemainDeposit;
    }

    public void setMessage(String value) {
        Message = value;
    }

    public void setOrderCategory(String value) {
        OrderCategory = value;
    }

    public void setResult(String value) {
        Result = value;
    }

    public String getMessage() {
        return Message;
    }

    public String getOrderCategory()
    {
        return OrderCategory;
    }

    public String getResult() {
        return Result;
    }
}
