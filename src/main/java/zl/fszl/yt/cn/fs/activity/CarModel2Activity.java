/*
 * Lists the car models offered at a pickup shop and opens a reservation screen for the one the
 * user taps. onCreate binds the views, reads ShopId and ShopName from the launching Intent, shows
 * the loading view and posts ShopId to the server. The callback parses the JSON reply with Gson
 * into CarModelResp. On success it stores the list in carModelList and calls showCarModels, which
 * installs an adapter and a row click listener that both read that list. On failure or a network
 * error it hides the loading view and shows a toast. A tapped row's fields are passed as extras to
 * ReservationActivity.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.CarModelResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

public class CarModel2Activity extends MyBaseActivity {
    ImageView back;
    TextView toptitle;
    TextView faultrecoad;
    ListView modelListView;
    SunBabyLoadingView loadingView;
    /**
     * Used as the log tag when the raw server reply is printed.
     */
    private final String TAG = CarModel2Activity.class.getName();

    //服务器返回的车型列表
    private List<CarModelResp.ListBean> carModelList;
    //车型名称
    private TextView carName;
    //手自动
    private TextView at_mt;
    //几厢
    private TextView carSeat;
    //可乘人数
    private TextView peopleNum;
    //取车点ID
    private String shopId;
    //取车点名称
    private String shopName;
    //当前时间
    private String currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model2);

        AppManager.getAppManager().addActivity(this);
        // Must follow setContentView because the injector looks up views in the layout just set.
        // Without it, toptitle and loadingView on the next lines would be null.
        ButterKnife.inject(this);
        toptitle.setText("车型选择");
        loadingView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. shopId is sent as the request parameter
        // and later passed on to the reservation screen.
        shopId = intent.getStringExtra("ShopId");
        shopName = intent.getStringExtra("ShopName");
        // The request is asynchronous, so carModelList stays null until a reply arrives.
        loadCarModels();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    //加载车型
    private void loadCarModels() {
        // Sends a form POST whose only parameter is ShopId.
        OkHttpUtils
                .post()
                .url("http://203.0.113.7:8043/Account/SearchCar")
                .addParams("ShopId", shopId)
                .build()
                .execute(new Callback<CarModelResp>() {

                    @Override
                    public void onResponse(CarModelResp response) {
                        handleResponse(response);
                    }

                    @Override
                    public CarModelResp parseNetworkResponse(Response response)
                            throws IOException {
                        return parseResponse(response);
                    }

                    public CarModelResp parseResponse(Response response)
                            throws IOException {
                        // The response body can be read only once, so it is read into a string,
                        // logged, and then parsed from that string.
                        String json = response.body().string();
                        //打印服务器返回的数据String
                        Log.e(TAG, json);
                        Gson gson = new Gson();
                        return gson.fromJson(json, CarModelResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Hides the loading view so the screen does not stay in its loading state
                        // after a failed request.
                        loadingView.setVisibility(View.GONE);
                        ToastUtil.showToast(CarModel2Activity.this, "链接服务器超时");
                    }

                    public void handleResponse(CarModelResp response) {
                        // Success is a string comparison, so any value other than "true" (for
                        // example "false") takes the else branch and shows the server's message.
                        if (response.getIsSuccess().equals("true")) {
                            carModelList = response.getList();
                            //车型信息展示
                            showCarModels();
                        } else {
                            loadingView.setVisibility(View.GONE);
                            ToastUtil.showToast(CarModel2Activity.this, response.getMessage());
                        }
                    }
                });
    }

    //车型信息展示
    private void showCarModels() {
        //设置Adapter
        modelListView.setAdapter(new BaseAdapter() {


            private TextView price;
            private ImageView carPic;

            @Override
            public int getCount() {
                // Returns 0 rows while the list is null.
                return carModelList == null ? 0 : carModelList.size();
            }

            @Override
            public Object getItem(int position) {
                return carModelList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id is just its position. The click listener reads the list by position,
                // not by this id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getHolder is given convertView, the parent's context and the row layout. The
                // holder's rootView is the view returned for this row.
                CommonViewHolder holder = CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.itme_car_model2);
                carPic = holder.findView(R.id.iv_CarPic2, ImageView.class);
                price = holder.findView(R.id.car_Price2, TextView.class);
                carName = holder.findView(R.id.car_CarName2, TextView.class);
                at_mt = holder.findView(R.id.itme_car_status2, TextView.class);
                carSeat = holder.findView(R.id.xiang2, TextView.class);
                peopleNum = holder.findView(R.id.imdcar_number2, TextView.class);
                Picasso.with(getApplicationContext())
                        .load(carModelList.get(position).getCarPic()).into(carPic);
                // A price of 30, for example, shows as "￥30/小时".
                price.setText("￥" + String.valueOf(carModelList.get(position).getPrice()) + "/小时");
                carName.setText("" + carModelList.get(position).getCarName());
                at_mt.setText(carModelList.get(position).getAT_MT());
                // A seat size of 3 shows as "3厢".
                carSeat.setText(carModelList.get(position).getSeatSize() + "厢");
                peopleNum.setText("可乘" + carModelList.get(position).getPeopleNum());
                //返回holder对应的view
                return holder.rootView;
            }
        });
        //隐藏进度条
        loadingView.setVisibility(View.GONE);
        //条目点击事件
        modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // canClick from the base activity gates the tap. When it returns false, nothing
                // happens.
                if (canClick()) {
                    // The numeric class id is passed as a string under "ClassCarId", while price,
                    // mileage and seat size keep their own types.
                    String classCarId = String.valueOf(carModelList.get(position).getCarClassId());
                    Intent intent = new Intent(getApplicationContext(), ReservationActivity.class);
                    intent.putExtra("ivCarPri", carModelList.get(position).getCarPic());
                    intent.putExtra("carPrice",carModelList.get(position).getPrice());
                    intent.putExtra("carEnduranceMileage",carModelList.get(position).getEnduranceMileage());
                    intent.putExtra("carName", carModelList.get(position).getCarName());
                    intent.putExtra("status", carModelList.get(position).getAT_MT());
                    intent.putExtra("population", carModelList.get(position).getSeatSize());
                    intent.putExtra("ClassCarId",classCarId);
                    intent.putExtra("shopId",shopId);
                    intent.putExtra("ShopName",shopName);
                    intent.putExtra("Number", carModelList.get(position).getPeopleNum());
                    intent.putExtra("CurrentTime",currentTime);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Called through the listener the injector sets on the back button. R.id.back is the only id
     * handled, and it finishes this activity when canClick allows it.
     */
    public void onClick(View view) {
        if (canClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;

            }
        }
    }
}
