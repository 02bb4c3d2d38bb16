/*
 * Starts account top-ups for the recharge screen through two channels. For WeChat, it posts the
 * order itself, parses the JSON into WXPayOrderRespons, stores the "weixin" marker and hands the
 * answer to PayAdapter.sendToWeChat. For Alipay, it posts through BaseAction, and the answer comes
 * back as an AliRechargeEvent on EventBus. onEventMainThread then builds the order string and runs
 * PayTask on a worker thread. That thread posts the raw result to
 * RechargeActivity.rechargeHandler. Because the constructor registers with EventBus,
 * unregisterEvents must be called when the screen goes away, or the adapter keeps receiving
 * events.
 */
package zl.fszl.yt.cn.fs.adapter;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.activity.RechargeActivity;
import zl.fszl.yt.cn.fs.bean.DsfResp;
import zl.fszl.yt.cn.fs.bean.WXPayOrderRespons;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.net.BaseResp;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 充值页面适配器：微信充值、支付宝充值
 */
public class RechargeAdapter {

    /**
     * Log tag for the raw WeChat order body printed in parseNetworkResponse.
     */
    private final String tag = RechargeAdapter.class.getName();
    /** 支付宝结果交给 RechargeActivity.rechargeHandler 时的 what */
    private static final int SDK_PAY_FLAG = 1;

    private RechargeActivity activity;
    private BaseAction<BaseResp> action;

    public RechargeAdapter(RechargeActivity activity) {
        this.activity = activity;
        action = new BaseAction<BaseResp>();
        // Without this registration onEventMainThread never runs, so the Alipay flow would stop
        // after the order request.
        EventBus.getDefault().register(this);
    }

    /**
     * 注销EventBus
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 回到充值页面时关闭上次留下的对话框
     */
    public void reset() {
        activity.dismissDialogs();
    }

    /**
     * A dedicated subclass lets EventBus deliver only this adapter's Alipay order results to
     * onEventMainThread, because delivery is matched by event type.
     */
    private class AliRechargeEvent extends BaseEvent<DsfResp> {}

    /**
     * 微信充值：向服务器下单后调起微信
     */
    public void requestWXRecharge(String accountId, String money, String rechargeType) {
        OkHttpUtils.post()
                .url("http://203.0.113.7:8043/User/WXRecharge")
                .addParams("AccountId", accountId)
                .addParams("Money", money)
                .addParams("RechargeType", rechargeType)
                .build()
                .execute(new Callback<WXPayOrderRespons>() {
                    @Override
                    public WXPayOrderRespons parseNetworkResponse(Response response) throws IOException {
                        // The body is read once into a string so the same text can be logged and
                        // then parsed; an OkHttp body cannot be read a second time.
                        String string = response.body().string();
                        Log.e(tag, string);
                        // Gson returns null for an empty body, which is why onResponse checks the
                        // response for null.
                        return new Gson().fromJson(string, WXPayOrderRespons.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Dismissing on failure as well keeps the progress dialog from staying on
                        // screen after a timeout.
                        activity.dismissDialogs();
                        ToastUtil.show(activity, "请求服务器超时");
                    }

                    @Override
                    public void onResponse(WXPayOrderRespons response) {
                        activity.dismissDialogs();
                        // isSuccess is compared as a string, so only the exact text "true" counts
                        // as success; a missing field or any other value goes to the else branch.
                        if (response != null && "true".equals(response.getIsSuccess())) {
                            //微信支付结果页 WXPayEntryActivity 按 "weixin" 区分充值（2）
                            SPUtil.putValue(activity, "weixin", "2");
                            PayAdapter.sendToWeChat(activity, response);
                        } else {
                            ToastUtil.show(activity, response == null ? "服务器无响应" : response.getMessage());
                        }
                    }
                });
    }

    /**
     * 支付宝充值：先向服务器下单
     */
    public void requestAliRecharge(String accountId, String money, String rechargeType) {
        Map<String, String> params = new HashMap<>();
        params.put("AccountId", accountId);
        params.put("Money", money);
        params.put("RechargeType", rechargeType);
        // Unlike the WeChat path there is no callback here; the outcome arrives later as an
        // AliRechargeEvent.
        action.postAction(DsfResp.class, "http://203.0.113.7:8043/User/AliRecharge", params, new AliRechargeEvent());
    }

    @Subscribe
    public void onEventMainThread(AliRechargeEvent event) {
        // Codes follow BaseEvent: 0 success, -1 network failure, -2 server failure; any other code
        // is ignored without a message.
        switch (event.getResultCode()) {
            case 0:
                DsfResp resp = event.getResp();
                // For example, PayNum A1, Money 0.01 and Notify n give
                // out_trade_no="A1"&total_fee="0.01"&notify_url="n".
                final String orderInfo = "out_trade_no=\"" + resp.getPayNum() + "\"&total_fee=\"" + resp.getMoney()
                        + "\"&notify_url=\"" + resp.getNotify() + "\"";
                // 支付宝接口需在子线程调用，结果交给充值页面的 Handler
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // pay blocks until the payment flow returns and yields the raw status
                        // string, which is passed on unparsed.
                        String result = new PayTask(activity).pay(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The static Handler receives the message on its own looper, so the screen
                        // handles the result off this worker thread.
                        RechargeActivity.rechargeHandler.sendMessage(msg);
                    }
                }).start();
                break;
            case -1:
                ToastUtil.show(activity, "请求服务器超时");
                break;
            case -2:
                // An empty server message falls back to the generic no-response text.
                String message = event.getResp().getMessage();
                ToastUtil.show(activity, TextUtils.isEmpty(message) ? "服务器无响应" : message);
                break;
        }
    }
}
