/*
 * Drives the order payment screen. postOrder sends account and order ids to the OrderProcess
 * endpoints through BaseAction, and each reply comes back on EventBus as its own private BaseEvent
 * subclass, so each handler receives only its own request's replies. The pre-pay handler fills a
 * PayModel and remembers the balance. The balance-pay and Alipay handlers share handlePayResult
 * for success, low balance or low deposit. WeChat and Alipay pay only after a server order, and
 * success moves on to AppointmentActivity or BLEActivity. The constructor registers on EventBus,
 * so the owner must call unregisterEvents.
 */
package zl.fszl.yt.cn.fs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.activity.AppointmentActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.alipay.sdk.PayResult;
import zl.fszl.yt.cn.fs.bean.AccPayResp;
import zl.fszl.yt.cn.fs.bean.CancelResp;
import zl.fszl.yt.cn.fs.bean.DsfResp;
import zl.fszl.yt.cn.fs.bean.Pay_od_Resp;
import zl.fszl.yt.cn.fs.bean.WXPayOrderRespons;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.model.PayModel;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.net.BaseResp;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 订单支付页面适配器：获取支付信息、余额支付、微信支付、支付宝支付、取消订单
 */
public class PayAdapter {

    private final String tag = PayAdapter.class.getName();
    private PayActivity activity;
    private String accountId;
    /**
     * Used by cancelOrder and startUsing; the request methods take their own orderId argument
     * instead.
     */
    private String orderId;
    /** 账户余额（GetPayInfo 的 Balance），余额不足时带到充值页面 */
    private String balance = "0";
    private BaseAction<BaseResp> action;

    public PayAdapter(PayActivity activity, String accountId, String orderId) {
        this.activity = activity;
        this.accountId = accountId;
        this.orderId = orderId;
        action = new BaseAction<BaseResp>();
        EventBus.getDefault().register(this);
    }

    /**
     * 注销EventBus
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty subclasses give each request a distinct event type, so EventBus delivers it only to
     * the handler declared for that type.
     */
    private class PrePayEvent extends BaseEvent<Pay_od_Resp> {}

    private class AccountPayEvent extends BaseEvent<AccPayResp> {}

    private class ThirdPartyPayEvent extends BaseEvent<DsfResp> {}

    private class CancelOrderEvent extends BaseEvent<CancelResp> {}

    /**
     * 获取订单的支付信息
     */
    public void requestPrePay(String accountId, String orderId) {
        postOrder(Pay_od_Resp.class, "GetPayInfo", accountId, orderId, new PrePayEvent());
    }

    /**
     * 余额支付
     */
    public void requestAccountPay(String accountId, String orderId) {
        postOrder(AccPayResp.class, "AccountPay", accountId, orderId, new AccountPayEvent());
    }

    /**
     * 支付宝支付：先向服务器下单
     */
    public void requestThirdPartyPay(String accountId, String orderId) {
        postOrder(DsfResp.class, "ThirdPartyPay", accountId, orderId, new ThirdPartyPayEvent());
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String accountId) {
        postOrder(CancelResp.class, "CancelOrder", accountId, orderId, new CancelOrderEvent());
    }

    /**
     * 订单的请求：账户和订单号发往 OrderProcess 下的接口，结果以事件返回
     */
    private <T extends BaseResp> void postOrder(Class<T> type, String path, String accountId, String orderId,
                                              BaseEvent<T> event) {
        Map<String, String> params = new HashMap<>();
        params.put("AccountId", accountId);
        params.put("OrderId", orderId);
        // The event goes to BaseAction together with the reply class; the handlers read
        // getResultCode and getResp from it.
        action.postAction(type, "http://203.0.113.7:8043/OrderProcess/" + path, params, event);
    }

