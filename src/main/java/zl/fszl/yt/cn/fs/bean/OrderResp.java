/*
 * Holds the order-info response that OrderStatusEntry reads: message, order id, order and pay
 * status codes, access flag and message, and same-device flag, all as strings added to BaseResp.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class OrderResp extends BaseResp {

    /**
     * Message : string
     * OrderId : 20160501123456123
     * OrderStatus : 1
     * PayStatus : 4
     * Access : true
     * AccessMessage : 正常使用
     * SameDevice : false
     */

    private String Message;
    private String OrderId;
    private String OrderStatus;//1预定订单，2租赁订单，3异常，4还车，5超时
    private String PayStatus;/**0，未支付，1支付中，2支付失败 ，3支付取消，4支付成功，5退款中，6退款失败 ，7退款取消，8退款成功，9超时押金支付中，10超时押金支付失败*/
    /**
     * Compared against the literal false; any other non-null value, such as true, lets the status
     * check continue.
     */
    private String Access;
    private String AccessMessage;
    /**
     * A same-device flag as a string; OrderStatusEntry reports a conflict only when it equals
     * false exactly.
     */
    private String SameDevice;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public void setPayStatus(String PayStatus) {
        this.PayStatus = PayStatus;
    }

    public void setAccess(String Access) {
        this.Access = Access;
    }

    public void setAccessMessage(String AccessMessage) {
        this.AccessMessage = AccessMessage;
    }

    public void setSameDevice(String SameDevice) {
        this.SameDevice = SameDevice;
    }

    /**
     * Overrides the BaseResp setter and writes the inherited isSuccess field directly;
     * OrderStatusEntry later compares it to the string true.
     */
    @Override
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public String getAccess() {
        return Access;
    }

    public String getAccessMessage() {
        return AccessMessage;
    }

    public String getSameDevice() {
        return SameDevice;
    }
}
