/*
 * Receives WeChat SDK callbacks after a payment and routes the result. onCreate and onNewIntent
 * pass the launching intent to IWXAPI.handleIntent, which calls back onResp on this instance. On
 * success, onResp reads the pay kind from SPUtil and does one of three things: it opens a
 * follow-up screen with the stored order and account ids, sends a Message to RechargeActivity's
 * static handler, or posts a refresh event on EventBus. It then finishes.
 */
package zl.fszl.yt.cn.fs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import zl.fszl.yt.cn.fs.activity.AppointmentActivity;
import zl.fszl.yt.cn.fs.activity.MyMoneyPackge_bill;
import zl.fszl.yt.cn.fs.activity.RechargeActivity;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxApi;
    /**
     * Set only in onResp from the "weixin" preference; its value picks the follow-up path.
     */
    private String       payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Lets the SDK parse the intent and call onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps getIntent() current when an existing instance is reused for a
        // new result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only responses of type 5 are acted on. An errCode other than 0, -1 or -2 leaves the activity
     * open with no toast. So does a pay kind other than "1", "2" or "3".
     */
    @Override
    public void onResp(BaseResp resp) {
        //支付完成返回
        if (resp.getType() == 5) {

            //判断是否支付成功
            if (resp.errCode == 0) {
                //返回支付类型
                payType = SPUtil.getString2(getApplicationContext(), "weixin").trim();
                String wxGory = SPUtil.getString2(this, "wx_gory").trim();
                if (payType.equals("1")) {

                    String accountId = SPUtil.getString2(this, "accountId").trim();
                    String orderId = SPUtil.getString2(this, "Orderid").trim();

                    // A wx_gory of "2" opens AppointmentActivity; any other value, including
                    // empty, opens BLEActivity. Both screens get the same two extras.
                    if (wxGory.equals("2")) {
                        Intent intent = new Intent(this, AppointmentActivity.class);

                        intent.putExtra("order_Id", orderId);
                        intent.putExtra("account_id", accountId);

                        startActivity(intent);
                        ToastUtil.showToast(getApplicationContext(), "支付成功");
                        finish();
                    } else {
                        Intent intent = new Intent(this, BLEActivity.class);

                        intent.putExtra("order_Id", orderId);
                        intent.putExtra("account_id", accountId);

                        startActivity(intent);
                        ToastUtil.showToast(getApplicationContext(), "支付成功");
                        finish();
                    }

                } else if (payType.equals("2")) {//充值
                    // The Message carries what 2 and errCode in arg1; arg1 is always 0 here
                    // because this branch runs only on success.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = resp.errCode;
                    RechargeActivity.rechargeHandler.sendMessage(msg);
                    finish();
                } else if (payType.equals("3")) {
                    // Posts MoneyRefush(0) on the default bus to any subscriber of that event
                    // type.
                    EventBus.getDefault().post(new MyMoneyPackge_bill.MoneyRefush(0));
                    finish();
                }

            } else if (resp.errCode == -1) {
                //支付错误
                ToastUtil.showToast(getApplicationContext(), "支付错误");
                finish();
            } else if (resp.errCode == -2) {
                //取消支付
                ToastUtil.showToast(getApplicationContext(), "取消支付");
                finish();
            }
        }
    }
}
