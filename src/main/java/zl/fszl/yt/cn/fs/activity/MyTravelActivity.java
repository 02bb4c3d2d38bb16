/*
 * Shows one finished trip: onCreate reads the order id from the "orderId" extra, binds the eleven
 * views and posts the id to MyTripDetail. The callback parses the body with Gson. When the reply
 * reports success and carries a list entity, showDetail fills the car picture, name, plate, times,
 * places, duration and amounts. Otherwise a toast shows either a no-response message or the
 * server's message. The back button only finishes the screen.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.OrderDetailResp;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 行程详情：已结束的订单（Intent 参数 orderId）
 */
public class MyTravelActivity extends MyBaseActivity {
    private final String TAG = MyTravelActivity.class.getName();

    /**
     * Set once in onCreate and sent as OrderId by loadDetail.
     */
    private String orderId;

    private ImageView carPicView;
    private TextView carNameView;
    private TextView licencePlateView;
    private TextView pickupTimeView;
    private TextView returnTimeView;
    private TextView pickupAddressView;
    private TextView returnAddressView;
    private TextView costTimeView;
    private TextView rentalFeeView;
    private TextView discountView;
    private TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel);
        orderId = getIntent().getStringExtra("orderId");
        // Views are bound before the request is sent, because showDetail writes to them as soon as
        // a reply arrives.
        findViews();
        loadDetail();
    }

    private void findViews() {
        ((TextView) findViewById(R.id.toptitle)).setText("行程详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carPicView = (ImageView) findViewById(R.id.travel_car_pic);
        carNameView = (TextView) findViewById(R.id.travel_car_name);
        licencePlateView = (TextView) findViewById(R.id.travel_licence_plate);
        pickupTimeView = (TextView) findViewById(R.id.travel_pickup_time);
        returnTimeView = (TextView) findViewById(R.id.travel_return_time);
        pickupAddressView = (TextView) findViewById(R.id.travel_pickup_address);
        returnAddressView = (TextView) findViewById(R.id.travel_return_address);
        costTimeView = (TextView) findViewById(R.id.travel_cost_time);
        rentalFeeView = (TextView) findViewById(R.id.travel_rental_fee);
        discountView = (TextView) findViewById(R.id.travel_discount);
        totalView = (TextView) findViewById(R.id.travel_total);
    }

    /**
     * 获取订单详情
     */
    private void loadDetail() {
        OkHttpUtils.post()
                .url("http://203.0.113.7:8043/User/MyTripDetail")
                .addParams("OrderId", orderId)
                .build()
                .execute(new Callback<OrderDetailResp>() {
                    @Override
                    public OrderDetailResp parseNetworkResponse(Response response) throws IOException {
                        // The body is logged before parsing. For an empty body Gson returns null,
                        // which onResponse then treats as no response.
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return new Gson().fromJson(string, OrderDetailResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(MyTravelActivity.this, "连接服务器超时");
                    }

                    @Override
                    public void onResponse(OrderDetailResp response) {
                        // Null is tested first, so the else branch handles both failure kinds.
                        // IsSuccess must be exactly the string "true", and a list entity must be
                        // present. For example, {"IsSuccess":"true"} with no list shows the
                        // server's message instead of the details.
                        if (response != null && "true".equals(response.getIsSuccess()) && response.getList() != null) {
                            showDetail(response.getList());
                        } else {
                            // With a null reply, getMessage is never called; the fixed no-response
                            // text is shown instead.
                            ToastUtil.show(MyTravelActivity.this, response == null ? "服务器无响应" : response.getMessage());
                        }
                    }
                });
    }

    private void showDetail(OrderDetailResp.ListEntity detail) {
        // An empty or missing picture URL leaves the ImageView as the layout set it, with no
        // Picasso load.
        if (!TextUtils.isEmpty(detail.getCarPic())) {
            Picasso.with(this).load(detail.getCarPic()).into(carPicView);
        }
        carNameView.setText(detail.getCarName());
        licencePlateView.setText(detail.getLicencePlate());
        // Server strings are shown as received, behind a fixed label. Amounts also get "￥", so a
        // rental fee of "35.5" shows as 租车费用：￥35.5.
        pickupTimeView.setText("取车时间：" + detail.getPickupTime());
        returnTimeView.setText("还车时间：" + detail.getReturnTime());
        pickupAddressView.setText("取车地点：" + detail.getPickupAddress());
        returnAddressView.setText("还车地点：" + detail.getReturnAddress());
        costTimeView.setText("用车时长：" + detail.getCostTimeSpan());
        rentalFeeView.setText("租车费用：￥" + detail.getRentalFee());
        discountView.setText("优惠金额：￥" + detail.getDiscountAmount());
        totalView.setText("合计：￥" + detail.getTotalAmount());
    }
}
