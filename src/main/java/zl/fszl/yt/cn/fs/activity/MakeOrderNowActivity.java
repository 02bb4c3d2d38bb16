/*
 * Lets a signed-in user book a car of one class at one shop right away: it shows the car details
 * passed in the Intent, loads the bookable time packages, and lets the user pick a package or a
 * pickup and return time, then fetches a fee estimate and finally submits the rental. A
 * five-minute countdown starts on open and closes the screen when it runs out. Package and
 * identity lookups go through BaseAction and come back as EventBus events; the other requests use
 * OkHttpUtils callbacks. Chosen times move from pickupMillis and returnMillis into requestBudget,
 * which stores the formatted strings that rentCar later sends, and resetSelection clears them
 * again. Renting first checks for arrears, and a failed rental queries the user's current order so
 * handleOrderStatus can show the matching dialog.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetUsefulePackagesResp;
import zl.fszl.yt.cn.fs.bean.GetVerifyInfoResp;
import zl.fszl.yt.cn.fs.bean.IsArrearsResp;
import zl.fszl.yt.cn.fs.bean.MoneyResp;
import zl.fszl.yt.cn.fs.bean.OrderResp;
import zl.fszl.yt.cn.fs.bean.RentalRrsp;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.fragment.CarCommit_card;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.TimeUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;
import zl.fszl.yt.cn.fs.view.dialog.view.NormalAlertDialog;
import zl.fszl.yt.cn.fs.view.timepick.TimePickerDialog;
import zl.fszl.yt.cn.fs.view.timepick.data.Type;
import zl.fszl.yt.cn.fs.view.timepick.listener.OnDateSetListener;

public class MakeOrderNowActivity extends MyBaseActivity implements OnDateSetListener {

    private final String TAG = MakeOrderNowActivity.class.getName();

    /**
     * Assigned by the generated injector during ButterKnife.inject in onCreate and set back to
     * null by ButterKnife.reset in onDestroy.
     */
    TextView takeoutAddTv;
    TextView backupAddTv;
    TextView topTitleTv;
    ImageView backImage;
    Button goButton;
    TextView tvCarRent;
    TextView tvCarInsurance;
    TextView countdownTv;
    ImageView carImageView;
    TextView carNameTv;
    TextView carStatusTv;
    TextView carPopulationTv;
    TextView carPriceTv;
    TextView carMileageTv;
    TextView pickupTimeTv;
    LinearLayout pickupLayout;
    TextView returnTimeTv;
    LinearLayout returnLayout;
    LinearLayout billLayout;
    TextView imdyNumber;
    TextView durationTv;
    RelativeLayout imdyZhima;
    TextView imdyDeposit;
    TextView tvCarTotal;
    GridView gvCombo;
    LinearLayout mComboLayout;

    /**
     * These look up the same IDs as billLayout, pickupTimeTv and returnTimeTv, so they are second
     * references to the same views.
     */
    private LinearLayout billContainer;
    private TextView pickupTimeView;
    private TextView returnTimeView;

    private String carNumber;

    /**
     * Car details copied from the launching Intent in onCreate. They are only displayed or sent as
     * request parameters; carPrice and carEnduranceMileage default to 0 when the extra is missing.
     */
    private int carPrice;
    private int carEnduranceMileage;
    private String carName;
    private String carStatus;
    private String carPopulation;
    private String carImageUrl;
    private String classCarId;
    private String shopId;
    private String shopName;

    /**
     * Comes from the verify-info response. "0" triggers the GO_ACCESS dialog and stops the go
     * button from checking arrears; null, before any response, does not block.
     */
    private String identityStatus;
    /**
     * Read from SPUtil in onCreate, or from the login result in onActivityResult. It is sent with
     * every account request.
     */
    private String accountId;
    private String deviceId;   //获取设备id
    /**
     * Formatted by requestBudget and cleared to "" by resetSelection. rentCar refuses to submit
     * while either one is empty, so a booking always uses the times of the last budget request.
     */
    private String pickupTimeStr, returnTimeStr;

    /**
     * Filled from the order-info response in handleOrder and read by handleOrderStatus and by the
     * dialog buttons that pass orderId on.
     */
    private String orderId, orderStatus, payStatus, access, accessMessage, sameDevice;

    /**
     * Built on demand in handleOrderStatus. Each field is assigned before show() so the button
     * listeners can dismiss that same instance.
     */
    private NormalAlertDialog unfinishedOrderDialog, sameDeviceDialog, accessDialog;
    private DialogUtil dialogUtil;
    private BaseAction action;

    /**
     * Becomes true once a pickup time is picked or a budget request succeeds. onClick will not
     * open the return-time picker until it is true.
     */
    private boolean timeSelected;
    /**
     * Chosen times in epoch milliseconds, 0 after resetSelection. showReturnPicker builds its
     * range from pickupMillis.
     */
    private long pickupMillis, returnMillis;

    /**
     * Set in onClick just before a picker opens and put back to -1 at the end of onDateSet.
     */
    private int pendingViewId = -1;//当前点击所需要选择时间的view的id,用于pick TimeSet时区分TimePick

    private TimePickerDialog timePicker; //时间选择器dialog

    /**
     * Each getView call of the combo grid also overwrites these with that row's package times.
     */
    private long startMillis, endMillis; //当前选中套餐的套餐时间
    /**
     * Stays 0 until the packages response arrives. It is then cut to the whole minute and used as
     * the base for the pickup range and the package filter.
     */
    private long serverNowMillis; //服务器当前时间对应毫秒
    private long countdownMillis; //倒计时剩余的毫秒
    /**
     * Reused on every countdown tick so that no new Date is made each second.
     */
    private Date countdownDate = new Date();

    /**
     * One slot per package. Each slot is filled the first time getView renders that position.
     */
    private RadioButton[] comboButtons;
    /**
     * Index into packages of the chosen package, or -1 when none is chosen. resetSelection
     * unchecks the button but does not change this value.
     */
    private int selectedIndex = -1;
    /**
     * Holds only the packages that start at least 15 minutes after serverNowMillis, after the
     * event handler has filtered the list.
     */
    private List<GetUsefulePackagesResp.ListEntity> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_car);
        AppManager.getInstance().addActivity(this);
        // Must follow setContentView, because the injector looks up views in the layout set there.
        ButterKnife.inject(this);
        // Registered before requestCombos and requestVerifyInfo so that their result events are
        // delivered to this activity.
        EventBus.getDefault().register(this);

        dialogUtil = new DialogUtil(this);
        action = new BaseAction();

        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID is later sent as DeviceNo in requestOrderInfo. The server answers with
        // sameDevice, which handleOrderStatus checks.
        deviceId = tm.getDeviceId();

        Intent intent = getIntent();
        //车型ID
        classCarId = intent.getStringExtra("ClassCarId");
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("ShopName");
        carImageUrl = intent.getStringExtra("ivCarPri");
        carPrice = intent.getIntExtra("carPrice", 0);
        carEnduranceMileage = intent.getIntExtra("carEnduranceMileage", 0);
        carName = intent.getStringExtra("carName");
        carStatus = intent.getStringExtra("status");
        carPopulation = intent.getStringExtra("population");
        carNumber = intent.getStringExtra("Number");

        // initViews reads the Intent fields set above, and startCountdown writes to countdownTv,
        // so both must run after injection and after the extras are read.
        initViews();
        initDialogs();
        startCountdown();
        requestCombos(); //请求可用套餐
        //检查登录
        accountId = SPUtil.getString2(this, "accountId");
        // With a stored account the identity check starts at once. Without one the login screen
        // opens with request code 2, and onActivityResult resumes the flow.
        if (!TextUtils.isEmpty(accountId)) {
            requestVerifyInfo();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick so the handler cannot call finish or update views after
        // the activity is destroyed.
        countdownHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        // Nulls the injected view fields through the injector's reset.
        ButterKnife.reset(this);
        dialogUtil.release();
    }

    /**
     * Setup runs in initViews and initDialogs, which onCreate calls, so these base-class hooks
     * have nothing to do.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is read as a successful login that returns account_id, which then starts
        // the identity check. Any other result closes this screen. requestCode is not checked;
        // login is the only activity started for a result here.
        if (resultCode == 1) {
            accountId = data.getStringExtra("account_id");
            requestVerifyInfo();
        } else {
            finish();
        }
    }

    /**
     * Fills the static car and shop information and the time prompts. The shop appears as both the
     * pickup and the return address because rentCar sends the same shopId for both.
     */
    public void initViews() {
        //定义布局容器
        billContainer = (LinearLayout) findViewById(R.id.ly_car_bill);
        pickupTimeView = (TextView) findViewById(R.id.tv_car_q);
        returnTimeView = (TextView) findViewById(R.id.tv_car_h);
        //显示界面
        topTitleTv.setText("立即租车");
        //加载车辆图片
        Picasso.with(this).load(carImageUrl).placeholder(R.drawable.f15).error(R.drawable.f15).into(carImageView);
        carNameTv.setText(carName);
        //根据参数确定车辆状态
        carStatusTv.setText(carStatus);
        carPopulationTv.setText(carPopulation + "厢");
        imdyNumber.setText("乘坐" + carNumber);
        carPriceTv.setText("￥" + carPrice + "/小时");
        carMileageTv.setText(carEnduranceMileage + "公里");
        takeoutAddTv.setText(shopName);
        backupAddTv.setText(shopName);
        //选择时间提示
        pickupTimeView.setText("选择取车时间");
        returnTimeView.setText("选择还车时间");
    }

    /**
     * Prepares the loading indicator and three confirm dialogs under string tags. The tags are the
     * keys later passed to showDialog and dismissDialog.
     */
    public void initDialogs() {
        //初始化弹框
        dialogUtil.showProgressWithTag("LOADING", null);
        ///初始化三个不同的对话框
        dialogUtil.showConfirmDialog("GO_PAY", "您有未支付订单，是否前往支付?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_PAY");
                Intent i = new Intent(MakeOrderNowActivity.this, PayActivity.class);
                i.putExtra("order_Id", orderId);
                i.putExtra("account_id", accountId);
                startActivity(i);
            }

            @Override
            public void onCancel(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_PAY");
            }
        });
        // Confirming GO_BLE opens the order with the same order and account extras as GO_PAY, and
        // unlike GO_PAY it also closes this screen.
        dialogUtil.showConfirmDialog("GO_BLE", "您有未完成订单，是否前往完成?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_BLE");
                Intent intent = new Intent(MakeOrderNowActivity.this, BLEActivity.class);
                intent.putExtra("order_Id", orderId);
                intent.putExtra("account_id", accountId);
                MakeOrderNowActivity.this.startActivity(intent);
                finish();
            }

            @Override
            public void onCancel(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_BLE");
            }
        });
        dialogUtil.showConfirmDialog("GO_RECHARGE", "您上一单未结清，请充值余额?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_RECHARGE");
                Intent rechargeIntent = new Intent(MakeOrderNowActivity.this, WalletActivity.class);
                startActivity(rechargeIntent);
            }

            @Override
            public void onCancel(View view) {
                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_RECHARGE");
            }
        });
    }

    //请求当前车型为该门店的适用套餐
    private void requestCombos() {
        // The reply comes back as a GetUseFulPackagesEvent, which the matching onEventMainThread
        // handles.
        Map<String, String> param = new HashMap<String, String>();
        param.put("ShopId", shopId);
        param.put("CarClassId", classCarId);
        action.postAction(GetUsefulePackagesResp.class, "http://203.0.113.7:8043/FeeManager/GetUsefulePackages", param, new GetUseFulPackagesEvent());
    }

    //show the available combos in the grid
    private void setupComboGrid() {
        comboButtons = new RadioButton[packages.size()];
        gvCombo.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                if (packages == null) return 0;
                else return packages.size();
            }

            @Override
            public Object getItem(int i) {
                return packages.get(i);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // CommonViewHolder reuses convertView when one is given, so a recycled row brings
                // back its RadioButton.
                CommonViewHolder holder = CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.item_combo);
                RadioButton btn = holder.findView(R.id.combo_btn, RadioButton.class);

                // The package times come as epoch-millisecond strings. Assigning them here also
                // replaces the activity's startMillis and endMillis each time a row is drawn.
                endMillis = Long.parseLong(packages.get(position).getEndTime());
                startMillis = Long.parseLong(packages.get(position).getStartTime());
                Log.e(TAG, "Start Time Long = " + startMillis);
                Log.e(TAG, "End Time Long = " + endMillis);
                String endTimeStr = formatTime(new Date(endMillis));
                String startTimeStr = formatTime(new Date(startMillis));
                // Only the first button rendered for a position is kept, so later re-renders do
                // not replace the recorded button.
                if (comboButtons[position] == null) {
                    comboButtons[position] = btn;
                }
                // The label is the package name, a line break, then the start and end clock times,
                // for example name, then 14:00-18:00.
                btn.setText(packages.get(position).getName() + "\r\n" + startTimeStr + "-" + endTimeStr);
                return holder.rootView;
            }
        });

        gvCombo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked package unchecks it and passes -1, which clears the form.
                // Tapping any other package unchecks all others first, so at most one stays
                // checked, then applies it.
                if (canClick()) {
                    if (comboButtons[position].isChecked()) {
                        // the same as toggling off
                        comboButtons[position].setChecked(false);
                        position = -1; //no combo is selected
                    } else {
                        //reset all buttons
                        for (RadioButton b : comboButtons) {
                            if (b.isChecked()) b.setChecked(false);
                        }
                        comboButtons[position].setChecked(true);
                    }
                    selectCombo(position);
                }
            }
        });
    }

    /**
     * 选中了套餐后,根据套餐自动设置取车和还车时间,然后请求预算
     *
     * @param index 选中的套餐在套餐集合里的索引,-1表示取消选中,即重置界面
     */
    private void selectCombo(int index) {
        // Stores the index even when it is -1, so later code knows no package is active.
        selectedIndex = index;
        if (index == -1) {
            //恢复所有订单数据
            resetSelection();
        } else {
            //已选中套餐,按套餐时间设置取车和还车时间
            endMillis = Long.parseLong(packages.get(index).getEndTime());
            startMillis = Long.parseLong(packages.get(index).getStartTime());
            //当前时间5分钟后早于套餐开始时间时,取车时间设为当前时间5分钟后
            long nowPlus5 = serverNowMillis + 5 * 60 * 1000;
            if (nowPlus5 < startMillis) {
                startMillis = nowPlus5;
                pickupMillis = startMillis;
                returnMillis = endMillis;
            }
            // showDuration resets the whole form and returns early if the end is before the start.
            showDuration(startMillis, endMillis);
            pickupTimeView.setText(formatShortDateTime(new Date(startMillis)));
            returnTimeView.setText(formatShortDateTime(new Date(endMillis)));
            // Requests the fee estimate for the package times; requestBudget also stores the
            // strings rentCar sends.
            requestBudget(startMillis, endMillis);
        }
    }

    /**
     * The countdown is always five minutes: 5 minutes after now minus now gives 300000 ms. In a
     * time zone with a whole-hour offset it first shows as 05分00秒.
     */
    private void startCountdown() {

        Calendar current = Calendar.getInstance();
        long now = current.getTimeInMillis();

        current.add(Calendar.MINUTE, 5);

        countdownMillis = current.getTimeInMillis() - now;

        Date date = new Date(countdownMillis);
        String str = new SimpleDateFormat("mm分ss秒").format(date);
        countdownTv.setText(str);
        // The first tick is sent at once, so the handler subtracts its first second right away.
        // The screen closes after 300 ticks, about 299 seconds from start.
        countdownHandler.sendEmptyMessage(1);
    }

    //选择取车时间
    public void showPickupPicker() {

        Calendar current = Calendar.getInstance();
        current.clear();
        current.setTimeInMillis(serverNowMillis);

        //分钟不为0时减去1分钟
        if (current.get(Calendar.MINUTE) != 0) {
            current.add(Calendar.MINUTE, -1);
        }

        //取5分钟后为起始点
        current.add(Calendar.MINUTE, 5);
        long min = current.getTimeInMillis();

        //最大值为起始点加一小时
        current.add(Calendar.HOUR_OF_DAY, 1);
        long max = current.getTimeInMillis();

        current.clear();

        // Style 0 is passed unchanged to the picker builder. Confirming the dialog calls onDateSet
        // with the chosen time.
        showTimePicker(min, max, 0);
        timePicker.show(getSupportFragmentManager(), "IMM");
    }

    //选择还车时间
    public void showReturnPicker() {

        Calendar current = Calendar.getInstance();
        current.clear();
        current.setTimeInMillis(pickupMillis); //还车必须比取车时间晚

        //限还车比取车至少晚一小时
        current.add(Calendar.HOUR, 1);

        //分钟不为0时减去1分钟
        if (current.get(Calendar.MINUTE) != 0) {
            current.add(Calendar.MINUTE, -1);
        }
        //开始时间要比当前选择的取车时间+1小时
        long min = current.getTimeInMillis(); //最小值


        // The maximum is one month after the minimum, minus a number of days set by the count
        // TimeUtil.getDaysOfMonth returns. Above 30 it is 3 days earlier, for 29 or 30 it is 2
        // days earlier, and otherwise 1 day earlier.
        int days = TimeUtil.getDaysOfMonth(current.getTime());
        current.add(Calendar.MONTH, 1);

        //按当月天数调整最大值
        if (days > 30) {
            current.add(Calendar.DAY_OF_MONTH, -2);
        } else if (days > 28) {
            current.add(Calendar.DAY_OF_MONTH, -1);
        }

        current.add(Calendar.DAY_OF_MONTH, -1);
        long max = current.getTimeInMillis();

        showTimePicker(min, max, 0);
        timePicker.show(getSupportFragmentManager(), "IMM");

    }

    //时间选择对话框
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millisSecond) {

        Calendar start = Calendar.getInstance();

        // Choosing a pickup only records it and sets timeSelected. No budget is requested until a
        // return time is chosen.
        if (pendingViewId == R.id.ly_car_q) {
            timeSelected = true;
            start.clear();
            start.setTimeInMillis(millisSecond);
            pickupTimeView.setText(formatShortDateTime(start.getTime()));
            pickupMillis = start.getTimeInMillis();

            // A pickup at or after the chosen package's start unchecks that package's button.
            // selectedIndex itself is left unchanged.
            if (packages != null && selectedIndex >= 0) {
                String packageStart = packages.get(selectedIndex).getStartTime();
                long packageStartMillis = Long.valueOf(packageStart);
                if (pickupMillis >= packageStartMillis) {
                    comboButtons[selectedIndex].setChecked(false);
                }
            }

        } else if (pendingViewId == R.id.ly_car_h) {

            start.clear();
            start.setTimeInMillis(millisSecond);
            returnTimeView.setText(formatShortDateTime(start.getTime()));
            returnMillis = start.getTimeInMillis();
            showDuration(pickupMillis, returnMillis);

            //如果选择了套餐,在选还车时间时需要判断,如果小于该时间,则取消选中
            if (packages != null && selectedIndex >= 0) {
                Log.e(TAG,"选中了套餐");
                String endTime = packages.get(selectedIndex).getEndTime();
                long packageEndMillis = Long.parseLong(endTime);
                if (start.getTimeInMillis() <= packageEndMillis) {
                    Log.e(TAG,"选择时间不包含在套餐内");
                    comboButtons[selectedIndex].setChecked(false);
                    gvCombo.deferNotifyDataSetChanged(); //刷新套餐列表
                }
            }
            requestBudget(pickupMillis, returnMillis);
        }
        // Cleared so a later callback without a fresh onClick matches neither branch.
        pendingViewId = -1;
    }

    // 还原为初始状态：只选择了车型，其它参数都是空的
    public void resetSelection() {
        timeSelected = false;
        returnMillis = 0;
        pickupMillis = 0;
        pickupTimeStr = "";
        returnTimeStr = "";
        pickupTimeView.setText("选择取车时间");
        returnTimeView.setText("选择还车时间");
        durationTv.setText("0时0分");
        billContainer.setVisibility(View.GONE);
        //取消选择套餐
        if (selectedIndex >= 0) {
            comboButtons[selectedIndex].setChecked(false);
        }
    }

    //计算时间差
    private void showDuration(long pickup, long ret) {
        //没有设置好时间
        if ((ret - pickup) < 0) {
            ToastUtil.showToast(BMapManager.getContext(), "时间参数有误，请重新选择");
            resetSelection();
            return;
        }

        StringBuilder sb = new StringBuilder();

        long ms = ret - pickup;
        // The span is split into whole days, remaining hours and remaining minutes. Example: 1 day
        // 30 minutes gives days 1, hours 0, mins 30.
        long days = ms / (24 * 60 * 60 * 1000);
        long hours = (ms / (60 * 60 * 1000) - days * 24);
        long mins = ((ms / (60 * 1000)) - days * 24 * 60 - hours * 60);

        // Zero parts are dropped, except that hours are shown as 0 when minutes follow. Example:
        // 1d 0h 30m shows 1天0时30分, exactly 2h shows 2时, exactly 1d shows 1天, and under one minute
        // shows an empty string.
        if (days != 0) {
            sb.append(days).append("天");
            if (hours == 0) {
                if (mins != 0) {
                    sb.append(hours).append("时");
                    sb.append(mins).append("分");
                }
            } else {
                sb.append(hours).append("时");
                if (mins != 0) {
                    sb.append(mins).append("分");
                }
            }
        } else {
            if (hours == 0) {
                if (mins != 0) {
                    sb.append(hours).append("时");
                    sb.append(mins).append("分");
                }
            } else {
                sb.append(hours).append("时");
                if (mins != 0) {
                    sb.append(mins).append("分");
                }
            }
        }
        durationTv.setText(sb.toString());
    }

    private void requestVerifyInfo() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("AccountId", accountId);
        // The reply comes back as a GetVerifyInfoEvent, which dismisses LOADING and handles
        // identityStatus.
        action.postAction(GetVerifyInfoResp.class, "http://203.0.113.7:8043/User/GetVerifyInfo", param, new GetVerifyInfoEvent());
    }

    private void requestBudget(long pickup, long ret) {
        // LOADING stays visible until handleBudget or onError dismisses it.
        dialogUtil.showDialog("LOADING");
        // The times are sent to the server minute-precise, in the form year-month-day hour:minute.
        // The same strings are kept for rentCar.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        pickupTimeStr = sdf.format(new Date(pickup));
        returnTimeStr = sdf.format(new Date(ret));

        // The coupon and type parameters are always sent as "0".
        OkHttpUtils
                .post()
                .url("http://203.0.113.7:8043/Account/GetBudgetData")
                .addParams("CarClassId", classCarId)
                .addParams("PickupTime", pickupTimeStr)
                .addParams("Returntime", returnTimeStr)
                .addParams("AccountId", accountId)
                .addParams("ShopID", shopId)
                .addParams("CouponID", "0")
                .addParams("Type", "0")
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response) {

                        // The cast holds because parseNetworkResponse returns a MoneyResp, and
                        // OkHttpUtils passes that object here.
                        handleBudget((MoneyResp) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseBudget(response);
                    }

                    public MoneyResp parseBudget(Response response) throws IOException {
                        String res = response.body().string();
                        Log.e(TAG, res);
                        Gson gson = new Gson();
                        return gson.fromJson(res, MoneyResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dialogUtil.dismissDialog("LOADING");
                        Log.e(TAG, "GetBudgetData连接服务器超时");
                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时" + e.getMessage());
                    }


                    //选择时间后，可以进行租车了，更新页面
                    public void handleBudget(MoneyResp response) {

                        // Success shows the rent, insurance, total and deposit and reveals the
                        // bill section. Failure clears the form and shows the server's message.
                        if (response.getIsSuccess().equals("true")) {
                            String amount = response.getList().getRentalDeposit(); //押金
                            String total = response.getList().getTotalFee();
                            Double rent = response.getList().getCost();
                            Double insurance = response.getList().getInsurance();

                            tvCarRent.setText(rent + "元");
                            tvCarInsurance.setText(insurance + "元");
                            tvCarTotal.setText(total + "元");
                            imdyDeposit.setText(amount + "元");

                            billContainer.setVisibility(View.VISIBLE); //显示账单布局
                            dialogUtil.dismissDialog("LOADING");

                            // Also unlocks the return picker; this matters when the times came
                            // from a package rather than from the pickup picker.
                            timeSelected = true;
                        } else {
                            dialogUtil.dismissDialog("LOADING");
                            resetSelection();
                            ToastUtil.showToast(MakeOrderNowActivity.this, response.getMessage());
                        }
                    }
                });
    }

    //判断订单状态
    private void requestOrderInfo() {
        // Sends the account and device IDs. handleOrder stores the six order fields, then
        // handleOrderStatus decides which dialog to show.
        OkHttpUtils
                .post()
                .url("http://203.0.113.7:8043/Account/GetOrderInfo_")
                .addParams("AccountId", accountId)
                .addParams("DeviceNo", deviceId)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response) {

                        handleOrder((OrderResp) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseOrder(response);
                    }

                    public OrderResp parseOrder(Response response) throws IOException {
                        String res = response.body().string();
                        Log.e(TAG, res);
                        Gson gson = new Gson();
                        return gson.fromJson(res, OrderResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "GetOrderInfo_连接服务器超时");
                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                    }

                    //获取订单信息，处理订单
                    public void handleOrder(OrderResp response) {
                        if (response.getIsSuccess().equals("true")) {
                            orderId = response.getOrderId();
                            orderStatus = response.getOrderStatus();
                            payStatus = response.getPayStatus();
                            access = response.getAccess();
                            accessMessage = response.getAccessMessage();
                            sameDevice = response.getSameDevice();
                            handleOrderStatus();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "订单失败");
                        }
                    }
                });
    }

    //根据订单状态提示用户
    private void handleOrderStatus() {
        // Nothing is shown when orderId is empty or "0". Otherwise the checks run in order, and
        // only the first match is acted on: unpaid, then access refused, then another device, then
        // order status 1 with pay status 1, then order status 2.
        if (!(TextUtils.isEmpty(orderId))) {
            if (!(orderId.equals("0"))) {
                //排除订单为空后才判断，订单存在且支付状态为未支付要求去支付
                if (payStatus.equals("0")) {
                    // Opens the prepared GO_PAY dialog, whose confirm button opens PayActivity for
                    // orderId.
                    dialogUtil.showDialog("GO_PAY");
                } else if (access.equals("false")) {
                    //不允许租车时提示原因
                    ToastUtil.showToast(BMapManager.getContext().getApplicationContext(), accessMessage);
                    // The refusal reason is shown both as a toast and in a one-button dialog that
                    // only closes.
                    accessDialog = new NormalAlertDialog.Builder(this)
                            .setHeight(0.23f)
                            .setWidth(0.65f)
                            .setTitleVisible(true)
                            .setTitleText("温馨提示")
                            .setTitleTextColor(R.color.black_light)
                            .setContentText(accessMessage)
                            .setContentTextColor(R.color.black_light)
                            .setSingleMode(true)
                            .setSingleButtonText("知道了")
                            .setSingleButtonTextColor(R.color.black_light)
                            .setCanceledOnTouchOutside(true)
                            .setSingleListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    accessDialog.dismiss();
                                }
                            })
                            .build();
                    accessDialog.show();
                } else if (sameDevice.equals("false")) {
                    //账号在其他设备登录
                    sameDeviceDialog = new NormalAlertDialog.Builder(this)
                            .setHeight(0.23f)
                            .setWidth(0.65f)
                            .setTitleVisible(true)
                            .setTitleText("温馨提示")
                            .setTitleTextColor(R.color.black_light)
                            .setContentText("您的账号在其他设备登录，请重新登录")
                            .setContentTextColor(R.color.black_light)
                            .setLeftButtonText("取消")
                            .setLeftButtonTextColor(R.color.black_light)
                            .setRightButtonText("确定")
                            .setRightButtonTextColor(R.color.black_light)
                            .setOnClickListener(new DialogOnClickListener() {
                                @Override
                                public void onConfirm(View view) {
                                    sameDeviceDialog.dismiss();
                                }

                                @Override
                                public void onCancel(View view) {
                                    sameDeviceDialog.dismiss();
                                    Intent loginIntent = new Intent(MakeOrderNowActivity.this, LoginActivity.class);
                                    loginIntent.putExtra("phone", LoginStatus.getInstance().getPhone());
                                    startActivity(loginIntent);
                                }
                            })
                            .build();
                    sameDeviceDialog.show();
                } else if (orderStatus.equals("1")) {
                    if (payStatus.equals("1")) {
                        // Orders with status 1 show a dialog only when payStatus is "1". Any other
                        // pay status shows nothing.
                        unfinishedOrderDialog = new NormalAlertDialog.Builder(MakeOrderNowActivity.this)
                                .setHeight(0.23f)
                                .setWidth(0.65f)
                                .setTitleVisible(true)
                                .setTitleText("温馨提示")
                                .setTitleTextColor(R.color.black_light)
                                .setContentText(accessMessage + "，是否前往完成?")
                                .setContentTextColor(R.color.black_light)
                                .setLeftButtonText("确定")
                                .setLeftButtonTextColor(R.color.black_light)
                                .setRightButtonText("取消")
                                .setRightButtonTextColor(R.color.black_light)
                                .setOnClickListener(new DialogOnClickListener() {
                                    @Override
                                    public void onConfirm(View view) {
                                        unfinishedOrderDialog.dismiss();
                                        Intent intent = new Intent(MakeOrderNowActivity.this, BLEActivity.class);
                                        intent.putExtra("order_Id", orderId);
                                        intent.putExtra("account_id", accountId);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel(View view) {
                                        unfinishedOrderDialog.dismiss();
                                    }
                                })
                                .build();
                        unfinishedOrderDialog.show();
                    }
                } else if (orderStatus.equals("2")) {
                    //提示前往完成订单
                    unfinishedOrderDialog = new NormalAlertDialog.Builder(MakeOrderNowActivity.this)
                            .setHeight(0.23f)
                            .setWidth(0.65f)
                            .setTitleVisible(true)
                            .setTitleText("温馨提示")
                            .setTitleTextColor(R.color.black_light)
                            .setContentText(accessMessage + "，是否前往完成?")
                            .setContentTextColor(R.color.black_light)
                            .setLeftButtonText("确定")
                            .setLeftButtonTextColor(R.color.black_light)
                            .setRightButtonText("取消")
                            .setRightButtonTextColor(R.color.black_light)
                            .setOnClickListener(new DialogOnClickListener() {
                                @Override
                                public void onConfirm(View view) {
                                    unfinishedOrderDialog.dismiss();
                                    Intent intent = new Intent(MakeOrderNowActivity.this, BLEActivity.class);
                                    intent.putExtra("order_Id", orderId);
                                    intent.putExtra("account_id", accountId);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onCancel(View view) {
                                    unfinishedOrderDialog.dismiss();
                                }
                            })
                            .build();
                    unfinishedOrderDialog.show();
                }
            }
        }
    }

    public void onClick(View v) {
        // Clicks are ignored whenever canClick() returns false.
        if (canClick()) {
            switch (v.getId()) {
                case R.id.back:
                    //取消倒计时
                    countdownHandler.removeMessages(1);
                    finish();
                    break;
                case R.id.go_btn:
                    dialogUtil.showDialog("LOADING");
                    // An identity status of "0" from the verify response blocks the order. Any
                    // other value, including none yet, goes on to the arrears check.
                    if (TextUtils.equals(identityStatus, "0")) {
                        dialogUtil.dismissDialog("LOADING");
                        ToastUtil.showToast(BMapManager.getContext(), "您的身份信息未认证");
                    } else {
                        OkHttpUtils
                                .post()
                                .url("http://203.0.113.7:8043/User/IsArrears")
                                .addParams("AccountId", accountId)
                                .build()
                                .execute(new Callback() {

                                    @Override
                                    public void onResponse(Object response) {

                                        handleArrears((IsArrearsResp) response);
                                    }

                                    @Override
                                    public Object parseNetworkResponse(Response response) throws IOException {
                                        return parseArrears(response);
                                    }

                                    public IsArrearsResp parseArrears(Response response) throws IOException {
                                        String res = response.body().string();
                                        Log.e(TAG, res);
                                        Gson gson = new Gson();
                                        return gson.fromJson(res, IsArrearsResp.class);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dialogUtil.dismissDialog("LOADING");
                                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                                    }

                                    public void handleArrears(IsArrearsResp response) {
                                        dialogUtil.dismissDialog("LOADING");

                                        // Here isSuccess "true" means the account still owes
                                        // money, so the recharge dialog is shown. Any other value
                                        // proceeds to rentCar.
                                        if (response.getIsSuccess().equals("true")) {
                                            dialogUtil.showDialog("GO_RECHARGE");
                                        } else {
                                            rentCar();
                                        }
                                    }
                                });
                    }
                    break;
                case R.id.ly_car_q:  //选择取车时间
                    pendingViewId = v.getId();
                    // Choosing a new pickup throws away the times, the bill and the package check,
                    // so the return time has to be chosen again.
                    resetSelection();
                    showPickupPicker();
                    break;
                case R.id.ly_car_h:  //选择还车时间上面有依靠取车时间
                    // The return range is built from pickupMillis, so the picker opens only after
                    // a pickup time is set.
                    if (!timeSelected) {
                        ToastUtil.showToast(BMapManager.getContext(), "请选择取车时间");
                    } else {
                        pendingViewId = v.getId();
                        showReturnPicker();
                    }
                default:
                    break;
            }
        }
    }


    //确认租车
    private void rentCar() {
        dialogUtil.showDialog("LOADING");
        // A car status of "0" sends no booking. It only runs the identity check again, and that
        // event handler dismisses the LOADING shown above.
        if (carStatus.equals("0")) {
            requestVerifyInfo();
        } else {
            // The strings are set only by requestBudget and cleared by resetSelection, so this
            // rejects bookings that have no current budget.
            if (TextUtils.isEmpty(pickupTimeStr) || TextUtils.isEmpty(returnTimeStr)) {
                dialogUtil.dismissDialog("LOADING");
                ToastUtil.showToast(BMapManager.getContext(), "请求参数异常,请检查取车时间或还车时间是否正常");
            } else {
                Log.e(TAG, "AccountID = " + accountId);
                Log.e(TAG, "CarClassId = " + classCarId);
                Log.e(TAG, "ReturnShopId = " + shopId);
                Log.e(TAG, "PickupTime = " + pickupTimeStr);
                Log.e(TAG, "Returntime = " + returnTimeStr);
                // The booking returns the car to the same shop and always sends coupon 0.
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.7:8043/Account/RentCar")
                        .addParams("AccountId", accountId)
                        .addParams("CarClassId", classCarId)
                        .addParams("PickShopId", shopId)
                        .addParams("ReturnShopId", shopId)
                        .addParams("PickupTime", pickupTimeStr)
                        .addParams("Returntime", returnTimeStr)
                        .addParams("CouponId", "0")
                        .build()
                        .execute(new Callback() {

                            @Override
                            public void onResponse(Object response) {

                                handleRental((RentalRrsp) response);
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                return parseRental(response);
                            }

                            public RentalRrsp parseRental(Response response) throws IOException {
                                String res = response.body().string();
                                Log.e(TAG, res);
                                Gson gson = new Gson();
                                return gson.fromJson(res, RentalRrsp.class);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                dialogUtil.dismissDialog("LOADING");
                                Log.e(TAG, "RentCar连接服务器超时");
                                ToastUtil.showToast(MakeOrderNowActivity.this, "连接服务器超时");
                            }

                            public void handleRental(RentalRrsp response) {
                                dialogUtil.dismissDialog("LOADING");

                                // The new order, the account and a "wx_gory" marker are saved to
                                // SPUtil before opening PayActivity for the order.
                                if (response.getIsSuccess().equals("true")) {
                                    String orderId = response.getOrderId();
                                    SPUtil.putValue(MakeOrderNowActivity.this, "Orderid", orderId);
                                    SPUtil.putValue(MakeOrderNowActivity.this, "accountId", accountId);
                                    SPUtil.putValue(MakeOrderNowActivity.this, "wx_gory", "1");
                                    Intent intentPay = new Intent(MakeOrderNowActivity.this, PayActivity.class);
                                    intentPay.putExtra("order_Id", orderId);
                                    intentPay.putExtra("account_id", accountId);
                                    startActivity(intentPay);
                                } else {
                                    String message = response.getMessage();
                                    ToastUtil.showToast(getApplicationContext(), message);
                                    // After a refused booking, the current order is fetched so
                                    // that handleOrderStatus can show why.
                                    requestOrderInfo();
                                }
                            }
                        });
            }
        }
    }

