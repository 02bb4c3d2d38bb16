/*
 * Shows the details of one reserved car order. The order id comes from the launching intent, a
 * POST request fetches the reservation, and the parsed reply fills the car, time, shop and fee
 * views. Control runs from the base class's initData hook into loadReservedCarInfo, whose callback
 * either binds the result or swaps the loading panel for a failure panel. Tapping that panel
 * clears it and repeats the request. The back icon, the bottom button and the hardware back key
 * each start MainActivity and finish this screen instead of popping back.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetReservedCarInfoResp;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

/**
 * View fields are package-visible so AppointmentActivity$$ViewInjector can fill them; they stay
 * null until ButterKnife.inject runs in onCreate.
 */
public class AppointmentActivity extends MyBaseActivity {


    ImageView backButton;
    TextView titleText;
    TextView faultRecord;
    ImageView carPic;
    TextView carName;
    TextView atMt;
    TextView seatSize;
    TextView getCarTime;
    TextView returnCarTime;
    TextView pickupShop;
    TextView returnShop;
    TextView rentFee;
    TextView insuranceFee;
    TextView discount;
    TextView totalFee;

    Button btBack;


    /**
     * Read in onCreate from the "order_Id" extra and sent as the OrderId parameter on every load,
     * including retries; a missing extra leaves it null.
     */
    private String orderId;
    private final String tag = AppointmentActivity.class.getName();
    TextView carPrice;
    SunBabyLoadingView loadingView;
    LinearLayout loadingLayout;
    TextView promptText;
    LinearLayout failureLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject, which looks up each bound id in it and
        // fails on any that is absent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_Id");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    protected void initData() {
        initTitle();
        loadReservedCarInfo();
    }


    private void loadReservedCarInfo() {
        // The loading panel is shown before the request and hidden on every outcome: in onError
        // and in both branches of bindResult.
        loadingLayout.setVisibility(View.VISIBLE);
        Log.e(tag,"Orderid = "+ orderId);
        // parseNetworkResponse converts the body, and its return value is what onResponse
        // receives; a failed request goes to onError instead.
        OkHttpUtils.post().url("http://203.0.113.10:8043/ReservedOrders/GetReservedCarInfo").addParams("OrderId", orderId).build().execute(new Callback<GetReservedCarInfoResp>() {




            @Override
            public void onResponse(GetReservedCarInfoResp response) {
                bindResult(response);
            }

            @Override
            public GetReservedCarInfoResp parseNetworkResponse(Response response) throws IOException {

                return parseBody(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Hides loading and reveals the failure panel with a retry prompt; the panel's
                // click handler calls this same method again.
                loadingLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
                promptText.setText("连接服务器超时,点击页面刷新");

            }

            // Reads the whole body as a string, logs it, then maps the JSON onto
            // GetReservedCarInfoResp with a new Gson instance.
            public GetReservedCarInfoResp parseBody(Response response) throws IOException {

                String responseBody = response.body().string();
                Log.e(tag,responseBody);
                return new Gson().fromJson(responseBody, GetReservedCarInfoResp.class);
            }

            // Success means isSuccess is exactly the string "true"; any other value shows the
            // failure panel instead of filling the fields.
            public void bindResult(GetReservedCarInfoResp result) {
                if (result.getIsSuccess().equals("true")) {
                    loadingLayout.setVisibility(View.GONE);
                    Picasso.with(getApplicationContext()).load(result.getCarPic()).into(carPic);
                    carName.setText(result.getCarClassName());
                    atMt.setText(result.getAT_MT());
                    seatSize.setText("两厢四座");
                    getCarTime.setText("预约取车时间:  " + result.getPicktime());
                    returnCarTime.setText("预约还车时间:  " + result.getReturnTime());
                    pickupShop.setText("预约取车门店:  " + result.getPickShop());
                    returnShop.setText("预约还车门店  " + result.getReturnShop());
                    // Builds the fee label from unit fee and time range; for example, singleFee
                    // 120 and timeRange 3 give 费用明细(120×3).
                    carPrice.setText("费用明细(" + result.getSingleFee() + "×" + result.getTimeRange() + ")");
                    rentFee.setText("￥" + result.getRentalFee());
                    // An empty insurance value is shown as zero, so "" becomes ￥0; the other fees
                    // are printed as received after the ￥ sign.
                    insuranceFee.setText("￥" + (TextUtils.isEmpty(result.getInsurance()) ? "0" : result.getInsurance()));
                    discount.setText("￥" + result.getDeposit());
                    totalFee.setText("￥" + result.getTotalFee());
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    failureLayout.setVisibility(View.VISIBLE);
                    promptText.setText("数据获取失败,点击页面刷新");
                }
            }
        });
    }

    private void initTitle() {
        titleText.setText("预约详情");
    }

    /**
     * Shared click target for the three views wired in the injector; nothing happens unless the
     * base class's canClick() allows it.
     */
    public void onClick(View view) {
        if (canClick()) {
            switch (view.getId()) {
                case R.id.failure:
                    // The failure panel is hidden before reloading, and loadReservedCarInfo then
                    // shows the loading panel again.
                    failureLayout.setVisibility(View.GONE);
                    loadReservedCarInfo();
                    break;
                case R.id.bt_back:
                    // Both back controls open MainActivity explicitly and finish, the same as the
                    // hardware back key in onKeyDown.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                case R.id.back:
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run;
        // other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns to the main screen
            startActivity(new Intent(this,MainActivity.class));
            finish();
            return true;
            }
        return super.onKeyDown(keyCode, event);
    }
}
