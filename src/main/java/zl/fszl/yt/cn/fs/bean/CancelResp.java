/*
 * Adds a message and an order status, both text, to the BaseResp fields of a cancellation reply.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class CancelResp extends BaseResp {

    private String Message;
    private String OrderStatus;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String value) {
        this.OrderStatus = value;
    }

}