//物理键与屏幕上按键，作用一样
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key acts like the back arrow: the countdown stops and the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.countdownHandler.removeMessages(1);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showTimePicker(long min, long max, int type) {

        // A new picker is built on every call with the given limits. Callers then show the dialog
        // stored in timePicker, and the result goes to onDateSet.
        timePicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setPickerStyle(type)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setTitleText("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillis(min)
                .setMaxMillis(max)
                .setThemeColor(getResources().getColor(R.color.blueness))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources()
                        .getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.blueness))
                .setWheelItemTextSize(18).build();

    }

    // 时间格式化
    private String formatShortDateTime(Date date) {
        // Used for the pickup and return labels, for example 05-03 10:11.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }


    private String formatTime(Date date) {
        // Used for the clock times on the package buttons.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /***
     * EventBus监听
     */

    @Subscribe
    public void onEventMainThread(GetVerifyInfoEvent event) {
        Log.e(TAG, "GetVerifyInfoEventresult Code " + event.getResultCode());
        // Dismissed first, whatever the result code, so both the start-up loading and rentCar's
        // loading close here.
        dialogUtil.dismissDialog("LOADING");
        switch (event.getResultCode()) {
            // -1 and -2 are the two error codes handled; they only log and show a toast. Code 0
            // carries a parsed response.
            case -1:
                Log.e(TAG, event.getErrMsg());
                ToastUtil.showToast(BMapManager.getContext(), "请求网络超时");
                break;
            case 0:
                GetVerifyInfoResp resp = event.getResp();
                if (resp.getIsSuccess().equals("true")) {
                    identityStatus = resp.getStatus();
                    if (TextUtils.equals(identityStatus, "0")) {
                        // The GO_ACCESS dialog is built and shown only when the status is "0".
                        // Confirming opens the identity screen and closes this one.
                        dialogUtil.showConfirmDialog("GO_ACCESS", "您未进行身份验证，是否前往?", new DialogOnClickListener() {
                            @Override
                            public void onConfirm(View view) {
                                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_ACCESS");
                                startActivity(new Intent(MakeOrderNowActivity.this, CarCommit_card.class));
                                finish();
                            }

                            @Override
                            public void onCancel(View view) {
                                MakeOrderNowActivity.this.dialogUtil.dismissDialog("GO_ACCESS");
                            }
                        });
                        dialogUtil.showDialog("GO_ACCESS");
                    }
                }
                break;
            case -2:
                ToastUtil.showToast(BMapManager.getContext(), "服务器无响应");
                break;
            default:
                break;
        }
    }

    //使用EventBus获取可用套餐信息
    @Subscribe
    public void onEventMainThread(GetUseFulPackagesEvent event) {
        Log.e(TAG, "GetUseFulPackagesEventresult Code " + event.getResultCode());
        switch (event.getResultCode()) {
            case -1:
                Log.e(TAG, event.getErrMsg());
                ToastUtil.showToast(BMapManager.getContext(), "请求网络超时");
                break;
            case 0:
                GetUsefulePackagesResp resp = event.getResp();
                if (Boolean.valueOf(resp.getIsSuccess())){
                    packages = resp.getList();
                    // The server's nowTime is in seconds, so it is multiplied by 1000 to get
                    // milliseconds.
                    serverNowMillis = Long.valueOf(resp.getNowTime())*1000;

                    //控制一下,什么才算是能选择是套餐
                    serverNowMillis = truncateSeconds(serverNowMillis);
                    // Drops packages that start less than 15 minutes after server time. Example:
                    // server 10:00:40 is cut to 10:00, so the cutoff is 10:15. A start of 10:14:59
                    // is cut to 10:14 and removed; a start of 10:15:30 is cut to 10:15, equal to
                    // the cutoff, and kept.
                    ListIterator<GetUsefulePackagesResp.ListEntity> iterator = packages.listIterator();
                    while (iterator.hasNext()){
                        long packageStartTime = truncateSeconds(Long.valueOf(iterator.next().getStartTime()));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(serverNowMillis);
                        calendar.add(Calendar.MINUTE,15);//当前时间加15分钟才能选
                        Date selectTime = calendar.getTime();

                        //套餐选择的开始时间小于当前时间后15分钟,这个套餐不能定
                        if (new Date(packageStartTime).compareTo(selectTime) < 0){
                            // Removing through the iterator keeps the loop valid while the list
                            // shrinks.
                            iterator.remove();//从前到后迭代,只能用迭代器的删除方法
                        }
                    }

                    Log.e(TAG,"套餐"+packages.isEmpty());//根据所有套餐是否为空,控制整个套餐小布局是否显示
                    // With nothing bookable the whole package section is hidden, and
                    // setupComboGrid is not called.
                    if (packages.isEmpty()){
                        mComboLayout.setVisibility(View.GONE);
                    }else {
                        mComboLayout.setVisibility(View.VISIBLE);
                        setupComboGrid();
                    }
                }
                break;
            case -2:
                ToastUtil.showToast(BMapManager.getContext(), "服务器无响应");
                break;
            default:
                break;
        }
    }
    //把秒截掉,只比较到分钟
    public long truncateSeconds(long millis){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }

    //获取用户信息 EVENT
    public class GetVerifyInfoEvent extends BaseEvent<GetVerifyInfoResp> {
    }

    //获取可用套餐 EVENT
    public class GetUseFulPackagesEvent extends BaseEvent<GetUsefulePackagesResp> {
    }

    //订单的倒计时计算
    public Handler countdownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only message 1 is handled. Each tick takes 1000 ms off the remainder and schedules
            // the next tick while time is left; when the remainder reaches 0 the screen closes.
            switch (msg.what)
            {
                default:
                    return;
                case 1:
                    MakeOrderNowActivity.this.countdownMillis -= 1000;
                    if(countdownMillis>0)
                    {
                        MakeOrderNowActivity.this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                        // The remaining milliseconds are formatted as a time of day to show
                        // minutes and seconds. Example: 299000 ms shows as 04分59秒 in a whole-hour
                        // time zone.
                        MakeOrderNowActivity.this.countdownDate.setTime(MakeOrderNowActivity.this.countdownMillis);
                        String str = new SimpleDateFormat("mm分ss秒").format(MakeOrderNowActivity.this.countdownDate);
                        // Checked because ButterKnife.reset sets the field to null in onDestroy.
                        if (MakeOrderNowActivity.this.countdownTv != null) {
                            MakeOrderNowActivity.this.countdownTv.setText(str);
                        }
                    }
                    else
                    {
                        MakeOrderNowActivity.this.finish();
                    }
                    break;
            }
        }
    };

}
