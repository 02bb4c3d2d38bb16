/*
 * Plain holder for a reply with a success flag, message, account id, order id and status,
 * IsVerified, haveUncompletedOrder and a car picture. Every field is a String, including
 * isSuccess, IsVerified and haveUncompletedOrder, so callers compare text rather than test
 * booleans. No getter converts or validates anything.
 */
package zl.fszl.yt.cn.fs.bean;

public class CellLogonResp {
    private String isSuccess;
    private String Message;
    private String Account_Id;
    private String OrderId;
    private String OrderStatus;
    private String IsVerified;
    private String haveUncompletedOrder;
    private String CarPic;

    /**
     * Setters come first and getters after; each is a bare assignment or read, and an unset field
     * reads null.
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setAccount_Id(String Account_Id) {
        this.Account_Id = Account_Id;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public void setIsVerified(String IsVerified) {
        this.IsVerified = IsVerified;
    }

    public void setHaveUncompletedOrder(String haveUncompletedOrder) {
        this.haveUncompletedOrder = haveUncompletedOrder;
    }

    public void setCarPic(String CarPic) {
        this.CarPic = CarPic;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getAccount_Id() {
        return Account_Id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public String getHaveUncompletedOrder() {
        return haveUncompletedOrder;
    }

    public String getCarPic() {
        return CarPic;
    }
}