    /**
     * 微信支付：向服务器下单后调起微信
     */
    public void requestWXPay(String orderId) {
        // Bypasses BaseAction and uses OkHttpUtils directly, with the accountId field and the
        // given orderId. finishLoading runs on both error and response.
        OkHttpUtils.post()
                .url("http://203.0.113.7:8043/OrderProcess/WXPay")
                .addParams("AccountId", accountId)
                .addParams("OrderId", orderId)
                .build()
                .execute(new Callback<WXPayOrderRespons>() {
                    @Override
                    public WXPayOrderRespons parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Log.e(tag, string);
                        return new Gson().fromJson(string, WXPayOrderRespons.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        activity.finishLoading();
                        ToastUtil.showToast(activity, "请求服务器超时");
                    }

                    @Override
                    public void onResponse(WXPayOrderRespons response) {
                        activity.finishLoading();
                        if (response != null && "true".equals(response.getIsSuccess())) {
                            //微信支付结果页 WXPayEntryActivity 按 "weixin" 区分订单支付（1）
                            SPUtil.putValue(activity, "weixin", "1");
                            sendToWeChat(activity, response);
                        } else {
                            ToastUtil.showToast(activity, response == null ? "服务器无响应" : response.getMessage());
                        }
                    }
                });
    }

    /**
     * 用服务器下的微信预支付单调起微信支付（订单支付和充值共用）
     */
    public static void sendToWeChat(Context context, WXPayOrderRespons response) {
        // Registers the app id from the reply, then copies the seven prepay fields into a PayReq
        // and sends it. The outcome is not awaited here.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, response.getAppid());
        wxApi.registerApp(response.getAppid());
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.packageValue = response.getPackageX();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        req.sign = response.getSign();
        wxApi.sendReq(req);
    }

