/*
 * Gson model for a rental order answer: the new OrderId on success, or the reason in Message on
 * failure.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 立即租车 / 预约租车下单的应答
 * isSuccess : true
 * OrderId : 新订单编号
 * Message : 下单失败时的原因
 */
public class RentalRrsp extends BaseResp {

    /**
     * Field names match the JSON keys exactly because Gson maps them by name.
     */
    private String OrderId;
    private String Message;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
