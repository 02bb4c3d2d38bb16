package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.InvoiceResp;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 钱包 - 发票：可开票金额、邮费，入口到开票历史和开票说明
 */
public class MyMoneyPackge_bill extends MyBaseActivity {
    private final String TAG = MyMoneyPackge_bill.class.getName();

    private TextView moneyView;
    private TextView postageView;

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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                }
            }
        };
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.bill_history).setOnClickListener(listener);
        findViewById(R.id.bill_explain).setOnClickListener(listener);
    }

    /**
     * 获取可开票金额与邮费
     */
    private void loadInvoice() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/User/GetInvoiceInfo")
                .addParams("AccountId", SPUtil.getString2(this, "accountId"))
                .build()
                .execute(new Callback<InvoiceResp>() {
                    @Override
                    public InvoiceResp parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return new Gson().fromJson(string, InvoiceResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(MyMoneyPackge_bill.this, "连接服务器超时");
                    }

                    @Override
                    public void onResponse(InvoiceResp response) {
                        if (response != null && "true".equals(response.getIsSuccess()) && response.getList() != null) {
                            moneyView.setText("可开票金额：￥" + response.getList().getMoney());
                            postageView.setText("邮费：￥" + response.getList().getPostage());
                        } else {
                            ToastUtil.show(MyMoneyPackge_bill.this, response == null ? "服务器无响应" : response.getMessage());
                        }
                    }
                });
    }

    public void onEventMainThread(MoneyRefush event) {
        loadInvoice();
    }
}
