/*
 * Runs the invoice screen: loadInvoice fetches the invoicable amount and postage and pre-fills the
 * form, and submit validates the form and starts a chain of form posts. With zero postage, submit
 * generates the invoice at once. Otherwise it first creates a postage charge for WeChat or Alipay,
 * passes that charge's serial id to GenerateInvoice, and starts the payment only after the invoice
 * succeeds. Every request goes through post, which adds the stored account id and parses the reply
 * with Gson. A MoneyRefush event on the bus, and the end of an Alipay payment, both reload the
 * invoice data.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.PayAdapter;
import zl.fszl.yt.cn.fs.alipay.sdk.PayResult;
import zl.fszl.yt.cn.fs.bean.AlipayPostageResp;
import zl.fszl.yt.cn.fs.bean.GenerateInvoiceResp;
import zl.fszl.yt.cn.fs.bean.InvoiceResp;
import zl.fszl.yt.cn.fs.bean.WXpayPostageResp;
import zl.fszl.yt.cn.fs.util.Regexp;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 钱包 - 发票：可开票金额、邮费，申请开票（先下邮费单，再开票，再用微信或支付宝付邮费），入口到开票历史和开票说明
 */
public class MyMoneyPackge_bill extends MyBaseActivity {
    private final String TAG = MyMoneyPackge_bill.class.getName();

    private TextView moneyView;
    private TextView postageView;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText receiverEdit;
    private EditText telEdit;
    private EditText addressEdit;
    private RadioButton wechatRadio;
    /**
     * Postage text from the latest GetInvoiceInfo reply, parsed as a double in submit. It starts
     * as "0", so a submit made before the first reply arrives takes the free-postage path and
     * sends an empty ChargeSerialId.
     */
    private String postage = "0";

    /** 一次请求的结果 */
    private interface Answer<T> {
        void onAnswer(T response);
    }

    /**
     * 邮费微信支付完成后由 WXPayEntryActivity 发出，刷新发票信息
     */
    public static class MoneyRefush {
        private int code;

