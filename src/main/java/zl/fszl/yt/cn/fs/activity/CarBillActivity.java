/*
 * Shows the final bill of a car rental and, when the order ran over time, the extra time and fee.
 * onCreate injects the views, registers the activity with AppManager and schedules loadBill two
 * seconds later. loadBill posts the order id and parses the JSON reply with Gson. On success it
 * copies each bill value into the string fields, fills the views from them, and only then starts
 * checkOverTime. checkOverTime asks for the overtime state of the same order and reveals the
 * overtime rows when the server reports one, while the bottom button leaves the bill for
 * MainActivity.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import zl.fszl.yt.cn.fs.bean.BillResp;
import zl.fszl.yt.cn.fs.bean.IsOverTimeResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class CarBillActivity extends MyBaseActivity {

    /**
     * These strings hold the bill values exactly as the server sent them. They are written only by
     * a successful bill reply and read only by fillBillViews, while orderId is read by both
     * requests.
     */
    private String orderId; // 订单id
    private String transmission; // 变速箱(AT/MT)
    private String carName; // 车名
    private String carPicUrl; // 车的图片url
    private String discountAmount; // 折扣
    private String insuranceFee; // 保险
    private String pickupShopName; // 取车门店名
    private String pickupTimeText; // 取车时间
    private String rentFeeAmount; // 租金
    private String returnShopName; // 还车店铺
    private String returnTimeText; // 还车时间
    private String seatCount; // 座位数
    private String timeSpan; // 租车时长
    private String totalAmount; // 总价
    private String peccancyDepositAmount; // 违章押金
    private String carDepositAmount;// 车辆押金

    /**
     * The view fields are package-private because CarBillActivity$$ViewInjector writes them from
     * the same package during ButterKnife.inject.
     */
    ImageView backIcon;
    TextView topTitleView;
    TextView faultRecordView;
    ImageView carPicView;
    TextView carNameView;
    TextView atMtView;
    TextView seatSizeView;
    TextView pickupTimeView;
    TextView durationView;
    TextView returnTimeView;
    TextView pickupShopView;
    TextView returnShopView;
    TextView rentFeeView;
    TextView insuranceView;
    TextView discountView;
    TextView totalFeeView;
    Button backButton;
    TextView peccancyDepositView;
    TextView carDepositView;
    LinearLayout detailsStatusLayout;
    TextView billTimeView;
    RelativeLayout timeLayout;
    View divider01;
    TextView billMoneyView;
    RelativeLayout moneyLayout;
    View divider02;
    /**
     * Stays visible while the bill request is pending. Every outcome of that request hides it, but
     * the overtime request never touches it.
     */
    View loadingView;

    /**
     * Only bt_back is wired to this method, so it does not inspect the view. It opens MainActivity
     * and finishes the bill so that Back does not return to it. Clicks are dropped when the base
     * class's canClick reports false.
     */
    public void onClick(View view) {
        if (!canClick()) {
            return;
        }

        Intent intent = new Intent(CarBillActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bill);

        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);

        topTitleView.setText("租车账单");
        // The toolbar back icon is hidden, which leaves the bottom button as the on-screen way out
        // of the bill.
        backIcon.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The order id comes from the launching Intent under the key order_Id, and both requests
        // send it as OrderId.
        orderId = intent.getStringExtra("order_Id");

        // 延迟2秒后加载账单
        Handler handler = new Handler();
        // The Handler is created on the thread running onCreate, so the delayed loadBill also runs
        // on that thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBill();
            }
        }, 2000);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    // 查询订单是否超时及超时费用
    private void checkOverTime() {
        String url = "http://203.0.113.7:8043/OrderProcess/IsOverTime";

        // With no order id there is nothing to query, so the screen shows a toast and closes
        // instead of sending the request.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showShort(this, "网络请求参数异常");
            finish();
        } else {
            OkHttpUtils.post()
                    .url(url)
                    .addParams("OrderId", orderId)
                    .build()
                    .execute(new Callback<IsOverTimeResp>() {
                        @Override
                        public void onResponse(IsOverTimeResp response) {
                            showOverTimeResult(response);
                        }

                        @Override
                        public IsOverTimeResp parseNetworkResponse(Response response) throws IOException {
                            return parseIsOverTimeResponse(response);
                        }

                        public IsOverTimeResp parseIsOverTimeResponse(Response response) throws IOException {
                            // string() reads the whole body in one call, and Gson then maps its
                            // JSON fields onto IsOverTimeResp.
                            String bodyStr = response.body().string();
                            return new Gson().fromJson(bodyStr, IsOverTimeResp.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showShort(CarBillActivity.this, "链接服务器超时");
                        }

                        public void showOverTimeResult(IsOverTimeResp response) {
                            // Both flags are compared as strings. An IsSuccess other than true
                            // gives the retry toast, while success with a Result other than true
                            // leaves the overtime rows as they are and shows nothing.
                            if (response.getIsSuccess().equals("true")) {
                                if (response.getResult().equals("true")) {
                                    String overTimeFeeAmount = response.getFee();
                                    String overTimeText = response.getTime();

                                    if (detailsStatusLayout != null) {
                                        detailsStatusLayout.setVisibility(View.VISIBLE);
                                    }
                                    // The two rows and both dividers are shown together so the
                                    // overtime section appears as one block. For example, a fee of
                                    // 30 is shown as 30元 beside the time text.
                                    timeLayout.setVisibility(View.VISIBLE);
                                    moneyLayout.setVisibility(View.VISIBLE);
                                    divider01.setVisibility(View.VISIBLE);
                                    divider02.setVisibility(View.VISIBLE);
                                    billTimeView.setText(overTimeText);
                                    billMoneyView.setText(overTimeFeeAmount + "元");
                                }
                            } else {
                                ToastUtil.showLong(CarBillActivity.this, "连接服务器超时，请稍后再试");
                            }
                        }
                    });
        }
    }


    // 获取账单
    private void loadBill() {
        String url = "http://203.0.113.7:8043/Account/CheckOrderCompleteInfo";

        // The request runs asynchronously: the callback first parses the body in
        // parseNetworkResponse, and the parsed object is then handed to onResponse.
        OkHttpUtils.post()
                .url(url)
                .addParams("OrderId", orderId)
                .build()
                .execute(new Callback<BillResp>() {
                        @Override
                        public void onResponse(BillResp response) {
                            showBillResult(response);
                        }

                        @Override
                        public BillResp parseNetworkResponse(Response response) throws IOException {
                            return parseBillResponse(response);
                        }

                        public BillResp parseBillResponse(Response response) throws IOException {
                            String bodyStr = response.body().string();
                            return new Gson().fromJson(bodyStr, BillResp.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed request still hides the loading view, so it does not stay
                            // on screen after the failure.
                            loadingView.setVisibility(View.GONE);
                            ToastUtil.showShort(CarBillActivity.this, "链接服务器超时");
                        }

                        public void showBillResult(BillResp response) {
                            if (response.getIsSuccess().equals("true")) {
                                // Every value comes from the single list object of the reply and
                                // is stored before any view is filled, because fillBillViews reads
                                // these fields rather than the response.
                                transmission = response.getList().getAT_MT();
                                carName = response.getList().getCarName();
                                carPicUrl = response.getList().getCarPic();
                                discountAmount = response.getList().getDiscount();
                                insuranceFee = response.getList().getInsurance();
                                pickupShopName = response.getList().getPickupShop();
                                pickupTimeText = response.getList().getPickupTime();
                                rentFeeAmount = response.getList().getRentFee();
                                returnShopName = response.getList().getReturnShop();
                                returnTimeText = response.getList().getReturnTime();
                                seatCount = response.getList().getSeatSize();
                                timeSpan = response.getList().getTimespan();
                                totalAmount = response.getList().getTotalFee();
                                peccancyDepositAmount = response.getList().getPeccancyDeposit();
                                carDepositAmount = response.getList().getCarDeposit();

                                fillBillViews();
                                // The overtime query starts only after a successful bill, so its
                                // rows never appear over a bill that failed to load.
                                checkOverTime(); // 获取是否超时
                                loadingView.setVisibility(View.GONE);
                            } else {
                                loadingView.setVisibility(View.GONE);
                                ToastUtil.showLong(CarBillActivity.this, "连接服务器超时，请稍后再试");
                            }
                        }
                });
    }

    // 账单填充
    private void fillBillViews() {
        // Picasso loads the car picture asynchronously and shows the same f15 drawable both while
        // loading and if the load fails.
        Picasso.with(getApplicationContext())
                .load(carPicUrl)
                .placeholder(R.drawable.f15)
                .error(R.drawable.f15)
                .into(carPicView);
        carNameView.setText(carName);
        atMtView.setText(transmission);
        seatSizeView.setText(seatCount);
        pickupTimeView.setText(pickupTimeText);
        returnTimeView.setText(returnTimeText);
        pickupShopView.setText(pickupShopName);
        // Money values get the 元 suffix, so a rent fee of 120 shows as 120元. The duration later
        // gets the 共 prefix, so a timespan text of 3小时 shows as 共3小时.
        rentFeeView.setText(rentFeeAmount + "元");
        insuranceView.setText(insuranceFee + "元");
        discountView.setText(discountAmount + "元");
        totalFeeView.setText(totalAmount + "元");
        returnShopView.setText(returnShopName);
        durationView.setText("共" + timeSpan);
        peccancyDepositView.setText(peccancyDepositAmount + "元");
        carDepositView.setText(carDepositAmount + "元");
    }
}
