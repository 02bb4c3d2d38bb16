/*
 * Shows a Baidu map of rental stores around the user's position and lets the user start an
 * immediate or reserved rental from a store's info window. The map, location client, orientation
 * listener and dialogs are built in onCreateView, so onStart, the location callback and the click
 * handlers need it to have run first. The first location fix pans to the user, requests nearby
 * stores, reveals the map and checks the user's current order; later resumes repeat the store
 * request. Store lists, login changes and car-remind replies arrive through EventBus subscribers.
 * OrderStatusEntry callbacks open the matching dialogs, which DialogUtil keeps under string tags.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.action.HomeAction;
import zl.fszl.yt.cn.fs.activity.CarModelActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.bean.BaseBean;
import zl.fszl.yt.cn.fs.bean.OrderStatusEntry;
import zl.fszl.yt.cn.fs.bean.StoreBean;
import zl.fszl.yt.cn.fs.bean.UsefulCarsRemindResp;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.constant.Request;
import zl.fszl.yt.cn.fs.imp.MyOrientaionListener;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

public class HomeFragment extends Fragment {

    /**
     * Bound by HomeFragment$$ViewInjector; a click starts a fresh store search at the last known
     * position.
     */
    ImageView ivSearchNextData;

    /**
     * Bound by the injector. It is shown only when an immediate rental is chosen at a store with
     * no cars. Map taps, either answer to the CAR_REMIN dialog, or opening a store that has cars
     * hide it again.
     */
    TextView carRemind;

    private MapView mapView;
    private BaiduMap baiduMap;

    private LocationClient locationClient;
    private MyLocationListener locationListener;
    private MyOrientaionListener orientationListener;   //方向传感器监听器

    /**
     * Both coordinates stay 0 until the first fix arrives. The code treats 0 as unknown: it leaves
     * the value out of search parameters and hides store distances.
     */
    private double latitude;     //纬度
    private double longitude;    //经度

    /**
     * Updated by the orientation sensor listener and fed into each location fix as the direction
     * drawn on the map.
     */
    private float bearing;    //朝向
    /**
     * Set true by onCreateView and cleared once the first location fix has run its one-time setup;
     * onResume only re-searches stores after it is false.
     */
    private boolean firstLocation;   //是否第一次定位

    private BitmapDescriptor carIcon;        //可租车的标识
    private BitmapDescriptor emptyCarIcon;   //不可租车的标识

    /**
     * Caches one info window per shop id. It is cleared whenever markers are rebuilt or a new
     * search starts, because the windows belong to the old markers.
     */
    private Map<Integer, InfoWindow> infoWindows;

    /**
     * orderId is filled by an OrderStatusEntry callback and shopId by startOrder; both are passed
     * on to later screens or requests.
     */
    private String accountId, orderId, shopId, deviceId;

    private DialogUtil dialogUtil;          //弹窗类

    private HomeAction homeAction;

    private OrderStatusEntry orderStatusEntry;
    private final String TAG = HomeFragment.class.getName();  //log标签
    /**
     * Milliseconds between location requests, handed to the location client option.
     */
    private int scanSpan = 1000;    //定位间隔
    /**
     * True from onPause or onStop until the next onResume; store results that arrive in between
     * are dropped.
     */
    private boolean paused = false;

    /**
     * Records whether a store window is on the map, so marker and map taps can close it.
     */
    private boolean infoWindowShown;

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            System.exit(1);
        }
        // The device id and the stored account id are later sent together to fetch the user's
        // order status.
        TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();    //获得设备标识
        accountId = SPUtil.getString2(getActivity().getApplicationContext(), "accountId").trim(); //从本地获取登录的id

        homeAction = new HomeAction();    //初始化action
        infoWindows = new HashMap<>();   //初始化信息窗口缓存

        // Only callbacks are stored here. They read dialogUtil at call time, and onCreateView sets
        // it before the first location fix asks for order info.
        initOrderStatusListener();
        // Enables the three subscriber methods below until onDestroy unregisters the fragment.
        EventBus.getDefault().register(this);   //注册消息总线
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            // Re-read so that a login made on another screen is picked up when the fragment starts
            // again.
            accountId = SPUtil.getString2(getActivity().getApplicationContext(), "accountId").trim();
            baiduMap.setMyLocationEnabled(true);       //定位功能
            // Guarded because the client is stopped only in onDestroy, so it may still be running
            // after an onStop.
            if (!locationClient.isStarted()) {
                locationClient.start();                     //百度开始定位
            }
            orientationListener.start(); //开始监听方向变化事件
        }
    }    //开始定位和信息监听

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view runs the first-fix setup again: store search, map reveal, dismissal of
        // the loading dialog and the order check.
        firstLocation = true;   //重新标记为第一次定位
        View root = inflater.inflate(R.layout.home_fragment, null);
        ButterKnife.inject(this, root);           //寻找组件
        initViews(root);                          //初始化视图组件
        // The loading dialog created in initDialogs stays up until the first location fix
        // dismisses it.
        dialogUtil.showDialog("LOADING");
        return root;
    }

    /**
     * Each dialog is created under a tag, and the rest of the class opens and closes it through
     * showDialog and dismissDialog with that tag. This must run before onCreateView shows LOADING.
     */
    private void initDialogs() {
        dialogUtil = new DialogUtil(this.getActivity());
        dialogUtil.showProgressWithTag("LOADING", "\u52a0\u8f7d\u4e2d...");
        // Confirming opens the payment screen for the current orderId and account.
        dialogUtil.showConfirmDialog("ORDER_STATUS", getResources().getString(R.string.order_status_noPay), new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("ORDER_STATUS");
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("order_Id", orderId);
                intent.putExtra("account_id", accountId);

                startActivity(intent);
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("ORDER_STATUS");
            }
        });
        // Confirming opens login, prefilled with the phone number from LoginStatus.
        dialogUtil.showConfirmDialog("SAME_DEVICE", getResources().getString(R.string.same_device_no), new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("SAME_DEVICE");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("phone", LoginStatus.getInstance().getPhone());
                startActivity(intent);
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("SAME_DEVICE");
            }
        });
        dialogUtil.showConfirmDialog("LOGIN", "\u60a8\u6ca1\u6709\u767b\u5f55\uff0c\u662f\u5426\u524d\u5f80\u767b\u5f55?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("LOGIN");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("LOGIN");
            }
        });
        dialogUtil.showConfirmDialog("NO_ACC", "\u60a8\u672a\u8fdb\u884c\u8eab\u4efd\u9a8c\u8bc1\uff0c\u662f\u5426\u524d\u5f80?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("NO_ACC");
                startActivity(new Intent(getActivity(), CarCommit_card.class));
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("NO_ACC");
            }
        });
        // Either answer hides the remind button. Confirming without an account opens the LOGIN
        // dialog. Otherwise it asks HomeAction to register a reminder for the shopId saved by
        // startOrder, and the reply comes back as a CarReminEvent.
        dialogUtil.showConfirmDialog("CAR_REMIN", "\u5982\u679c\u8be5\u7f51\u5e9760\u5206\u949f\u5185\u6709\u8f66\n\u6211\u4eec\u5c06\u4ee5\u77ed\u4fe1\u7684\u65b9\u5f0f\u901a\u77e5\u60a8!", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("CAR_REMIN");
                carRemind.setVisibility(View.GONE);
                if (TextUtils.isEmpty(accountId)) {
                    dialogUtil.showDialog("LOGIN");
                } else {
                    homeAction.carRemin(accountId, shopId);       //调用车辆消息提醒接口
                }
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("CAR_REMIN");
                carRemind.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the order-status checker and maps each of its outcomes to a dialog; the callbacks
     * fire after getOrderInfo is called.
     */
    public void initOrderStatusListener() {

        orderStatusEntry = new OrderStatusEntry(getContext());
        orderStatusEntry.setOrderStatusListener(new OrderStatusEntry.OrderStatusListener() {
            @Override
            public void isPayFalse() {
                Log.e(TAG, "No pay");
                dialogUtil.showDialog("ORDER_STATUS");
            }

            @Override
            public void isAccessFalse() {
                Log.e(TAG, "No access");
                // The tip dialog is rebuilt on each call so it shows the checker's current
                // message.
                dialogUtil.showTipDialog("ACCESS_STATUS", orderStatusEntry.getAccessMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtil.dismissDialog("ACCESS_STATUS");
                    }
                });
                dialogUtil.showDialog("ACCESS_STATUS");

            }

            @Override
            public void isSameDeviceFalse() {
                Log.e(TAG, "Same device");
                // Prompts only when LoginStatus reports the user as logged in.
                if (LoginStatus.getInstance().isLogin()) {
                    dialogUtil.showDialog("SAME_DEVICE");
                }
            }

            @Override
            public void isAlreadyCostFalse() {
                Log.e(TAG, "pay but no cost");
                // Rebuilt on each call so the text reflects the latest status. Confirming opens
                // the BLE screen with the order, the account and the current coordinates.
                dialogUtil.showConfirmDialog(
                        "PAY_STATUS_1",
                        orderStatusEntry.getAccessMessage() + "\uff0c\u662f\u5426\u524d\u5f80\u5b8c\u6210?",
                        new DialogOnClickListener() {
                            @Override
                            public void onConfirm(View view) {
                                dialogUtil.dismissDialog("PAY_STATUS_1");
                                Intent intent = new Intent(getActivity(), BLEActivity.class);
                                intent.putExtra("order_Id", orderId);
                                intent.putExtra("account_id", accountId);
                                intent.putExtra("LANTIDUE", latitude);
                                intent.putExtra("LONGTIDUE", longitude);

                                startActivity(intent);
                            }

                            @Override
                            public void onCancel(View view) {
                                dialogUtil.dismissDialog("PAY_STATUS_1");
                            }
                        });

                dialogUtil.showDialog("PAY_STATUS_1");
            }

            @Override
            public void isAlreadyCostTrue() {
                Log.e(TAG, "pay and alread cost");
                // Same flow as PAY_STATUS_1, kept under its own tag.
                dialogUtil.showConfirmDialog(
                        "PAY_STATUS_2",
                        orderStatusEntry.getAccessMessage() + "\uff0c\u662f\u5426\u524d\u5f80\u5b8c\u6210?",
                        new DialogOnClickListener() {
                            @Override
                            public void onConfirm(View view) {
                                dialogUtil.dismissDialog("PAY_STATUS_2");
                                Intent intent = new Intent(getActivity(), BLEActivity.class);
                                intent.putExtra("order_Id", orderId);
                                intent.putExtra("account_id", accountId);
                                intent.putExtra("LANTIDUE", latitude);
                                intent.putExtra("LONGTIDUE", longitude);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel(View view) {
                                dialogUtil.dismissDialog("PAY_STATUS_2");
                            }
                        });
                dialogUtil.showDialog("PAY_STATUS_2");
            }

            @Override
            public void isGetOrderIDRece(String receivedOrderId) {
                // Kept for the payment and BLE screens opened from the dialogs above.
                orderId = receivedOrderId;
            }
        });
    }

    private void initViews(View root) {
        // The order matters: initMap sets baiduMap, which initMarkers needs for its listener, and
        // initDialogs must create dialogUtil before onCreateView shows LOADING.
        initMap(root);
        initLocation();
        initMarkers();
        initDialogs();
    }

    private void initMap(View root) {
        mapView = (MapView) root.findViewById(R.id.bmapView);
        // Kept hidden until the first location fix reveals it.
        mapView.setVisibility(View.GONE);            //隐藏地图
        baiduMap = mapView.getMap();
        mapView.removeViewAt(1);                     //移除百度的Logo
        mapView.showZoomControls(false);             //隐藏缩放控件

        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(msu);
        //地图点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes any open store window and hides the remind button.
                if (infoWindowShown) {
                    baiduMap.hideInfoWindow();
                    infoWindowShown = false;
                }
                carRemind.setVisibility(View.GONE);
            }
        });
    }

    private void initLocation() {
        locationClient = new LocationClient(getContext());
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);   //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");              //设置坐标类型
        option.setIsNeedAddress(false);              //设置是否需要地址信息
        option.setOpenGps(true);               //设置是否打开gps
        option.setScanSpan(scanSpan);               //设置扫描间隔
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName("FS_JMEV");
        locationClient.setLocOption(option);

        // Created here only; onStart starts it and onStop stops it.
        orientationListener = new MyOrientaionListener(getContext()) ;              //创建方向传感器监听器
        orientationListener.setOnOrientaionChangeListener(new MyOrientaionListener.OnOrientaionChangeListener() {
            @Override
            public void onOrientaionChanged(float v) {
                bearing = v;     //方向改变时更新朝向
            }
        });
    }

    private void initMarkers() {
        carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.nc_03);          //可共享的车标志
        emptyCarIcon = BitmapDescriptorFactory.fromResource(R.mipmap.nch_03);     //不可共享的车标志
        // One window view is shared by every marker. Each click rewrites its texts and button
        // listeners for the clicked store, so every cached InfoWindow shows the latest content.
        final LinearLayout markerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.car_store, null);
        markerView.setPadding(0, 20, 0, 40);
        markerView.setGravity(Gravity.CENTER);
        final Button bt_reservation = (Button) markerView.findViewById(R.id.bt_reservation);    //预约办理
        final Button bt_promptly = (Button) markerView.findViewById(R.id.bt_promptly);      //即时办理
        final TextView tv_store = (TextView) markerView.findViewById(R.id.tv_store);   //车辆网点
        final TextView tv_address = (TextView) markerView.findViewById(R.id.tv_address);   //地址
        final TextView tv_distance = (TextView) markerView.findViewById(R.id.tv_distance);  //距离
        final TextView tv_rent = (TextView) markerView.findViewById(R.id.tv_Rent);   // 可承租车辆

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Clicks are ignored unless MainActivity allows map use. While a window is open, a
                // marker click only closes it, so opening another store takes a second tap.
                if (((MainActivity) getActivity()).canOperateMap()) {
                    if (infoWindowShown) {
                        infoWindowShown = false;
                        baiduMap.hideInfoWindow();
                    } else {
                        final StoreBean store = (StoreBean) marker.getExtraInfo().get("info");
                        assert store != null;
                        // A store that has cars never needs the remind button.
                        if (store.getCarNumber() > 0) {
                            carRemind.setVisibility(View.GONE);
                        }
                        tv_store.setText(store.getShopName() + "\u7ad9\u70b9");
                        tv_address.setText(store.getAddress());
                        // The distance is hidden when there is no position fix or when the store's
                        // distance is empty or the text "null".
                        if (longitude == 0 || latitude == 0) {
                            tv_distance.setVisibility(View.INVISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(store.getDistance()) && !TextUtils.equals(store.getDistance(), "null")) {
                                int distance = Integer.valueOf(store.getDistance());
                                tv_distance.setVisibility(View.VISIBLE);
                                // Example: 850 shows "850 m", 1000 shows "1.0km" and 1500 shows
                                // "1.5km"; the pattern always prints one decimal.
                                if (distance < 1000) {
                                    tv_distance.setText(distance + " m");
                                } else {
                                    DecimalFormat df = new DecimalFormat("#.0");
                                    tv_distance.setText(df.format(distance / 1000.0) + "km");
                                }
                            } else {
                                tv_distance.setVisibility(View.INVISIBLE);
                            }
                        }
                        tv_rent.setText("\u53ef\u79df\u8f66\u8f86:" + store.getCarNumber() + "\u8f86");
                        // Listeners are replaced on every click so they capture the store just
                        // opened.
                        bt_promptly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startOrder(store, "immediately");
                            }
                        });
                        bt_reservation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A reservation first needs the user to accept this notice;
                                // confirming starts a "reserve" order.
                                dialogUtil.showConfirmDialog("NO_ELCT",
                                        "\u56e0\u9884\u7ea6\u8ba2\u5355\u53d6\u8f66\u65f6\u53ef\u80fd\u51fa\u73b0\u7535\u91cf\u4e0d\u8db3\u7684\u60c5\u51b5:\n\u9884\u7ea6\u4f7f\u7528\u65f6\u95f4\u4e3a2-4\u5c0f\u65f6\uff0c\u7535\u91cf\u4e0d\u8db360%\u65f6\u53ef\u514d\u8d39\u53d6\u6d88;\n\u9884\u7ea6\u4f7f\u7528\u65f6\u95f44\u5c0f\u65f6\u4ee5\u4e0a\uff0c\u7535\u91cf\u4e0d\u8db380%\u53ef\u514d\u8d39\u53d6\u6d88;",
                                        new DialogOnClickListener() {
                                            @Override
                                            public void onConfirm(View view) {
                                                dialogUtil.dismissDialog("NO_ELCT");
                                                startOrder(store, "reserve");
                                            }

                                            @Override
                                            public void onCancel(View view) {
                                                dialogUtil.dismissDialog("NO_ELCT");
                                            }
                                        });
                                dialogUtil.showDialog("NO_ELCT");
                            }
                        });
                        LatLng ll = marker.getPosition();
                        // The window is created once per shop id and reused on later clicks until
                        // the cache is cleared.
                        InfoWindow infoWindow = infoWindows.get(store.getShopId());
                        if (infoWindow == null) {
                            infoWindow = new InfoWindow(markerView, ll, -60);
                            infoWindows.put(store.getShopId(), infoWindow);
                        }
                        infoWindowShown = true;
                        baiduMap.showInfoWindow(infoWindow);
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                        baiduMap.setMapStatus(msu);
                    }
                }
                return false;
            }
        });
    }

    /**
     * An immediate order at a store with zero or fewer cars shows the remind button instead of
     * opening the car-model screen, while a reservation always proceeds. shopId is saved in both
     * cases so that a later reminder targets this store.
     */
    private void startOrder(StoreBean store, String order_status) {

        shopId = String.valueOf(store.getShopId());
        if (TextUtils.equals(order_status, "immediately") && store.getCarNumber() <= 0) {
            carRemind.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(getActivity(), CarModelActivity.class);
            intent.putExtra("make_order_extra", order_status);          //立即取车 (预约 )
            intent.putExtra("ShopId", String.valueOf(store.getShopId()));        //网点id
            intent.putExtra("ShopName", String.valueOf(store.getShopName()));    //网点名称
            startActivity(intent);
        }
    }

    private void showStores(List<StoreBean> infos) {
        // Clearing the map removes every marker and window, so the window cache is emptied with
        // it.
        baiduMap.clear();
        infoWindows.clear();
        for (StoreBean info : infos) {
            LatLng point = new LatLng(info.getLatitude(), info.getLongitude());
            BitmapDescriptor descriptor;
            // The icon shows whether a store has cars; counts of zero or below get the empty icon.
            if (info.getCarNumber() > 0) {
                descriptor = carIcon;
            } else {
                descriptor = emptyCarIcon;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(descriptor)
                    .zIndex(5);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            // The store travels in the marker's bundle under "info", where the marker click
            // listener reads it back.
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Target of both injected click listeners; it does nothing unless MainActivity allows map use.
     */
    public void onViewClick(View view) {
        if (((MainActivity) getActivity()).canOperateMap()) {
            switch (view.getId()) {
                case R.id.iv_search_next_data:
                    // Searches again at the last known fix and drops the cached windows; the
                    // results then rebuild the markers through the store subscriber.
                    searchShops(latitude, longitude);
                    infoWindows.clear();
                    break;
                case R.id.car_remind:
                    dialogUtil.showDialog("CAR_REMIN");
                    break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Set so that store results arriving while the fragment is away are not drawn; dismissAll
        // closes any open dialog.
        paused = true;
        dialogUtil.dismissAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        mapView.onResume();
        // On the first resume there is no fix yet, so the location callback makes the initial
        // search. Later resumes repeat it here with the same parameters as searchShops, but
        // without moving the map.
        if (!firstLocation) {
            // 非首次定位时重新搜索网点
            HashMap<String, String> params = new HashMap<>();
            params.put("Page", "null");
            params.put("City", "null");
            params.put("Condition", "null");
            if (latitude != 0) {
                params.put("Latitude", "" + latitude);
            }
            if (longitude != 0) {
                params.put("Longitude", "" + longitude);
            }
            Request.getInstance().sendRequest("http://203.0.113.10:8043/Account/SearchShops_YT", params, new BaseBean<StoreBean>());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location, releases the map, view bindings, bus registration, dialogs and order
        // checker, then detaches the location listener.
        locationClient.stop();
        mapView.onDestroy();
        mapView = null;
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        infoWindows.clear();
        dialogUtil.release();
        orderStatusEntry.release();
        locationClient.unRegisterLocationListener(locationListener);
    }  //关闭资源

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open store window. Location updates keep running until onDestroy; only the
        // orientation sensor stops here.
        paused = true;
        if (infoWindowShown) {
            infoWindowShown = false;
            baiduMap.hideInfoWindow();
        }
        orientationListener.stop();                      //停止监听方向变化事件
    }    //结束定位和信息监听

    /**
     * Pans the map to the given point and requests nearby stores; the results are drawn by the
     * BaseBean<StoreBean> subscriber below.
     */
    private void searchShops(double lat, double lng) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        baiduMap.animateMapStatus(msu);               //将地图移动到定位到的位置
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Page", "null");
        params.put("City", "null");
        params.put("Condition", "null");
        // Zero coordinates count as unknown and are left out of the request.
        if (lat != 0) {
            params.put("Latitude", "" + lat);
        }
        if (lng != 0) {
            params.put("Longitude", "" + lng);
        }
        Request.getInstance().sendRequest("http://203.0.113.10:8043/Account/SearchShops_YT", params, new BaseBean<StoreBean>());
    }    //搜索网点

    @Subscribe
    public void onEventMainThread(LoginStatus loginStatus) {
        System.gc();
        if (loginStatus != null) {
            if (loginStatus.isLogin()) {
                accountId = loginStatus.getToken();
                if (!TextUtils.isEmpty(accountId)) {
                    if (!loginStatus.isActive()) {
                        orderStatusEntry.getOrderInfo(accountId, deviceId);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(BaseBean<StoreBean> storeInfos) {
        // Draws only while not paused and only for a successful, non-empty list, so an empty
        // result keeps the previous markers.
        if (!paused && storeInfos.isSuccess() && storeInfos.getResultsData().size() > 0) {
            showStores(storeInfos.getResultsData());
        }
    }    //网点搜索结果通知

    @Subscribe
    public void onEventMainThread(HomeAction.CarReminEvent event) {
        // -2 and -1 show error toasts, and -1 also logs the message. 0 shows the server's message,
        // and any other code is ignored.
        switch (event.getResultCode()) {
            case -2:
                ToastUtil.show(getContext(), "\u670d\u52a1\u5668\u65e0\u54cd\u5e94");
                break;
            case -1:
                Log.e(TAG, event.getErrMsg());
                ToastUtil.show(getContext(), "\u8bf7\u6c42\u7f51\u7edc\u8d85\u65f6");
                break;
            case 0:
                UsefulCarsRemindResp usefulCarsRemindResp = event.getResp();
                ToastUtil.show(getContext(), usefulCarsRemindResp.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Receives each location fix, every scanSpan milliseconds while the client runs.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The sensor bearing, not a direction from the fix, orients the location arrow; the
            // fix radius sets the accuracy.
            MyLocationData data = new MyLocationData.Builder()
                    .direction(bearing)
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())        //设置纬度
                    .longitude(bdLocation.getLongitude())       //设置经度
                    .build();
            MyLocationConfiguration config =
                    new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.NORMAL,
                            true,
                            null
                    );
            baiduMap.setMyLocationConfigeration(config);
            // 设置定位数据
            baiduMap.setMyLocationData(data);
            latitude = data.latitude;
            longitude = data.longitude;
            // Posts every new position on the bus for other subscribers.
            EventBus.getDefault().post(new LatLng(latitude, longitude));
            // One-time setup per view: search stores, hand the position to MainActivity, reveal
            // the map, dismiss loading, and check orders only when both the account and device ids
            // are non-empty.
            if (firstLocation) {
                searchShops(latitude, longitude);
                ((MainActivity) getActivity()).setLocation(latitude + "", longitude + "");
                if (mapView.getVisibility() == View.GONE) {
                    mapView.setVisibility(View.VISIBLE);
                }
                dialogUtil.dismissDialog("LOADING");
                if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(deviceId)) {
                    orderStatusEntry.getOrderInfo(accountId, deviceId);
                }
                firstLocation = false;
            }
        }
    }
}
