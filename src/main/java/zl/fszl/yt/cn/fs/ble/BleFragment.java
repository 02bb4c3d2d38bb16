/*
 * Runs the screen for a booked car trip: it loads the trip from the server, finds the car's
 * in-vehicle unit over Bluetooth LE, sends it unlock, lock, renew, status-check and key-change
 * commands, and settles the return. Server calls go through BLEAction and come back as EventBus
 * events, handled in the onEventMainThread overloads. The Bluetooth library calls the DataReceiver
 * and EventReceiver methods. Replies from the unit are joined into hex frames in onDataReceived
 * and parsed on the handler, keyed by the operateType that was current when the frame completed.
 * authCode, operateType and orderStatus are shared across this chain of callbacks, so later steps
 * depend on earlier ones having set them; orderStatus "1" or "2" picks between the waiting and
 * in-use view states.
 */
package zl.fszl.yt.cn.fs.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.CarBillActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.bean.OrderStatusEntry;
import zl.fszl.yt.cn.fs.bean.ProcessResp;
import zl.fszl.yt.cn.fs.bean.ReservationResp;
import zl.fszl.yt.cn.fs.bean.TripResp;
import zl.fszl.yt.cn.fs.ble.action.BLEAction;
import zl.fszl.yt.cn.fs.ble.bean.CommEntry;
import zl.fszl.yt.cn.fs.ble.bean.GetCarPWDByOrderResp;
import zl.fszl.yt.cn.fs.ble.bean.LockData;
import zl.fszl.yt.cn.fs.ble.bean.OverOrderBYOrderResp;
import zl.fszl.yt.cn.fs.ble.utils.BlueTootchCommUtils;
import zl.fszl.yt.cn.fs.ble.utils.ReceviceDataCult;
import zl.fszl.yt.cn.fs.ble.utils.StringUtils;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.TelephonyUtils;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

/**
 * Built with a Context argument instead of a no-argument constructor, which the annotation tells
 * lint to accept. setOrderInfo and setAdapter supply the ids and the Bluetooth adapter that later
 * steps dereference.
 */
@SuppressLint("ValidFragment")
public class BleFragment extends Fragment implements BluetoothIBridgeAdapter.DataReceiver, BluetoothIBridgeAdapter.EventReceiver {

    /**
     * Kept from the constructor and used for toasts, image loading, map routing and dialing; other
     * calls use getContext() instead.
     */
    private final Context context;
    public static final String TAG = BleFragment.class.getName();
    ImageView iv_back;
    TextView mToptitle;
    TextView mFaultroad;
    ImageView tripCarPic;
    LinearLayout llMingdiHou;
    TextView tripCarNameHou;
    TextView trip_carNum_hou;
    LinearLayout ll_current_trip;
    TextView mClockTv;

    TextView mNavBtn;
    TextView mAlterBtn;
    TextView tripReturnAddrsHou;
    TextView mSearchCarBtn;
    TextView tvGetcarTelHou;
    LinearLayout sunb;
    TextView tvPrompt;
    LinearLayout mLoadFaliedLy;
    TextView mResetBtn;
    RelativeLayout mFinCarLy;
    RelativeLayout mUnlockLy;
    RelativeLayout mLockLy;
    Button mReturnCarBtn;

    private String orderId;
    private String accountId;
    private String deviceNo;
    /**
     * dataLoaded becomes true only after a successful trip load, and onStop finishes the activity
     * while it is false.
     */
    private boolean dataLoaded;
    /**
     * tripLoaded stops onCreateView from requesting the trip again once it has loaded.
     */
    private boolean tripLoaded = false;
    /**
     * buttonsEnabled lets onDiscoveryFinished re-enable the search button only the first time it
     * runs.
     */
    private boolean buttonsEnabled;

    //当前位置的经纬度
    private Double startLatitude;//纬度
    private Double startLongitude;//经度

    private DialogUtil dialogUtil;
    /**
     * Last complete frame handed over by the handler.
     */
    private String receivedData;
    private BLEAction bleAction;
    //订单信息
    private Double endLongitude;
    private Double endLatitude;
    private String carName;
    private String carNum;
    private String carPic;
    private String returnAddress;
    private String useTime;
    private String orderStatus;
    private int days;
    private int hours;
    private int minutes;
    private int seconds;
    /**
     * timeParts is never read as numbers. UnlockCommEvent only checks that it is non-null, which
     * means showTripInfo has run.
     */
    private int[] timeParts;
    /**
     * At most one timer runs, because each start removes the previous one from the handler first.
     */
    private TimerRunnable timerRunnable;
    private boolean timerRunning;
    //设备匹配信息
    private BluetoothIBridgeDevice bridgeDevice;
    private BluetoothIBridgeAdapter bridgeAdapter;
    private BlueTootchCommUtils commUtils;
    private CommEntry commEntry;
    private String deviceName; //匹配设备的名称
    private boolean deviceMatched; //提早预防设备重复加载和重复匹配的情况
    private String authCode; //授权码
    private String newKey; //新密码
    /**
     * Set by command 5 and cleared in parseStatus when the second status pair is 00. parseStatus
     * turns it into the isfinish flag.
     */
    private boolean checkingCarStatus; //当前是否发完数据