        public MoneyRefush(int code) {
            this.code = code;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money_bill);
        // Registered here and unregistered in onDestroy, so MoneyRefush events reach this screen
        // for as long as it exists.
        EventBus.getDefault().register(this);
        findViews();
        loadInvoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews() {
        ((TextView) findViewById(R.id.toptitle)).setText("发票");
        moneyView = (TextView) findViewById(R.id.bill_money);
        postageView = (TextView) findViewById(R.id.bill_postage);
        titleEdit = (EditText) findViewById(R.id.bill_title);
        contentEdit = (EditText) findViewById(R.id.bill_content);
        receiverEdit = (EditText) findViewById(R.id.bill_receiver);
        telEdit = (EditText) findViewById(R.id.bill_tel);
        addressEdit = (EditText) findViewById(R.id.bill_address);
        wechatRadio = (RadioButton) findViewById(R.id.bill_wechat);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canClick from the base class drops a tap that arrives within its interval of the
                // last accepted one, so a quick double tap on submit does not send the request
                // chain twice.
                if (!canClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.bill_history:
                        startActivity(new Intent(MyMoneyPackge_bill.this, BillHistoryActivity.class));
                        break;
                    case R.id.bill_explain:
                        startActivity(new Intent(MyMoneyPackge_bill.this, BillExplainActivity.class));
                        break;
                    case R.id.bill_submit:
                        submit();
                        break;
                }
            }
        };
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.bill_history).setOnClickListener(listener);
        findViewById(R.id.bill_explain).setOnClickListener(listener);
        findViewById(R.id.bill_submit).setOnClickListener(listener);
    }

    /**
     * 获取可开票金额与邮费，开票信息填入上次所填
     */
    private void loadInvoice() {
        // Runs on start and again after each successful invoice, after an Alipay result and on
        // MoneyRefush. It refreshes both labels and overwrites all five form fields, so any
        // unsaved edits are replaced by the server's values.
        post("GetInvoiceInfo", InvoiceResp.class, new Answer<InvoiceResp>() {
            @Override
            public void onAnswer(InvoiceResp response) {
                if ("true".equals(response.getIsSuccess()) && response.getList() != null) {
                    InvoiceResp.ListEntity info = response.getList();
                    moneyView.setText("可开票金额：￥" + info.getMoney());
                    postageView.setText("邮费：￥" + info.getPostage());
                    // Stored so that submit can decide between free postage and a payment.
                    postage = info.getPostage();
                    titleEdit.setText(info.getTitle());
                    contentEdit.setText(info.getContent());
                    receiverEdit.setText(info.getReceiver());
                    telEdit.setText(info.getTel());
                    addressEdit.setText(info.getPostAddrs());
                } else {
                    ToastUtil.show(MyMoneyPackge_bill.this, response.getMessage());
                }
            }
        });
    }

    /**
     * 申请开票：检查所填，免邮费时直接开票，否则按所选方式先下邮费单
     */
    private void submit() {
        // Fields are checked in on-screen order. The first one that is blank after trimming shows
        // "请输入" followed by that field's hint and stops the submit, so only one message appears at
        // a time.
        for (EditText field : new EditText[]{titleEdit, contentEdit, receiverEdit, telEdit, addressEdit}) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                ToastUtil.show(this, "请输入" + field.getHint());
                return;
            }
        }
        if (!Regexp.isPhoneNumber(telEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // For example, "0" or "0.00" parse to 0, so the invoice is generated with an empty charge
        // id and no pay step. A value such as "10" goes to WeChat when its radio button is
        // checked, and to Alipay otherwise.
        if (Double.parseDouble(postage) <= 0) {
            generateInvoice("", null);
        } else if (wechatRadio.isChecked()) {
            //判断手机是否安装微信以及当前微信的版本是否支持支付
            if (WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").getWXAppSupportAPI() < 570425345) {
                ToastUtil.show(this, "手机没有安装微信或者当前微信版本不支持支付");
                return;
            }
            // Steps run in this order: the postage charge is created, its serial id goes into
            // GenerateInvoice, and the Runnable that pays runs only when the invoice succeeds. A
            // failed invoice therefore leaves the charge unpaid.
            post("WXPostage", WXpayPostageResp.class, new Answer<WXpayPostageResp>() {
                @Override
                public void onAnswer(final WXpayPostageResp response) {
                    if (!"true".equals(response.getIsSuccess())) {
                        ToastUtil.show(MyMoneyPackge_bill.this, response.getMessage());
                        return;
                    }
                    generateInvoice(response.getChargeSerialId(), new Runnable() {
                        @Override
                        public void run() {
                            //微信支付结果页 WXPayEntryActivity 按 "weixin" 区分邮费（3）
                            SPUtil.putValue(MyMoneyPackge_bill.this, "weixin", "3");
                            // Only launches WeChat with the charge from the WXPostage reply. No
                            // result is handled here; the refresh arrives later through
                            // MoneyRefush.
                            PayAdapter.sendToWeChat(MyMoneyPackge_bill.this, response);
                        }
                    });
                }
            });
        } else {
            post("AliPostage", AlipayPostageResp.class, new Answer<AlipayPostageResp>() {
                @Override
                public void onAnswer(final AlipayPostageResp response) {
                    if (!"true".equals(response.getIsSuccess())) {
                        ToastUtil.show(MyMoneyPackge_bill.this, response.getMessage());
                        return;
                    }
                    generateInvoice(response.getChargeSerielId(), new Runnable() {
                        @Override
                        public void run() {
                            // Builds the order string as quoted key=value pairs joined by &. For
                            // example, PayNum 88 and postage 10 give
                            // out_trade_no="88"&total_fee="10"&notify_url="…".
                            payByAlipay("out_trade_no=\"" + response.getPayNum() + "\"&total_fee=\"" + response.getPostage()
                                    + "\"&notify_url=\"" + response.getNotify() + "\"");
                        }
                    });
                }
            });
        }
    }

    /**
     * 用所填信息开票，成功后刷新并支付邮费（pay 为空即免邮费）
     */
    private void generateInvoice(String chargeSerialId, final Runnable pay) {
        // Sends the five trimmed fields and the charge id. The server message is shown on success
        // and on failure. On success the reload is sent first and pay runs right after, so both
        // requests overlap.
        post("GenerateInvoice", GenerateInvoiceResp.class, new Answer<GenerateInvoiceResp>() {
            @Override
            public void onAnswer(GenerateInvoiceResp response) {
                ToastUtil.show(MyMoneyPackge_bill.this, response.getMessage());
                if ("true".equals(response.getIsSuccess())) {
                    loadInvoice();
                    if (pay != null) {
                        pay.run();
                    }
                }
            }
        }, "Title", titleEdit.getText().toString().trim(), "Content", contentEdit.getText().toString().trim(),
                "Receiver", receiverEdit.getText().toString().trim(), "Tel", telEdit.getText().toString().trim(),
                "PostAddrs", addressEdit.getText().toString().trim(), "ChargeSerialId", chargeSerialId);
    }

    /**
     * 支付宝接口需在子线程调用，结果回到主线程提示并刷新
     */
    private void payByAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the Alipay flow ends. Status 9000 shows success and 8000 shows
                // that confirmation is pending. Any other status shows failure, and the invoice
                // data is reloaded in all three cases.
                final String result = new PayTask(MyMoneyPackge_bill.this).pay(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = new PayResult(result).getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.show(MyMoneyPackge_bill.this, "邮费支付成功");
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(MyMoneyPackge_bill.this, "支付结果确认中");
                        } else {
                            ToastUtil.show(MyMoneyPackge_bill.this, "支付失败");
                        }
                        loadInvoice();
                    }
                });
            }
        }).start();
    }

    /**
     * 以当前账号向 User/ 下的接口提交表单，keysAndValues 为其余参数
     */
    private <T> void post(String path, final Class<T> type, final Answer<T> answer, String... keysAndValues) {
        // AccountId is always added first, from the "accountId" value saved with SPUtil.
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://203.0.113.10:8043/User/" + path)
                .addParams("AccountId", SPUtil.getString2(this, "accountId"));
        // keysAndValues is read two at a time as name, value. For example, ("Title", "A", "Tel",
        // "139") becomes Title=A and Tel=139.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addParams(keysAndValues[i], keysAndValues[i + 1]);
        }
        builder.build().execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response) throws IOException {
                // Runs before onResponse. For an empty body Gson returns null, and onResponse
                // reports that as no server response without calling the Answer.
                String string = response.body().string();
                Log.e(TAG, string);
                return new Gson().fromJson(string, type);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Every network failure is shown as a timeout. No Answer is called, so the chain
                // stops at that step.
                ToastUtil.show(MyMoneyPackge_bill.this, "连接服务器超时");
            }

            @Override
            public void onResponse(T response) {
                if (response == null) {
                    ToastUtil.show(MyMoneyPackge_bill.this, "服务器无响应");
                } else {
                    answer.onAnswer(response);
                }
            }
        });
    }

    /**
     * EventBus calls a method with this name on the main thread for each posted MoneyRefush, so
     * loadInvoice can update views directly.
     */
    public void onEventMainThread(MoneyRefush event) {
        loadInvoice();
    }
}
