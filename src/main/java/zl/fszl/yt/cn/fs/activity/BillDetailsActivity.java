/*
 * Shows one invoice's details. The invoice id is taken from the launching intent and posted to the
 * server, and the parsed reply fills the name and phone, address, title, content, amount, time and
 * status views. initData sets the title and reads the id before it starts the request, so that
 * order has to be kept. A failed request only shows a toast, and the back icon finishes the
 * screen.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.BillDetailsResp;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class BillDetailsActivity extends MyBaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView faultRecord;
    TextView nameTelText;
    TextView addressText;
    TextView titleValue;
    TextView contentText;
    TextView moneyText;
    TextView timeText;
    TextView statusText;

    /**
     * Set in initTitle from the "invoiceId" extra that BillHistoryActivity puts on its intent; it
     * must be set before loadInvoiceDetails builds the request.
     */
    private String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // initTitle must come first because it assigns invoiceId, which loadInvoiceDetails sends.
        initTitle();
        loadInvoiceDetails();
    }

    private void loadInvoiceDetails() {
        // parseNetworkResponse turns the body into a BillDetailsResp, which then reaches
        // onResponse; a failed request reaches onError instead.
        OkHttpUtils.post().url("http://203.0.113.10:8043/User/GetDetailInvoice").addParams("InvoiceId",invoiceId).build().execute(new Callback<BillDetailsResp>() {
            @Override
            public void onResponse(BillDetailsResp response) {
                bindResult(response);
            }

            @Override
            public BillDetailsResp parseNetworkResponse(Response response) throws IOException {
                return parseBody(response);
            }

            BillDetailsResp parseBody(Response response) throws IOException {
                String responseBody = response.body().string();
                return new Gson().fromJson(responseBody, BillDetailsResp.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                // There is no retry panel here; after the toast the views keep whatever they
                // showed before.
                ToastUtil.show(BillDetailsActivity.this,"链接服务器超时");
            }

            void bindResult(BillDetailsResp result) {
                // The fields are written only when isSuccess is the string "true"; any other value
                // leaves the screen unchanged and shows no message.
                if (result.getIsSuccess().equals("true")) {
                    // Name and phone share one view, separated by three spaces, and the amount
                    // below gets a 元 suffix, so 58 becomes 58元.
                    nameTelText.setText(result.getName() + "   " + result.getTel());
                    addressText.setText(result.getAddress());
                    titleValue.setText(result.getTitle());
                    contentText.setText(result.getContent());
                    moneyText.setText(result.getMoney() + "元");
                    timeText.setText(result.getTime());
                    statusText.setText(result.getStatus());
                }
            }
        });
    }

    private void initTitle() {
        titleText.setText("开票详情");
        invoiceId = getIntent().getStringExtra("invoiceId");
        Log.e("invoiceId", invoiceId);
    }

    /**
     * Bound only to the back icon, so it finishes without checking the view id once canClick()
     * permits.
     */
    public void onClick(View view) {
        if(canClick()){
            finish();
        }
    }
}