    @SuppressLint("ValidFragment")
    public BleFragment(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the fragment creates its view, since onCreateView loads the trip with
     * these ids while tripLoaded is false.
     */
    public void setOrderInfo(String orderId, String accountId, String deviceNo) {
        this.orderId = orderId;
        this.accountId = accountId;
        this.deviceNo = deviceNo;
    }

    /**
     * Registers for EventBus first so the trip, password and order events can reach the fragment.
     * The start coordinates come from the host activity's intent and default to 0 when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        dataBuffer = new StringBuilder();
        bleAction = new BLEAction();
        commUtils = new BlueTootchCommUtils();
        commEntry = new CommEntry();
        Intent intent = getActivity().getIntent();
        startLatitude = intent.getDoubleExtra("LANTIDUE", 0);
        startLongitude = intent.getDoubleExtra("LONGTIDUE", 0);
        carResponded = false;
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without a parent; ButterKnife.inject then fills the view fields, and every view
        // access below depends on that order.
        rootView = inflater.inflate(R.layout.activity_zfhou, null);
        ButterKnife.inject(this, rootView);
        mFaultroad.setVisibility(View.GONE);
        dialogUtil = new DialogUtil(getActivity());
        // sunb stays visible until showTripInfo hides it three seconds after the trip arrives, or
        // until a load failure hides it.
        sunb.setVisibility(View.VISIBLE);
        if (!tripLoaded) {
            bleAction.loadData(accountId, orderId);
        }
        return rootView;
    }

    /**
     * A non-null adapter registers this fragment for data and events. Null detaches from the
     * current adapter, stops discovery and forgets it; a second null call does nothing because
     * bridgeAdapter is already null.
     */
    public void setAdapter(BluetoothIBridgeAdapter bluetoothIBridgeAdapter) {
        if (bluetoothIBridgeAdapter != null) {
            Log.e(TAG, "adapter is create");
            bridgeAdapter = bluetoothIBridgeAdapter;
            bridgeAdapter.registerDataReceiver(this);
            bridgeAdapter.registerEventReceiver(this);
        } else if (bridgeAdapter != null) {
            Log.e(TAG, "adapter is ");
            bridgeAdapter.stopDiscovery();
            bridgeAdapter.unregisterDataReceiver(this);
            bridgeAdapter.unregisterEventReceiver(this);
            bridgeAdapter = null;
        }
    }

    /**
     * Leaving the screen before a trip has loaded closes the host activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!dataLoaded) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBluetoothOn() {
    }

    @Override
    public void onBluetoothOff() {
    }

    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
    }

    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

    }

    /**
     * Tears down in this order: unbind views, disconnect a connected device, unregister the
     * Bluetooth and EventBus receivers, release dialogs. It then switches the phone's Bluetooth
     * off and toasts whether disable() returned true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        if (bridgeDevice != null && bridgeDevice.isConnected()) {
            bridgeAdapter.disconnectDevice(bridgeDevice);
        }
        bridgeAdapter.unregisterDataReceiver(this);
        bridgeAdapter.unregisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        dialogUtil.release();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        //关闭蓝牙
        String tip;
        if (adapter != null) {
            if (adapter.disable()) {
                tip = "已经关闭蓝牙";
            } else {
                tip = "蓝牙关闭异常";
            }
            ToastUtil.show(context, tip);
        }
    }

    /**
     * Clears the previous match so onDeviceFound will accept a new device, then scans with 10
     * passed to bleStartScan. The dialog and the timeout start only when the scan reports that it
     * began.
     */
    private void searchDevice() {
        deviceMatched = false;
        bridgeDevice = null;
        if (bridgeAdapter.bleStartScan(10)) {
            dialogUtil.showDialog("SEARCH_DEVICE");
            // After 10 s the search dialog is closed. A toast is shown unless a device was stored
            // and isConnected() on it reports true.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable may fire after the fragment is gone, so it stops without
                    // touching dialogs when the activity is missing or finishing.
                    if (dialogUtil == null || getActivity() == null || getActivity().isFinishing()) {
                        handler.removeCallbacks(this);
                        return;
                    }
                    dialogUtil.dismissDialog("SEARCH_DEVICE");
                    if (bridgeDevice == null || !bridgeDevice.isConnected()) {
                        ToastUtil.show(getContext(), "搜索不到车辆，请确保在车辆附近");
                    }
                }
            }, 10000);//搜索10秒钟设备
        }
    }

    /**
     * Enables the search button the first time a discovery ends. Later discoveries leave it alone,
     * even if a state method disabled it.
     */
    @Override
    public void onDiscoveryFinished() {
        if (!buttonsEnabled) {
            if (mSearchCarBtn != null && !mSearchCarBtn.isEnabled()) {
                mSearchCarBtn.setEnabled(true);
            }
            buttonsEnabled = true;
        }
    }

    /**
     * Accepts only the first device whose name equals deviceName, which was cut to 12 characters
     * when the trip loaded. Stopping the scan and setting deviceMatched keep later reports out.
     * The connect runs 1.5 s later on the handler and toasts if connectDevice returns false.
     */
    @Override
    public void onDeviceFound(final BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        if (deviceMatched || !TextUtils.equals(bluetoothIBridgeDevice.getDeviceName(), deviceName)) {
            return;
        }
        bridgeAdapter.bleStopScan();
        bridgeDevice = bluetoothIBridgeDevice;
        deviceMatched = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始连接
                if (!bridgeAdapter.connectDevice(bridgeDevice)) {
                    ToastUtil.show(getContext(), "唤醒车载设备失败。请重新操作");
                }
            }
        }, 1500);
    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        // This dereferences bridgeDevice, so this callback relies on onDeviceFound() having stored a device
        // first.
        if (!bridgeDevice.equals(bluetoothIBridgeDevice)) {
            bridgeDevice = bluetoothIBridgeDevice;
            Log.e(TAG, "设备" + bluetoothIBridgeDevice.getDeviceName() + "已连接");
        }
        // Once connected, the bond is removed and the search dialog closed. The view state follows
        // orderStatus only while the fragment is resumed, so a connection in the background leaves
        // the UI as it was.
        bluetoothIBridgeDevice.removeBond();
        dialogUtil.dismissDialog("SEARCH_DEVICE");
        ToastUtil.show(context, "匹配到车辆,唤醒车载装置..");
        if (isResumed() && orderStatus.equals("1")) {
            showUnlockState();//已匹配
        }
        if (isResumed() && orderStatus.equals("2")) {
            showReturnCarState();//已匹配
        }
    }

    /**
     * A lost connection sends status 1 back to the ready view and status 2 to the retry view,
     * where the user can search again.
     */
    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
        if (isResumed() && orderStatus.equals("1")) {
            showReadyState(); //连接断开,重新匹配
        }
        if (isResumed() && orderStatus.equals("2")) {
            showResetState(); //连接断开,重新匹配
        }
    }

    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
        // Same state mapping as a disconnect, preceded by a toast.
        ToastUtil.show(context, "设备连接失败，切换到重新匹配界面");
        if (isResumed() && orderStatus.equals("1")) {
            showReadyState();
        }
        if (isResumed() && orderStatus.equals("2")) {
            showResetState();
        }
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {

    }

    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {

    }

    /**
     * operateType holds the command code 1 to 5 of the last request. It also becomes the message's
     * what tag, and GetPasswordEvent and the return confirm dialog read it again later.
     */
    private int operateType;
    /**
     * dataBuffer accumulates hex chunks until onDataReceived sees a complete frame, and is then
     * emptied.
     */
    private StringBuilder dataBuffer;
    /**
     * carResponded is true after a reply arrives while operateType is 5; DelayedRunnable skips its
     * timeout toast when it is set.
     */
    private boolean carResponded;
    private LocationManager locationManager;


    /**
     * Does nothing unless the host BLEActivity allows operation. Apart from back, cancel-order and
     * reload, each id first requires GPS; without it, the location settings open and no action
     * runs.
     */
    public void onClick(View view) {
        if (!((BLEActivity) getActivity()).canOperate()) {
            return;
        }
        if (view.getId() != R.id.back
                && view.getId() != R.id.faultrecoad
                && view.getId() != R.id.failure
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.show(getContext(), "请开启GPS定位...");
            // 没有打开则跳转到定位设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);  // 设置完成后返回到原来的界面
        } else {
            // A disabled Bluetooth adapter only opens the Bluetooth settings, and the switch below
            // still runs for the clicked id.
            if (view.getId() != R.id.back
                    && view.getId() != R.id.faultrecoad
                    && view.getId() != R.id.failure
                    && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                ToastUtil.show(getContext(), "需要打开蓝牙装置与车载设备通信，请开启蓝牙装置");
                Intent intent1 = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityForResult(intent1, 0);    // 设置完成后返回到原来的界面
            }
            switch (view.getId()) {
                case R.id.back:
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                    break;
                case R.id.faultrecoad: //取消订单
                    dialogUtil.showDialog("LOADING");
                    bleAction.cancelOrder(accountId);
                    break;
                case R.id.trip_whistle2_hou:  //百度地图导航
                    // Unboxes the end coordinates set when the trip loaded and the start ones read
                    // in onCreate.
                    double startLat = startLatitude;//起点纬度
                    double startLng = startLongitude;//起点经度
                    double endLat = endLatitude;//终点纬度
                    double endLng = endLongitude;//终点经度
                    LatLng startPoint = new LatLng(startLat, startLng);//初始化起始位置
                    LatLng endPoint = new LatLng(endLat, endLng);//初始化终点位置
                    RouteParaOption option = new RouteParaOption()
                            .startPoint(startPoint)
                            .endPoint(endPoint)
                            .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
                    // openBaiduMapTransitRoute can throw or return false, and either way the toast
                    // is shown. finish() is called afterwards in both cases.
                    boolean routeOpened = false;
                    try {
                        routeOpened = BaiduMapRoutePlan.openBaiduMapTransitRoute(option, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!routeOpened) {
                        ToastUtil.show(getContext(), "无法打开百度地图导航");
                    }
                    BaiduMapRoutePlan.finish(context);
                    break;
                case R.id.alter: //续租
                    operateType = 1;//设置命令标志为续租
                    sendCommand(operateType);
                    break;
                // Starts the find-car chain: NearTimeEvent, then OtherDeviceLogin, then
                // searchDevice when the account check passes.
                case R.id.find_car: //用户搜索车辆的状态
                    bleAction.cheackNearTiem(accountId);
                    break;
                case R.id.tv_getcar_tel_hou: //打电话服务热线
                    TelephonyUtils.call(context, "4001234567");
                    break;
                case R.id.reset: //重试
                    searchDevice();
                    break;
                case R.id.unlock: //开锁
                    // Without an auth code, a password is fetched first. GetPasswordEvent then
                    // sends the command set here.
                    operateType = 2;//设置命令标志为开锁
                    if (TextUtils.isEmpty(authCode)) {
                        dialogUtil.showDialog("LOADING");
                        bleAction.getPasswrod(accountId, deviceNo);//获取密码
                    } else {
                        sendCommand(operateType);
                    }
                    break;
                // Same as unlock, except that no loading dialog is shown before the password
                // request.
                case R.id.lock: //落锁
                    operateType = 3;//设置命令标志为落锁
                    if (TextUtils.isEmpty(authCode)) {
                        bleAction.getPasswrod(accountId, deviceNo);//获取密码
                    } else {
                        sendCommand(operateType);
                    }
                    break;
                case R.id.bt_return_car: //还车
                    // The distance check runs only when all three locations are known. It blocks
                    // the return only if the user is more than 666, as DistanceUtil measures, from
                    // both the car and the return point. Example: 500 from the car and 900 from
                    // the return point still proceeds.
                    carResponded = false;
                    if (currentLocation != null && carLocation != null && returnLocation != null) {
                        double distanceCar = DistanceUtil.getDistance(currentLocation, carLocation);
                        double distanceReturn = DistanceUtil.getDistance(currentLocation, returnLocation);
                        if (distanceCar > 666 && distanceReturn > 666) {
                            ToastUtil.show(getContext(), "车辆距离还车门店过远，不能进行还车操作");
                            break;
                        }
                    }

                    // Confirming sends command 5. The reply reaches the handler as what 5, then
                    // goes through parseStatus, getCarPWDByOrder and the key change (command 4),
                    // and finally to settlement.
                    dialogUtil.showConfirmDialog("CONFIG_BACKUP", "确认还车么？", new DialogOnClickListener() {
                        @Override
                        public void onConfirm(View view) { //确认
                            dialogUtil.dismissDialog("CONFIG_BACKUP");
                            operateType = 5;//命令标志 检查锁车状态
                            sendCommand(operateType);
                        }

                        @Override
                        public void onCancel(View view) { //取消
                            dialogUtil.dismissDialog("CONFIG_BACKUP");
                        }
                    });
                    dialogUtil.showDialog("CONFIG_BACKUP");
                    break;
                case R.id.failure: //重新获取网络数据
                    // Ids missing from setOrderInfo are filled from the host activity before the
                    // reload.
                    if (TextUtils.isEmpty(accountId)) {
                        accountId = ((BLEActivity) getActivity()).getAccountId();
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = ((BLEActivity) getActivity()).getOrderId();
                    }
                    bleAction.loadData(accountId, orderId);
                    break;
            }
        }
    }

    /**
     * Fills the trip views from fields set by the BLE_Event handler, so it must run after they are
     * assigned. useTime "0" makes the clock show a not-started text with no timer running.
     * Otherwise any old timer is removed and a new one starts from useTime seconds, first ticking
     * after one second. Status 1 or 2 picks the starting view state.
     */
    private void showTripInfo() {
        setButtonTexts();
        initDialogs();
        timeParts = new int[]{days, hours, minutes, seconds};
        tripCarNameHou.setText(carName);
        trip_carNum_hou.setText(carNum);
        tvGetcarTelHou.setText("客服热线：400-123-4567");

        tripReturnAddrsHou.setText(returnAddress);
        if (useTime.equals("0")) {
            mClockTv.setText("暂未开始计费");
            timerRunning = false;
        } else {
            if (timerRunnable != null)
                handler.removeCallbacks(timerRunnable);
            timerRunnable = new TimerRunnable(Long.valueOf(useTime) * 1000);
            handler.postDelayed(timerRunnable, 1000);
            timerRunning = true;
        }

        if (TextUtils.equals("1", orderStatus)) {
            showReadyState();
        }
        if (TextUtils.equals("2", orderStatus)) {
            showResetState();
        }
        Picasso.with(context).load(carPic).into(tripCarPic);

        // After three seconds the overlay is hidden. The cancel-order text shows only while no
        // timer runs, that is, when useTime was 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    sunb.setVisibility(View.GONE);
                    if (timerRunning) {
                        mFaultroad.setVisibility(View.GONE);
                    } else {
                        mFaultroad.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 3000);
    }

    /**
     * Calls DialogUtil with the tags LOADING, SEARCH_DEVICE, CANCEL_ORDER_FAIL and SAME_DEVICE,
     * which other methods later show and dismiss by tag. Confirming SAME_DEVICE opens the login
     * screen with the phone stored under loginCode.
     */
    private void initDialogs() {
        dialogUtil.showProgressWithTag("LOADING", null);
        dialogUtil.showProgressWithTag("SEARCH_DEVICE", "正在唤起车载设备");
        dialogUtil.showTipDialog("CANCEL_ORDER_FAIL", "当前订单无法被取消", null);
        dialogUtil.showConfirmDialog("SAME_DEVICE", "您的账号在其他设备登录，请重新登录", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) { //确认
                dialogUtil.dismissDialog("SAME_DEVICE");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("phone", SPUtil.getString2(getContext(), "loginCode"));
                startActivity(intent);
            }

            @Override
            public void onCancel(View view) { //取消
                dialogUtil.dismissDialog("SAME_DEVICE");
            }
        });
    }

    private void setButtonTexts() {
        mToptitle.setText("开始寻车");
        mFaultroad.setText("取消订单");
    }

    /**
     * Waiting-to-unlock view: the find-car panel and navigation are visible and search is enabled,
     * while every other panel and the retry button are hidden.
     */
    private void showReadyState() {//待开锁状态
        mFinCarLy.setVisibility(View.VISIBLE);
        mSearchCarBtn.setEnabled(true);
        mNavBtn.setVisibility(View.VISIBLE);//导航
        mAlterBtn.setVisibility(View.GONE);
        mLockLy.setVisibility(View.GONE);
        mUnlockLy.setVisibility(View.GONE);
        mResetBtn.setVisibility(View.GONE);
        mResetBtn.setEnabled(false);
        mReturnCarBtn.setVisibility(View.GONE);
    }

    /**
     * Unlock view: only the unlock panel and the renew button show, and search and retry are
     * disabled.
     */
    private void showUnlockState() { //已开锁状态
        mFinCarLy.setVisibility(View.GONE);
        mSearchCarBtn.setEnabled(false);
        mNavBtn.setVisibility(View.GONE);
        mAlterBtn.setVisibility(View.VISIBLE);
        mLockLy.setVisibility(View.GONE);
        mUnlockLy.setVisibility(View.VISIBLE);
        mResetBtn.setVisibility(View.GONE);
        mResetBtn.setEnabled(false);
        mReturnCarBtn.setVisibility(View.GONE);
    }

    /**
     * Return view after unlocking: the unlock and lock panels, renew and the return button show,
     * while the find-car panel, navigation and retry hide. mLockLy is made visible only here.
     */
    private void showReturnCarState() { //还车状态
        mFinCarLy.setVisibility(View.GONE);
        mSearchCarBtn.setEnabled(false);
        mNavBtn.setVisibility(View.GONE);
        mAlterBtn.setVisibility(View.VISIBLE);
        mResetBtn.setVisibility(View.GONE);
        mResetBtn.setEnabled(false);
        mUnlockLy.setVisibility(View.VISIBLE);
        mLockLy.setVisibility(View.VISIBLE);
        mReturnCarBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Retry view: navigation and the enabled retry button show, and all panels and the return
     * button hide.
     */
    private void showResetState() {//重试
        mFinCarLy.setVisibility(View.GONE);
        mSearchCarBtn.setEnabled(false);
        mNavBtn.setVisibility(View.VISIBLE);
        mAlterBtn.setVisibility(View.GONE);
        mLockLy.setVisibility(View.GONE);
        mUnlockLy.setVisibility(View.GONE);
        mReturnCarBtn.setVisibility(View.GONE);
        mResetBtn.setVisibility(View.VISIBLE);
        mResetBtn.setEnabled(true);
    }

    /**
     * Without an authCode nothing is sent and only a toast appears. Otherwise a 10 s timeout is
     * armed and the loading dialog shown. A packet is then built on the shared commEntry from
     * authCode, a command byte and a data block, and written to the current device. Codes 1 to 5
     * cover renew, unlock, lock, key change and status check; any other code arms the timeout and
     * dialog but sends nothing.
     */
    private void sendCommand(int command) {
        if (TextUtils.isEmpty(authCode)) {
            Log.e(TAG, "密码为空");
            ToastUtil.show(getContext(), "操作密钥为空");
            return;
        }
        handler.postDelayed(timeoutRunnable, 10000);
        byte[] commData;
        dialogUtil.showDialog("LOADING");
        switch (command) {
            case 1://续租
                commData = commEntry.setAuthCode(authCode).setCommand((byte) -109).setData(CommEntry.DEFALUT_ALTER).getDataPakeget();
                commUtils.sendData(bridgeAdapter, bridgeDevice, commData);
                break;
            case 2://开锁
                commData = commEntry.setAuthCode(authCode).setCommand((byte) -111).setData(CommEntry.DEFALUT_DATA).getDataPakeget();
                commUtils.sendData(bridgeAdapter, bridgeDevice, commData);
                break;
            case 3://落锁
                commData = commEntry.setAuthCode(authCode).setCommand((byte) -110).setData(CommEntry.DEFALUT_DATA).getDataPakeget();
                commUtils.sendData(bridgeAdapter, bridgeDevice, commData);
                break;
            case 4://更换密钥
                // The key-change payload is newKey, set in CheckCarStatusEvent and converted by
                // LockData.
                commData = commEntry.setAuthCode(authCode).setCommand((byte) -105).setData(LockData.convertString2Bytes(newKey)).getDataPakeget();
                commUtils.sendData(bridgeAdapter, bridgeDevice, commData);
                break;
            case 5://检查锁车状态
                // Marks that a status check is in progress; parseStatus reads this flag and may
                // clear it.
                checkingCarStatus = true;
                commData = commEntry.setAuthCode(authCode).setCommand((byte) -108).setData(CommEntry.DEFALUT_CHECK_STATUS).getDataPakeget();
                commUtils.sendData(bridgeAdapter, bridgeDevice, commData);
                break;
        }

    }

    /**
     * Reads 8 hex characters at offset 48, i.e. bytes 24 to 27 of the frame, as four two-character
     * pairs, and does nothing unless the first pair is 01. A 00 in the third pair asks the user to
     * check the doors; otherwise a 00 in the fourth asks to check the lock. Otherwise pairs two to
     * four must read 010101 or 000101 before the car data is requested. Example: "01000101" clears
     * checkingCarStatus, passes both checks and sends isfinish 0, while "01010101" sends isfinish
     * 1 if a check was in progress.
     */
    private void parseStatus(String resultHex) {
        String status = resultHex.substring(48, 56);
        String doorSwitch = status.substring(0, 2);
        if (doorSwitch.equals("01")) {
            String doorState = status.substring(2, 4);
            if (doorState.equals("00")) {
                checkingCarStatus = false;
            }
            String doorState_2 = status.substring(4, 6);
            if (doorState_2.equals("00")) {
                //门没关上
                dialogUtil.dismissDialog("LOADING");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示").setMessage("请检查您的车门是否关好").setPositiveButton("确定", null).show();
            } else {
                String lockState_1 = status.substring(6, 8);
                if (lockState_1.equals("00")) {
                    //锁没锁好
                    dialogUtil.dismissDialog("LOADING");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示").setMessage("请检查您的车锁是否锁好").setPositiveButton("确定", null).show();
                } else {
                    String lockState_2 = status.substring(2, 8);
                    if (lockState_2.equals("010101") || lockState_2.equals("000101")) { //车门门锁关好
                        /**
                         * 请求服务器获取车辆信息
                         */
                        int isfinish = 0;
                        if (checkingCarStatus) {
                            isfinish = 1;
                        }
                        bleAction.getCarPWDByOrder(orderId, deviceNo, isfinish + "");
                    }
                }
            }
        }
    }

    private LatLng currentLocation;
    private LatLng carLocation;
    private LatLng returnLocation;

    /**
     * Keeps the latest non-null position posted on EventBus; the return-car distance check uses
     * it.
     */
    @Subscribe
    public void onEventMainThread(LatLng point) {
        if (point != null) {
            currentLocation = point;
        }
    }

    /**
     * Any chunk ends the wait: the loading dialog closes and the timeout is cancelled before the
     * data is even checked.
     */
    @Override
    public void onDataReceived(BluetoothIBridgeDevice bluetoothIBridgeDevice, byte[] bytes, int byteCount) {//接收数据的回调
        dialogUtil.dismissDialog("LOADING");
        handler.removeCallbacks(timeoutRunnable);
        carResponded = (operateType == 5);
        String data = StringUtils.toHexString(bytes);
        if (data == null) {
            return;
        }
        int length = data.length();
        // A frame is complete when its last byte is hex "23" and this chunk is not 10 bytes long
        // (byteCount * 2 != 20). Until then, chunks are collected in dataBuffer. A complete frame is
        // handed to the handler, tagged with the current operateType.
        if (TextUtils.equals(data.substring(length - 2, length), "23") && byteCount * 2 != 20) {
            // Example: a 6-byte chunk ending in 23 completes the frame, while a 10-byte chunk
            // ending in 23 is buffered as if the frame continued.
            dataBuffer.append(data);
            Message message = handler.obtainMessage();
            message.obj = dataBuffer.toString();
            message.what = operateType;
            handler.sendMessage(message);
            dataBuffer.setLength(0);
            return;
        }
        dataBuffer.append(data);
    }


    //解析后的数据
    private ReceviceDataCult receiveDataCult = new ReceviceDataCult();

    /**
     * Bound to the looper of the thread that constructs the fragment, it carries both the posted
     * runnables and the completed frames. A frame whose fourth byte is 3, 4 or 2 ends with an
     * error toast, and only 1 continues. msg.what, the operateType when the frame completed, then
     * picks the follow-up: 4 starts settlement, 2 reports the unlock while orderStatus is "1", and
     * 5 parses the lock status. Replies tagged 1 or 3 have no follow-up.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) return;
            if (msg.obj instanceof String) {
                String receivedData = msg.obj.toString();
                BleFragment.this.receivedData = receivedData;
                receiveDataCult.parseHex(receivedData);
                if (receiveDataCult.getFourthByte() == 0x03) {//授权码验证失败时
                    dialogUtil.dismissDialog("LOADING");
                    ToastUtil.show(getContext(), "授权码验证失败");
                    return;
                } else if (receiveDataCult.getFourthByte() == 4) {
                    dialogUtil.dismissDialog("LOADING");
                    ToastUtil.show(getContext(), "校验码验证失败");
                    return;
                } else if (receiveDataCult.getFourthByte() == 2) {//遥控控制点火错误时候的代码
                    dialogUtil.dismissDialog("LOADING");
                    ToastUtil.show(getContext(), "请确认是否已经熄火。");
                    return;
                }
                if (receiveDataCult.getFourthByte() != 1) return; //非正常时退出
                switch (msg.what) {
                    case 4: {//更换密码
                        bleAction.settlement(orderId, deviceNo);//更换密钥成功后，开始还车
                        break;
                    }
                    case 2: {  //解析锁车间状态
                        // operateType is read again here, so if another command was issued before
                        // this message runs, the unlock report is skipped.
                        if (operateType == 2) { //此次为开锁，判断服务器为锁车还是用车状态
                            if (orderStatus.equals("1")) { //订单状态为锁车状态
                                bleAction.senUnlockComm(accountId);
                            }
                        }
                        break;
                    }
                    case 5: {
                        parseStatus(receivedData);
                        break;
                    }
                }

            }
        }
    };

    /*
    * 获取后台数据
    * */
    @Subscribe
    public void onEventMainThread(BLEAction.BLE_Event event) {
        Log.e(TAG, "loadData Eventr" + "esultCode " + event.getResultCode());
        // Result 0 copies the trip into fields, builds the car and return-point locations, trims
        // deviceName to 12 characters and splits useTime seconds into parts. Results -1 and -2
        // swap the overlay for the reload panel and leave dataLoaded false.
        switch (event.getResultCode()) {
            case 0: //请求成功
                if (mLoadFaliedLy.getVisibility() == View.VISIBLE) {
                    mLoadFaliedLy.setVisibility(View.GONE);
                }
                TripResp resp = event.getResp();
                tripLoaded = true;
                String longitude = resp.getList().getLongitude();
                String latitude = resp.getList().getLatitude();
                endLongitude = Double.valueOf(longitude);
                endLatitude = Double.valueOf(latitude);
                carName = resp.getList().getCarName();
                carNum = resp.getList().getCarNum();
                carPic = resp.getList().getCarPic();
                returnAddress = resp.getList().getReturnAddress();
                useTime = resp.getList().getUseTime();
                orderStatus = resp.getList().getOrderStatus();
                deviceName = resp.getList().getDeviceName();//设备名
                authCode = resp.getList().getPassword();//授权码

                // The car location reuses the same longitude and latitude strings as the
                // navigation end point.
                Double carLongitude = Double.valueOf(resp.getList().getLongitude());
                Double carLatitude = Double.valueOf(resp.getList().getLatitude());
                Double returnLatitude = resp.getList().getReturnCarLat();
                Double returnLongitude = resp.getList().getReturnCarLon();
                carLocation = new LatLng(carLatitude, carLongitude);
                returnLocation = new LatLng(returnLatitude, returnLongitude);
                if (deviceName.length() > 12) {
                    deviceName = deviceName.substring(0, 12);
                }
                // Example: 90061 seconds gives days 1, hours 25 - 24 = 1, minutes 1501 - 1500 = 1
                // and seconds 90061 - 90060 = 1.
                int calcTime = Integer.valueOf(useTime);
                days = calcTime / 60 / 60 / 24;
                hours = calcTime / 60 / 60 - days * 24;
                minutes = calcTime / 60 - (hours * 60 + days * 24 * 60);
                seconds = calcTime - (days * 24 * 60 * 60 + hours * 60 * 60 + minutes * 60);
                showTripInfo();
                dataLoaded = true;
                // After the trip is shown, a missing Bluetooth adapter closes the activity. A
                // disabled one is requested with code 6, which onActivityResult checks.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    ToastUtil.show(context, "该设备不支持蓝牙装置");
                    getActivity().finish();
                } else if (!bluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 6);
                }

                break;
            case -1: //请求超时
            case -2:
                if (event.getResultCode() == -1) {
                    Log.e(TAG, event.getErrMsg());
                }
                sunb.setVisibility(View.GONE);
                mLoadFaliedLy.setVisibility(View.VISIBLE);
                String tips = "";
                if (event.getResultCode() == -2) {
                    tips = "服务器无响应";
                    tvPrompt.setText("数据获取失败,点击页面刷新");
                    ToastUtil.show(context, tips);
                } else {
                    tips = "请求网络超时";
                    tvPrompt.setText("数据获取失败,点击页面刷新");
                    ToastUtil.show(context, tips);
                }
                dataLoaded = false;
        }
    }

    /**
     * Any unsuccessful send event from BlueTootchCommUtils returns the view to the retry state.
     */
    @Subscribe
    public void onEventMainThread(BlueTootchCommUtils.BTCommEvent event) {
        if (event != null && !event.isSuccess()) {
            ToastUtil.show(context, "操作失败,请重新匹配设备");
            showResetState();
        }
    }

    /**
     * Only a cancelled Bluetooth enable request (code 6) gets a toast; the GPS and settings
     * screens opened with code 0 are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
            ToastUtil.show(context, "应用需要开启蓝牙装置以便控制车载设备");
        }
    }

    /*
    * 请求后台通知车载设备发数据
    * */
    @Subscribe
    public void onEventMainThread(BLEAction.NearTimeEvent event) {
        // Success moves on to the login check. -2 shows the server's message in a NEAR_TIME
        // dialog, -1 toasts a timeout, and neither failure starts a search.
        switch (event.getResultCode()) {
            case 0://发送请求成功
                bleAction.cheackOtherDeviceLogin(accountId, deviceNo); //请求服务器检查登录设备
                break;
            case -1: //请求超时
            case -2:
                String tips = "";
                if (event.getResultCode() == -2) {
                    tips = event.getResp().getMessage();
                    dialogUtil.showTipDialog("NEAR_TIME", tips, null);
                    dialogUtil.showDialog("NEAR_TIME");
                    break;
                } else {
                    Log.e(TAG, event.getErrMsg());
                    tips = "请求网络超时";
                    ToastUtil.show(context, tips);
                    break;
                }
        }
    }


    /*
    * 检查账号是否在其他设备登录的回调
    * */
    @Subscribe
    public void onEventMainThread(BLEAction.OtherDeviceLogin event) {
        // The sameDevice string "false" shows the re-login dialog; any other value starts the
        // device search.
        dialogUtil.dismissDialog("LOADING");
        switch (event.getResultCode()) {
            case 0://发送请求成功
                String whenOtherDeviceLogin = event.getResp().getSameDevice();

                if (whenOtherDeviceLogin.equals("false")) { //在别台设备上登录
                    dialogUtil.showDialog("SAME_DEVICE");
                } else {
                    searchDevice();
                }
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                String tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
        }
    }

    /*
    * 向服务器发送开锁时 获取车辆密码的信息
    * */
    @Subscribe
    public void onEventMainThread(BLEAction.GetPasswordEvent event) {
        // Completes an unlock or lock click that had no authCode. The fetched code is stored under
        // BLE_PWD and the pending operateType is sent right away.
        dialogUtil.dismissDialog("LOADING");
        switch (event.getResultCode()) {
            case 0://发送请求成功
                authCode = event.getResp().getDoorPWD();
                SPUtil.putValue(getContext(),"BLE_PWD",authCode);
                sendCommand(operateType);//获取到授权码后立即从当前命令的类型执行对应的发送命令操作
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                String tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                tips = "服务器无响应";
                ToastUtil.show(context, tips);
                break;
        }
    }


    private DelayedRunnable timeoutRunnable = new DelayedRunnable();

    /*
   * 向服务器发送开锁命令的回调
   * */
    @Subscribe
    public void onEventMainThread(BLEAction.UnlockCommEvent event) {
        // Server confirmation of an unlock moves to the return view and sets orderStatus to "2",
        // so later disconnects lead to the retry view. The clock restarts with no initial delay
        // from the useTime loaded with the trip, but only once showTripInfo has set timeParts.
        dialogUtil.dismissDialog("LOADING");
        switch (event.getResultCode()) {
            case 0://发送请求成功
                //开锁状态修改为 还车状态
                showReturnCarState();
                orderStatus = "2";
                if (timeParts != null) {
                    if (timerRunnable != null)
                        handler.removeCallbacks(timerRunnable);
                    timerRunnable = new TimerRunnable(Long.valueOf(useTime) * 1000);
                    handler.post(timerRunnable);
                    timerRunning = true;
                    mFaultroad.setVisibility(View.GONE);
                }
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                String tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                tips = "服务器无响应";
                ToastUtil.show(context, tips);
                break;
        }
    }

    /**
     * First half of cancelling: the server's rule text is shown in a yes/no dialog, and yes sends
     * the actual cancellation, answered by CancelReservationOrderEvent.
     */
    @Subscribe
    public void onEventMainThread(BLEAction.CancelOrderEvent event) {
        dialogUtil.dismissDialog("LOADING");
        ProcessResp resp = event.getResp();
        switch (event.getResultCode()) {
            case 0://发送请求成功
                String rule = resp.getRule();
                dialogUtil.showConfirmDialogWithTitle("CANCEL_ORDER", rule, "是否取消订单", new DialogOnClickListener() {
                    @Override
                    public void onConfirm(View view) { //是
                        dialogUtil.dismissDialog("CANCEL_ORDER");
                        dialogUtil.showDialog("LOADING");
                        bleAction.cancelReservationOrder(accountId);
                    }

                    @Override
                    public void onCancel(View view) { //否
                        dialogUtil.dismissDialog("CANCEL_ORDER");
                    }
                });
                dialogUtil.showDialog("CANCEL_ORDER");
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                String tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                tips = resp.getMessage();
                ToastUtil.show(context, tips);
                break;
        }
    }

    /*
   * 取消订单请求回调
   * */
    @Subscribe
    public void onEventMainThread(BLEAction.CancelReservationOrderEvent event) {
        dialogUtil.dismissDialog("LOADING");
        Log.e(TAG, "CancelReservationOrderEvent" + "result Code " + event.getResultCode());
        String tips = null;
        ReservationResp resp = event.getResp();
        switch (event.getResultCode()) {
            case 0://发送请求成功
                dialogUtil.dismissDialog("LOADING");
                // isSuccess "true" goes back to the main screen, refreshes the order info and
                // closes this activity; any other value only toasts.
                if (resp.getIsSuccess().equals("true")) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    ToastUtil.show(getContext(), "取消订单成功");
                    new OrderStatusEntry(getContext()).getOrderInfo(accountId, deviceNo);//重新获取当前列表订单
                    getActivity().finish();
                } else {
                    ToastUtil.show(getContext(), "取消失败");
                }
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                if (resp != null) {
                    tips = resp.getMessage();
                    ToastUtil.show(context, tips);
                }
                break;
        }
    }

    /*
    *还车时 检查车辆锁状态
    * */
    @Subscribe
    public void onEventMainThread(BLEAction.CheckCarStatusEvent event) {
        // Answer to getCarPWDByOrder from parseStatus. On success the new key becomes the payload
        // of command 4, and an empty key falls back to the current authCode. A -2 result shows the
        // server's message in an alert.
        dialogUtil.dismissDialog("LOADING");
        Log.e(TAG, "CheckCarStatusEvent" + "result Code " + event.getResultCode());
        String tips = null;
        GetCarPWDByOrderResp resp = event.getResp();

        switch (event.getResultCode()) {
            case 0://发送请求成功
                dialogUtil.dismissDialog("LOADING");
                if (resp.getIsSuccess().equals("true")) {
                    /**
                     * 更改密钥
                     */
                    newKey = resp.getPassWord();
                    if (TextUtils.isEmpty(newKey)) {
                        Log.e(TAG, "获取到新密钥为空!");
                        newKey = authCode; //暂时自定义
                    }
                    operateType = 4; //标志位置为更改密钥
                    sendCommand(operateType);
                }
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                /*
                 * 提示框
                 */
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示").setMessage(resp.getMesage()).setPositiveButton("确定", null).show();
                break;
        }
    }

    /*
   * 还车结算请求回调
   * */
    @Subscribe
    public void onEventMainThread(BLEAction.SettlementEvent event) {
        // Last step of the return. With isSuccess "true", isNeedexit opens login; otherwise
        // isToBill shows a success tip whose button opens the bill for this order, closes the
        // activity and clears authCode. Boolean.valueOf yields true only for the text "true" in
        // any letter case, so null or other values count as false.
        dialogUtil.dismissDialog("LOADING");
        Log.e(TAG, "SettlementEvent" + "result Code " + event.getResultCode());
        String tips = null;
        OverOrderBYOrderResp resp = event.getResp();
        switch (event.getResultCode()) {
            case 0://发送请求成功
                if (resp.getIsSuccess().equals("true")) {
                    if (Boolean.valueOf(resp.getIsNeedexit())) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (Boolean.valueOf(resp.getIsToBill())) {
                        dialogUtil.showTipDialog("PICKUP_CAR", "还车成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUtil.dismissDialog("PICKUP_CAR");
                                Intent intent = new Intent(getContext(), CarBillActivity.class);
                                intent.putExtra("order_Id", orderId);
                                intent.putExtra("account_id", accountId);
                                getContext().startActivity(intent);
                                getActivity().finish();
                                authCode = null;
                            }
                        });
                        dialogUtil.showDialog("PICKUP_CAR");
                    }
                }
                break;
            case -1: //请求超时
                Log.e(TAG, event.getErrMsg());
                tips = "请求网络超时";
                ToastUtil.show(context, tips);
                break;
            case -2:
                ToastUtil.show(getContext(), "还车失败");
                break;
        }
    }

    //处理超时未响应的任务
    private class DelayedRunnable implements Runnable {
        /**
         * Armed by sendCommand for 10 s and cancelled by the first data chunk, so it runs only if
         * no chunk arrives in that time. It closes the loading dialog and toasts unless
         * carResponded is still set from an earlier status reply.
         */
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                handler.removeCallbacks(this);
                return;
            }
            dialogUtil.dismissDialog("LOADING");
            if (!carResponded) {
                ToastUtil.show(getContext(), "车载设备响应超时\n请确保在距离车辆5米范围内操作");
            }
        }
    }

    /**
     * Counts up from the elapsed time it is given, one second per tick. It reposts itself before
     * checking the activity and removes that post if the activity is gone, so it stops only then.
     * Hours do not wrap at 24: useTime 3725 shows 01时02分06秒 on the first tick, and 100000 shows 27
     * hours.
     */
    class TimerRunnable implements Runnable {
        private long elapsedMillis;

        TimerRunnable(long elapsedMillis) {
            this.elapsedMillis = elapsedMillis;
        }

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (getActivity() == null || getActivity().isFinishing()) {
                handler.removeCallbacks(this);
                return;
            }
            elapsedMillis += 1000;
            long elapsedSeconds = elapsedMillis / 1000;
            String timeString = String.format(Locale.CHINA, "%02d时%02d分%02d秒",
                    elapsedSeconds / 3600, elapsedSeconds / 60 % 60, elapsedSeconds % 60);
            mClockTv.setText(timeString);
        }
    }

}