    @Subscribe
    public void onEventMainThread(PrePayEvent event) {
        // Result codes are handled as 0 for a parsed reply, -1 for a network error and -2 for a
        // failure message from the server.
        switch (event.getResultCode()) {
            case 0:
                Pay_od_Resp resp = event.getResp();
                Pay_od_Resp.ListEntity info = resp.getList();
                PayModel model = new PayModel();
                // A null list leaves the PayModel amounts at their defaults, while HaveCoupons is
                // still read from the top-level reply.
                if (info != null) {
                    // Parsed as money, then truncated. For example, "90" gives 90.0, then 90L, and
                    // "1.5" gives 1.
                    model.setTime((long) parseMoney(info.getAvailuableTime()));
                    model.setCouponDiscount(parseMoney(info.getCoupons()));
                    model.setBalance(parseMoney(info.getBalance()));
                    balance = info.getBalance();
                    model.setRentalFee(parseMoney(info.getRental()));
                    model.setPayAmount(parseMoney(info.getTotalFee()));
                    model.setDeduction(parseMoney(info.getDeposit()));
                }
                // Boolean.valueOf returns true only for "true", in any letter case; null or any
                // other text gives false.
                model.setUseCoupon(Boolean.valueOf(resp.getHaveCoupons()));
                activity.setPayErrorVisible(true);
                activity.showPayInfo(model);
                activity.finishLoading();
                break;
            case -1:
                activity.finishLoading();
                activity.showNetError();
                break;
            case -2:
                activity.finishLoading();
                activity.setPayErrorVisible(false);
                ToastUtil.showToast(activity, event.getResp().getMessage());
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AccountPayEvent event) {
        // Called before the switch, so the loading indicator closes whatever the result code is.
        activity.finishLoading();
        switch (event.getResultCode()) {
            case 0:
                AccPayResp resp = event.getResp();
                handlePayResult(resp.getResult(), resp.getOrderCategory(), resp.getDeposit(),
                        resp.getRemainDeposit(), resp.getMessage());
                break;
            case -1:
                ToastUtil.showToast(activity, "请求服务器超时");
                break;
            case -2:
                ToastUtil.showToast(activity, event.getResp().getMessage());
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ThirdPartyPayEvent event) {
        activity.finishLoading();
        switch (event.getResultCode()) {
            case 0:
                final DsfResp resp = event.getResp();
                // Here "0" means continue to Alipay. Any other Result goes to handlePayResult: "1"
                // opens the balance dialog, "2" opens the deposit dialog, and anything else shows
                // the message. break then skips the SDK call.
                if (!TextUtils.equals("0", resp.getResult())) {
                    handlePayResult(resp.getResult(), resp.getOrderCategory(), resp.getDeposit(),
                            resp.getRemainDeposit(), resp.getMessage());
                    break;
                }
                // Same order format as the postage payment. For example, PayNum 77 and Money 30
                // give out_trade_no="77"&total_fee="30"&notify_url="…".
                final String orderInfo = "out_trade_no=\"" + resp.getPayNum() + "\"&total_fee=\"" + resp.getMoney()
                        + "\"&notify_url=\"" + resp.getNotify() + "\"";
                // 支付宝接口需在子线程调用，结果回到主线程处理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = new PayTask(activity).pay(orderInfo, true);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                // Only status 9000 moves on to startUsing, with the OrderCategory
                                // from the server reply. Status 8000 and every other status stay
                                // on this screen.
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                    ToastUtil.showToast(activity, "支付成功");
                                    startUsing(resp.getOrderCategory());
                                } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                                    ToastUtil.showToast(activity, "支付结果确认中");
                                } else {
                                    ToastUtil.showToast(activity, "支付失败");
                                }
                            }
                        });
                    }
                }).start();
                break;
            case -1:
                ToastUtil.showToast(activity, "请求服务器超时");
                break;
            case -2:
                ToastUtil.showToast(activity, event.getResp().getMessage());
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CancelOrderEvent event) {
        activity.finishLoading();
        switch (event.getResultCode()) {
            case 0:
                ToastUtil.showToast(activity, "取消订单成功");
                // After a successful cancel, MainActivity is opened and this payment screen is
                // closed.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            case -1:
                ToastUtil.showToast(activity, "请求服务器超时");
                break;
            case -2:
                ToastUtil.showToast(activity, event.getResp().getMessage());
                break;
        }
    }

    /**
     * 支付结果：Result 为 "0" 支付成功，"1" 余额不足，"2" 押金不足
     */
    private void handlePayResult(String result, String orderCategory, String deposit, String remainDeposit,
                                 String message) {
        if (TextUtils.equals("0", result)) {
            ToastUtil.showToast(activity, "支付成功");
            startUsing(orderCategory);
        } else if (TextUtils.equals("1", result)) {
            // The dialog receives the balance text from the last pre-pay reply, and 0 as the extra
            // amount.
            activity.showRechargeDialog("1", "account", balance, 0);
        } else if (TextUtils.equals("2", result)) {
            // For example, deposit "500" and remainDeposit "200" give 300. If the remainder
            // exceeds the deposit, max keeps the amount at 0, and unparseable text counts as 0.
            double needMore = Math.max(0, parseMoney(deposit) - parseMoney(remainDeposit));
            activity.showRechargeDialog("2", "deposit", remainDeposit, needMore);
        } else {
            ToastUtil.showToast(activity, message);
        }
    }

    /**
     * 支付成功：预约订单（OrderCategory 为 "2"）进入预约详情，其他进入用车界面
     */
    private void startUsing(String orderCategory) {
        Intent intent;
        if (TextUtils.equals("2", orderCategory)) {
            intent = new Intent(activity, AppointmentActivity.class);
        } else {
            intent = new Intent(activity, BLEActivity.class);
        }
        // Both extras come from this adapter's fields, under the keys "order_Id" and "account_id".
        intent.putExtra("order_Id", orderId);
        intent.putExtra("account_id", accountId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 金额文本转数字，如 "8,941.76"、"￥20"；空或无法解析时为 0
     */
    private double parseMoney(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Commas and ￥ are removed before trim, so " ￥ 20" becomes "20" and then 20.0. Text
            // such as "abc" throws, which is caught and returns 0.
            return Double.valueOf(text.replace(",", "").replace("￥", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
