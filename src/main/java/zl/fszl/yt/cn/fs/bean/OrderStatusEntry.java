/*
 * Requests the current order state for an account and turns the reply into listener callbacks. The
 * constructor registers with EventBus, and getOrderInfo posts a request through BaseAction tagged
 * with a private event type. The reply arrives in onEventMainThread, which stores the access
 * message, reports the order id and runs the status checks. setOrderStatusListener must be called
 * before a successful reply arrives, and release must be called to unregister from EventBus.
 */
package zl.fszl.yt.cn.fs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class OrderStatusEntry {
    private final String LOG_TAG = OrderStatusEntry.class.getName();
    private final Context context;
    private BaseAction baseAction;
    private OrderStatusListener listener;
    private String accessMessage;

    public OrderStatusEntry(Context context) {
        this.context = context;
        this.baseAction = new BaseAction();
        // Once registered here, the instance stays reachable through EventBus until release is
        // called.
        EventBus.getDefault().register(this);
    }

    public void getOrderInfo(String accountId,String deviceNo){

        // TextUtils.isEmpty also treats null as empty, so no request is sent without an account
        // id; deviceNo is put into the map even if null.
        if(!TextUtils.isEmpty(accountId)){
            Map<String,String> map = new HashMap<>();
            map.put("AccountId",accountId);
            map.put("DeviceNo",deviceNo);
            GetOrderInfoEvent event = new GetOrderInfoEvent();
            baseAction.postAction(OrderResp.class,"http://203.0.113.7:8043/Account/GetOrderInfo_",map,event);
        }
    }

    public void setOrderStatusListener(OrderStatusListener listener) {
        this.listener = listener;
    }

    public String getAccessMessage() {
        return accessMessage;
    }

    /**
     * 订单状态筛选逻辑
     */
    private void checkOrderStatus(String orderid, String orderstatus, String paystatus, String access, String isSameDevice) {
        if (TextUtils.isEmpty(orderid)) {
            Log.e(LOG_TAG, "No order");
        } else {
            // An id of 0 produces no callback at all. The checks below run in a fixed priority, so
            // an unpaid order reports isPayFalse even when access is also false. For example, pay
            // status 4, access true, same device true and order status 2 ends in
            // isAlreadyCostTrue.
            if (!orderid.equals("0")) {
                if (paystatus.equals("0")) {//支付失败或者未支付：再次调用支付页面
                    listener.isPayFalse();
                } else {
                    if (access.equals("false")) {//是否拥有用车权限：才能进行下一步跳转
                        listener.isAccessFalse();
                    } else {
                        if (isSameDevice.equals("false")) {//同设备是否重复登录
                            listener.isSameDeviceFalse();
                        } else {
                            if (orderstatus.equals("1")) {//若预定订单未结束则进入预定租赁
                                listener.isAlreadyCostFalse();
                            } else {
                                // Statuses other than 1 and 2 reach no callback.
                                if (orderstatus.equals("2")) {//否则正在使用中
                                    listener.isAlreadyCostTrue();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GetOrderInfoEvent event) {
        Log.e(LOG_TAG, "GetOrderInfoEventresult Code " + event.getResultCode());
        // Result codes other than 0, -1 and -2 are ignored without any message.
        switch (event.getResultCode()) {
            case 0:
                OrderResp resp = event.getResp();
                if (resp.getIsSuccess().equals("true")) {
                    String orderId = resp.getOrderId();
                    String orderStatus = resp.getOrderStatus();
                    String payStatus = resp.getPayStatus();
                    String access = resp.getAccess();
                    // Stored before the callbacks so a listener can read it through
                    // getAccessMessage inside them.
                    accessMessage = resp.getAccessMessage();
                    String isSameDevice = resp.getSameDevice();

                    if (orderId != null) {
                        listener.isGetOrderIDRece(orderId);
                    }
                    // Each status string is compared with equals, so a null pay status, access or
                    // same-device value throws NullPointerException here.
                    checkOrderStatus(orderId, orderStatus, payStatus, access, isSameDevice);
                } else {
                    ToastUtil.show(context, resp.getMessage());
                }
                break;
            case -1:
                Log.e(LOG_TAG, event.getErrMsg());
                ToastUtil.show(context, "请求网络超时");
                break;
            case -2:
                ToastUtil.show(context, "服务器无响应");
                break;
        }
    }

    /**
     * 订单状态回调
     */
    public interface OrderStatusListener {
        void isGetOrderIDRece(String orderId);

        void isAccessFalse();

        void isSameDeviceFalse();

        void isPayFalse();

        void isAlreadyCostFalse();

        void isAlreadyCostTrue();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A distinct event subclass, so EventBus delivers only order-info replies to the subscriber
     * above.
     */
    class GetOrderInfoEvent extends BaseEvent<OrderResp> {
    }
}
