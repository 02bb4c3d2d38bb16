/*
 * Plain holder for a reply with a success flag, message, account id, order id and status,
 * IsVerified and haveUncompletedOrder, each kept as a String with a paired getter and setter.
 */
package zl.fszl.yt.cn.fs.bean;

public class FastResp {
    private String isSuccess;
    private String Message;
    private String Account_Id;
    private String OrderId;
    private String OrderStatus;
    private String IsVerified;
    /**
     * These same seven fields also appear in CellLogonResp, which adds CarPic; the two classes
     * share no code, so a change to one is not seen in the other.
     */
    private String haveUncompletedOrder;

    /**
     * Getters return null for any field never set.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getAccount_Id() {
        return Account_Id;
    }

    public void setAccount_Id(String Account_Id) {
        this.Account_Id = Account_Id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String IsVerified) {
        this.IsVerified = IsVerified;
    }

    public String getHaveUncompletedOrder() {
        return haveUncompletedOrder;
    }

    public void setHaveUncompletedOrder(String haveUncompletedOrder) {
        this.haveUncompletedOrder = haveUncompletedOrder;
    }
}
