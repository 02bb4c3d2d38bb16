/*
 * Lists the car models offered by one shop and starts an order for the model tapped. onCreate
 * reads the shop and order mode from the launching Intent, registers with EventBus and posts the
 * shop id through BaseAction together with a CarModelEvent. The result returns to
 * onEventMainThread, which hides the loading view and, on code 0, hands the response list to
 * showModels. Each row's click handler checks free cars against the order mode and forwards the
 * model and shop details to either the reservation screen or the immediate-order screen.
 */
package zl.fszl.yt.cn.fs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.CarModelResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

/**
 * 车型选择
 */
public class CarModelActivity extends MyBaseActivity {


    ImageView backIcon;
    TextView titleView;
    TextView faultRecordView;
    XRecyclerView modelListView;
    SunBabyLoadingView loadingView;

    /**
     * shopId and shopName come from the launching Intent and are passed on unchanged with every
     * chosen model.
     */
    private String shopId;// 门店id
    private String shopName;// 门店名字
    /**
     * This is the order mode. reserve sends taps to ReservationActivity and any other value sends
     * them to MakeOrderNowActivity, while immediately also blocks models with no free car.
     */
    private String makeOrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model);
        ButterKnife.inject(this);
        // The activity registers before loadModels so it can receive the result event, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        titleView.setText("车型选择");
        loadingView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        shopId = intent.getStringExtra("ShopId");
        shopName = intent.getStringExtra("ShopName");
        makeOrderType = intent.getStringExtra("make_order_extra");

        // An empty or absent extra falls back to immediately, which turns on the no-free-car check
        // in bindItem.
        if (TextUtils.isEmpty(makeOrderType)) {
            makeOrderType = "immediately"; // 立即租车
        }
        loadModels(shopId);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Unbinding the views and unregistering here pair with inject and register in onCreate. A
        // result that arrives later is no longer delivered to this activity.
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    private void loadModels(String shopId) {
        String url = "http://203.0.113.7:8043/Account/SearchCar";
        Map<String, String> params = new HashMap<>();

        params.put("ShopId", shopId);

        // The new CarModelEvent is handed to BaseAction, and its class is what routes the result
        // back to onEventMainThread.
        new BaseAction<CarModelResp>().postAction(CarModelResp.class, url, params, new CarModelEvent());
    }

    /**
     * Sets up a vertical, static list. Pull-to-refresh and load-more are turned off, so the
     * adapter shows exactly the list from one response.
     */
    private void showModels(List<CarModelResp.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        modelListView.setLayoutManager(manager);
        modelListView.setItemAnimator(new DefaultItemAnimator());

        // 添加分割线
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_item_divider_gray);
        modelListView.addItemDecoration(new DividerItemDecoration(divider));

        modelListView.setLoadingMoreEnabled(false);
        modelListView.setPullRefreshEnabled(false);

        MyRecyclerAdapter adapter = new MyRecyclerAdapter(list);
        modelListView.setAdapter(adapter);
    }

    public void onClick(View view) {
        if (!canClick()) {
            return;
        }

        // Only the toolbar back icon is wired here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CarModelEvent event) {
        loadingView.setVisibility(View.GONE);

        switch (event.getResultCode()) {
            case 0:
                showModels(event.getResp().getList());
                break;
            case -2:
            case -1:
                ToastUtil.showShort(getApplicationContext(), "连接服务器超时");
                break;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView carPicView;
        TextView priceView;
        TextView carNameView;
        TextView statusView;
        TextView compartmentView;
        TextView capacityView;
        TextView availableView;

        MyViewHolder(View itemView) {
            super(itemView);
            carPicView = (ImageView) itemView.findViewById(R.id.iv_CarPic);
            priceView = (TextView) itemView.findViewById(R.id.car_Price);
            carNameView = (TextView) itemView.findViewById(R.id.car_CarName);
            statusView = (TextView) itemView.findViewById(R.id.itme_car_status);
            compartmentView = (TextView) itemView.findViewById(R.id.xiang);
            capacityView = (TextView) itemView.findViewById(R.id.imdcar_number);
            availableView = (TextView) itemView.findViewById(R.id.itme_car_population);
        }
    }

    /**
     * Adapts the model list to rows. A null list is replaced by an empty one, so getItemCount
     * returns 0 instead of failing.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter {

        private List<CarModelResp.ListBean> carList;

        MyRecyclerAdapter(List<CarModelResp.ListBean> cars) {
            carList = cars;

            if (carList == null) {
                carList = new ArrayList<>();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The cast holds because createItemHolder is the only source of holders for this
            // adapter.
            bindItem((MyViewHolder) holder, position);
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(CarModelActivity.this)
                    .inflate(R.layout.itme_car_model, parent, false));
        }

        public void bindItem(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // A new listener is set on each bind, and when tapped it reads the model at the
            // captured position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canClick()) {
                        return;
                    }
                    // A model with zero free cars is refused only in immediately mode. For
                    // example, CarNumber 0 in reserve mode still opens ReservationActivity.
                    if (carList.get(position).getCarNumber() == 0 && TextUtils.equals(makeOrderType, "immediately")) {
                        ToastUtil.showShort(getApplicationContext(), "该车型没有可租车辆");
                    } else {
                        String intentCarID = String.valueOf(carList.get(position).getCarClassId());

                        Intent intent = new Intent();
                        if (TextUtils.equals(makeOrderType, "reserve")) {
                            intent.setClass(CarModelActivity.this, ReservationActivity.class);
                        } else {
                            intent.setClass(CarModelActivity.this, MakeOrderNowActivity.class);
                        }
                        // These extra keys are what the next screen reads, so a renamed key must
                        // change on both sides. The car class id is sent as a string through
                        // String.valueOf.
                        intent.putExtra("ivCarPri", carList.get(position).getCarPic());
                        intent.putExtra("carPrice", carList.get(position).getPrice());
                        intent.putExtra("carEnduranceMileage", carList.get(position).getEnduranceMileage());
                        intent.putExtra("carName", carList.get(position).getCarName());
                        intent.putExtra("status", carList.get(position).getAT_MT());
                        intent.putExtra("population", carList.get(position).getSeatSize());
                        intent.putExtra("ClassCarId", intentCarID);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("ShopName", shopName);
                        intent.putExtra("Number", carList.get(position).getPeopleNum());
                        startActivity(intent);
                    }
                }
            });

            Picasso.with(getApplicationContext())
                    .load(carList.get(position).getCarPic())
                    .into(holder.carPicView);
            // Row texts wrap the raw values, so a price of 35 shows as ￥35/小时 and a CarNumber of 3
            // shows as 可租3辆车.
            holder.priceView.setText("￥" + String.valueOf(carList.get(position).getPrice()) + "/小时");
            holder.carNameView.setText("" + carList.get(position).getCarName());
            holder.statusView.setText(carList.get(position).getAT_MT());
            holder.availableView.setText(" 可租" + carList.get(position).getCarNumber() + "辆车");
            holder.compartmentView.setText(carList.get(position).getSeatSize() + "厢");
            holder.capacityView.setText("可乘" + carList.get(position).getPeopleNum());
        }

        @Override
        public int getItemCount() {
            return carList.size();
        }
    }

    /**
     * Gives this screen its own event type, so EventBus delivers its results only to subscribers
     * that take CarModelEvent.
     */
    private class CarModelEvent extends BaseEvent<CarModelResp> {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key finishes the screen and is consumed, while every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
