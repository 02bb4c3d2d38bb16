/*
 * Holds a payment-related reply: message, PayNum, Money, Notify, order category, deposit,
 * RemainDeposit and a Result text. Accessors only store and return values.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class DsfResp extends BaseResp {
    private String Message;
    private String PayNum;
    /**
     * Money is a boxed Double, so it can be null; unboxing getMoney() into a double while it is
     * unset throws NullPointerException.
     */
    private Double Money;
    private String Notify;
    private String OrderCategory;
    private String Deposit;
    private String RemainDeposit;
    private String Result;

    public void setDeposit(String Deposit) {
        this.Deposit = Deposit;
    }

    public String getResult() {
        return Result;
    }

    /**
     * The parameter is lowercase, so the bare assignment reaches the capitalised field without
     * this.; setRemainDeposit works the same way.
     */
    public void setResult(String result) {
        Result = result;
    }

    public String getRemainDeposit() {
        return RemainDeposit;
    }

    public void setRemainDeposit(String remainDeposit) {
        RemainDeposit = remainDeposit;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setPayNum(String PayNum) {
        this.PayNum = PayNum;
    }

    public void setMoney(Double Money) {
        this.Money = Money;
    }

    public void setNotify(String Notify) {
        this.Notify = Notify;
    }

    public void setOrderCategory(String OrderCategory) {
        this.OrderCategory = OrderCategory;
    }

    public String getMessage() {
        return Message;
    }

    public String getPayNum() {
        return PayNum;
    }

    public Double getMoney() {
        return Money;
    }

    public String getNotify() {
        return Notify;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public String getDeposit() {
        return Deposit;
    }
}
