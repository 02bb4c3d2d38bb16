/*
 * Lets a logged-in user reserve a car of one class at one shop. The screen shows the car passed in
 * the Intent, lets the user pick pickup and return times either from server-supplied packages or
 * from a time picker, prices that span, and submits the reservation. onStart fetches identity
 * verification and the package list through BaseAction, and their replies come back as EventBus
 * events to the two onEventMainThread methods; the budget, arrears, reservation and order-state
 * requests use OkHttpUtils callbacks directly. Shared fields carry state between these steps:
 * serverTime from the package reply bounds the pickers and package shifting, the pickup and return
 * millis feed loadBudget, and the strings loadBudget writes are what appointCar submits. A
 * five-minute countdown driven by countdownHandler closes the screen when it runs out.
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

/**
 * Implements OnDateSetListener so that the TimePickerDialog built in buildTimePicker reports the
 * chosen time to onDateSet.
 */
public class ReservationActivity extends MyBaseActivity implements OnDateSetListener {

    /**
     * Fields without a modifier are assigned from ReservationActivity$$ViewInjector in the same
     * package, so making them private would break injection.
     */
    TextView takeupAddTv;
    TextView backupAddTv;
    TextView topTitleTv;
    ImageView backImage;
    /**
     * Looked up with findViewById in initViews rather than injected; their clicks still arrive
     * through the listeners the injector set on the same ids.
     */
    private LinearLayout pickupLayout;
    private LinearLayout returnLayout;
    Button goButton;
    private TextView pickupTimeText;
    private TextView returnTimeText;
    TextView rentText;
    TextView insuranceText;
    TextView totalFeeText;
    TextView countdownText;
    ImageView carImage;
    TextView carNameText;
    TextView statusText;
    TextView populationText;
    TextView priceText;
    TextView mileageText;
    LinearLayout lyCarBill;
    /**
     * Holds the same ly_car_bill view that the injector puts in lyCarBill. It becomes visible
     * after a successful price and is hidden by resetSelection.
     */
    private LinearLayout billLayout;
    TextView numberText;
    TextView durationText;
    RelativeLayout zhimaLayout;
    TextView depositText;
    GridView comboGrid;
    LinearLayout comboLayout;

    /**
     * Kept in fields because each dialog's own button listener dismisses it through the field;
     * handleOrderState builds and stores a new one each time it shows one.
     */
    private NormalAlertDialog unfinishedOrderDialog;
    private NormalAlertDialog loginConflictDialog;
    private NormalAlertDialog accessDeniedDialog;
    private TimePickerDialog timePickerDialog;

    private DialogUtil dialogUtil;
    /**
     * Id of the layout whose picker is open, R.id.ly_car_q or R.id.ly_car_h. onClick sets it
     * before opening the picker and onDateSet puts it back to -1 at its end; with any other value,
     * onDateSet ignores the picked time.
     */
    private int pendingPickerViewId = -1;


    private String logTag = ReservationActivity.class.getName();
    private String carClassId;
    private String accountId;
    /**
     * Reused by the countdown handler on every tick instead of allocating a new Date each second.
     */
    private Date countdownDate = new Date();
    private String carPicUrl;
    private int carPrice;
    private int carEnduranceMileage;
    private String carName;
    private String carStatus;
    private String population;
    private String passengerNumber;
    private String verifyStatus;
    private String orderStatus;
    private String payStatus;
    private String access;
    private String accessMessage;
    private String sameDevice;
    private String orderId;
    private String shopId;
    private String shopName;

    /**
     * Package list from the last successful GetUsefulePackages reply. It is null until that reply
     * arrives, which onDateSet checks before reading it.
     */
    private List<GetUsefulePackagesResp.ListEntity> usefulPackages;
    /**
     * One RadioButton per package position, filled by the adapter's getView; a slot stays null
     * until that position has been drawn.
     */
    private RadioButton[] radioButtons;
    /**
     * Chosen pickup and return instants in epoch millis. Both are 0 after resetSelection, and
     * showReturnPicker builds its range from pickupTimeMillis.
     */
    private long pickupTimeMillis;
    private long returnTimeMillis;

    /**
     * Scratch values overwritten by both the adapter's getView and selectPackage; only the values
     * selectPackage computes reach pricing.
     */
    private long packageStartMillis;
    private long packageEndMillis;

    /**
     * Strings in yyyy-MM-dd HH:mm format, written by loadBudget and cleared by resetSelection.
     * appointCar refuses to submit while either is empty.
     */
    private String pickupTimeStr;
    private String returnTimeStr;
    /**
     * Remaining countdown in millis, reduced by 1000 on each handler tick.
     */
    private long countdownMillis;
    private String deviceId;
    private Calendar calendar;
    private BaseAction networkAction;

    /**
     * Index of the checked package, or -1 when none is checked; only selectPackage sets it.
     */
    private int selectedPackageIndex = -1;
    /**
     * Server clock in millis with seconds cleared, taken from the package reply; it stays 0 until
     * that reply arrives.
     */
    private long serverTime;
    /**
     * Gates the return-time picker. It becomes true after a pickup time is picked or a budget
     * request succeeds, and false after resetSelection.
     */
    private boolean timeSelected;


    /**
     * Each what==1 message is one tick. startCountdown sends the first at once, and every tick
     * that leaves time reschedules itself one second later, so removing message 1 stops the chain.
     * Example: 300000 ms left becomes 299000 on the first tick; the tick that would reach 0 or
     * below finishes the activity instead.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdownMillis = countdownMillis - 1000;
                    if (countdownMillis > 0) {
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        countdownDate.setTime(countdownMillis);
                        String time = new SimpleDateFormat("mm分ss秒").format(countdownDate);
                        if (countdownText != null) {
                            countdownText.setText(time);
                        }
                    } else {
                        // When time runs out, the screen closes itself with no prompt.
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, whose lookups need the inflated
        // layout. EventBus registration must precede onStart, which starts the requests whose
        // replies arrive as events.
        setContentView(R.layout.activity_immediately_car);
        AppManager.getInstance().addActivity(this);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        dialogUtil = new DialogUtil(this);
        networkAction = new BaseAction();

        // The telephony device id is later sent as DeviceNo in loadOrderInfo.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = manager.getDeviceId();

        // Car details arrive as Intent extras from the launching screen. carPrice and
        // carEnduranceMileage default to 0 when absent, and the string extras to null.
        Intent intent = getIntent();
        carClassId = intent.getStringExtra("ClassCarId");
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("ShopName");
        carPicUrl = intent.getStringExtra("ivCarPri");
        carPrice = intent.getIntExtra("carPrice", 0);
        carEnduranceMileage = intent.getIntExtra("carEnduranceMileage", 0);
        carName = intent.getStringExtra("carName");
        carStatus = intent.getStringExtra("status");
        population = intent.getStringExtra("population");
        passengerNumber = intent.getStringExtra("Number");

        // initViews reads the extras just stored and the injected views, so it must run after
        // both. initDialogs sets up the tagged dialogs that later steps show and dismiss by tag.
        // startCountdown writes to countdownText and so also needs injection done.
        initViews();
        initDialogs();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from calling finish after teardown; the other
        // calls undo the registrations made in onCreate.
        countdownHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        dialogUtil.release();
    }

    /**
     * No work here: data loads in onStart and the event handlers, and click listeners come from
     * the injector.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles the return from the login screen started in onStart, without checking requestCode.
     * Any result code other than 1, including the cancel result a back press gives, closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            accountId = data.getStringExtra("account_id");
            loadVerifyInfo();
        } else {
            finish();
        }
    }

    /**
     * Runs each time the screen becomes visible, so coming back from the pay or wallet screens
     * fetches verification and packages again. With no stored accountId, it sends the user to log
     * in with request code 2 instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        accountId = SPUtil.getString2(this, "accountId");
        if (TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 2);
        } else {
            loadVerifyInfo();
            loadUsefulPackages();
        }
    }

    public void initViews() {
        pickupLayout = (LinearLayout) findViewById(R.id.ly_car_q);
        returnLayout = (LinearLayout) findViewById(R.id.ly_car_h);
        billLayout = (LinearLayout) findViewById(R.id.ly_car_bill);
        pickupTimeText = (TextView) findViewById(R.id.tv_car_q);
        returnTimeText = (TextView) findViewById(R.id.tv_car_h);
        // Picasso shows the f15 drawable while the picture loads and also when the load fails.
        topTitleTv.setText("预约租车");
        Picasso.with(this).load(carPicUrl).placeholder(R.drawable.f15).error(R.drawable.f15).into(carImage);
        carNameText.setText(carName);
        statusText.setText(carStatus);
        // Labels are built by concatenation, so a missing string extra shows up as the text null
        // inside the label.
        populationText.setText(population + "厢");
        numberText.setText("乘坐" + passengerNumber);
        priceText.setText("￥" + carPrice + "/小时");
        mileageText.setText(carEnduranceMileage + "公里");
        backupAddTv.setText(shopName);
        takeupAddTv.setText(shopName);
        // Both time labels start as prompts and return to them whenever resetSelection runs.
        pickupTimeText.setText("选择取车时间");
        returnTimeText.setText("选择还车时间");
    }

    public void initDialogs() {
        // The LOADING progress opened here at creation is first dismissed when the verification
        // reply arrives; later requests show and dismiss it again under the same tag.
        dialogUtil.showProgressWithTag("LOADING", null);

        // Each confirm dialog is set up under a tag that later code passes to
        // dialogUtil.showDialog; handleOrderState opens GO_PAY. Confirming it opens PayActivity
        // with the orderId and accountId read at click time.
        dialogUtil.showConfirmDialog("GO_PAY", "您有未支付订单，是否前往支付?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("GO_PAY");
                Intent intent = new Intent(ReservationActivity.this, PayActivity.class);
                intent.putExtra("order_Id", orderId);
                intent.putExtra("account_id", accountId);
                startActivity(intent);
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("GO_PAY");
            }
        });

        dialogUtil.showConfirmDialog("GO_BLE", "您有未完成订单，是否前往完成?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("GO_BLE");
                Intent intent = new Intent(ReservationActivity.this, BLEActivity.class);
                intent.putExtra("order_Id", orderId);
                intent.putExtra("account_id", accountId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("GO_BLE");
            }
        });

        // Opened when the arrears check reports a debt. Confirming leads to the wallet to top up,
        // and this screen stays open so the user can come back and retry.
        dialogUtil.showConfirmDialog("GO_RECHARGE", "您上一单未结清，请充值余额?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View view) {
                dialogUtil.dismissDialog("GO_RECHARGE");
                startActivity(new Intent(ReservationActivity.this, WalletActivity.class));
            }

            @Override
            public void onCancel(View view) {
                dialogUtil.dismissDialog("GO_RECHARGE");
            }
        });
    }


    /**
     * The reply arrives as a GetUseFulPackagesEvent, whose handler stores the packages and
     * serverTime.
     */
    private void loadUsefulPackages() {
        Map<String, String> params = new HashMap<>();
        params.put("ShopId", shopId);
        params.put("CarClassId", carClassId);
        networkAction.postAction(GetUsefulePackagesResp.class, "http://203.0.113.10:8043/FeeManager/GetUsefulePackages", params, new GetUseFulPackagesEvent());
    }

    /**
     * Called only when usefulPackages is non-empty. radioButtons is sized to the list at this
     * moment, while the adapter reads the live field.
     */
    private void bindPackageList() {
        radioButtons = new RadioButton[this.usefulPackages.size()];
        comboGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return usefulPackages == null ? 0 : usefulPackages.size();
            }

            @Override
            public Object getItem(int position) {
                return usefulPackages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Item views are recycled through CommonViewHolder, so the button for a position
                // may be a reused view.
                CommonViewHolder holder = CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.item_combo);
                RadioButton btn = holder.findView(R.id.combo_btn, RadioButton.class);
                // Start and end are parsed as millisecond timestamps and shown as HH:mm. For
                // example, a package from 08:00 to 12:00 reads as its name, a line break, then
                // 08:00-12:00.
                packageStartMillis = Long.parseLong(usefulPackages.get(position).getStartTime());
                packageEndMillis = Long.parseLong(usefulPackages.get(position).getEndTime());
                String endTime = formatTime(new Date(packageEndMillis));
                String startTime = formatTime(new Date(packageStartMillis));

                // Only the first button seen for a position is kept, so a redraw with a recycled
                // view leaves the stored reference unchanged.
                if (radioButtons[position] == null) {
                    radioButtons[position] = btn;
                }
                btn.setText(usefulPackages.get(position).getName() + "\r\n" + startTime + "-" + endTime);
                return holder.rootView;
            }
        });

        comboGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // Clicking the checked package unchecks it and
                                                 // passes -1 to selectPackage, which clears the
                                                 // times. Clicking another package unchecks every
                                                 // stored button and checks the clicked one, so at
                                                 // most one stays checked.
                                                 if (canClick()) {
                                                     if (radioButtons[position].isChecked()) {
                                                         radioButtons[position].setChecked(false);
                                                         position = -1;
                                                     } else {
                                                         for (RadioButton button : radioButtons) {
                                                             if (button.isChecked()) {
                                                                 button.setChecked(false);
                                                             }
                                                         }
                                                         radioButtons[position].setChecked(true);
                                                     }
                                                     selectPackage(position);

                                                 }
                                             }
                                         }
        );
    }

    /**
     * With -1 it clears the chosen times. Otherwise it applies that package as the pickup and
     * return pair: both instants are cut to the minute, compared against server time plus 15
     * minutes, shifted one day later if they start too soon, then shown, turned into a duration
     * and priced.
     */
    private void selectPackage(int position) {
        selectedPackageIndex = position;
        if (position == -1) {
            resetSelection();
        } else {
            packageStartMillis = Long.parseLong(usefulPackages.get(position).getStartTime());
            packageEndMillis = Long.parseLong(usefulPackages.get(position).getEndTime());
            packageStartMillis = truncateToMinute(packageStartMillis);
            packageEndMillis = truncateToMinute(packageEndMillis);

            // Starts from serverTime rather than the device clock.
            Calendar instance = Calendar.getInstance();
            instance.clear();
            instance.setTimeInMillis(serverTime);
            instance.add(Calendar.MINUTE, 15);

            // Example: server time 14:00 gives an earliest start of 14:15. A package from 08:00 to
            // 12:00 today starts before that, so both ends move to 08:00 to 12:00 tomorrow and the
            // length is kept; a package from 18:00 to 20:00 today stays as it is.
            Date earliestStart = new Date(instance.getTimeInMillis());
            Date startTime = new Date(packageStartMillis);
            // A package starting less than 15 minutes from now is moved to the next day
            if (startTime.compareTo(earliestStart) < 0) {
                instance.clear();
                instance.setTimeInMillis(packageStartMillis);
                instance.add(Calendar.DAY_OF_YEAR, 1);
                packageStartMillis = instance.getTimeInMillis();

                instance.clear();
                instance.setTimeInMillis(packageEndMillis);
                instance.add(Calendar.DAY_OF_YEAR, 1);
                packageEndMillis = instance.getTimeInMillis();
            }
            // These values feed showDuration, loadBudget and any later return-time pick; the
            // labels show MM-dd HH:mm.
            pickupTimeMillis = packageStartMillis;
            returnTimeMillis = packageEndMillis;
            pickupTimeText.setText(formatDateTime(new Date(packageStartMillis)));
            returnTimeText.setText(formatDateTime(new Date(packageEndMillis)));
            showDuration(packageStartMillis, packageEndMillis);
            Log.e(logTag, new Date(packageStartMillis).toString() + "\n" + new Date(packageEndMillis).toString());
            // loadBudget also overwrites pickupTimeStr and returnTimeStr, which appointCar
            // submits.
            loadBudget(packageStartMillis, packageEndMillis);
        }

    }

    /**
     * The end is exactly five minutes after now, so countdownMillis starts at 300000. The first
     * tick is sent at once and removes the first second right away.
     */
    private void startCountdown() {
        calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MINUTE, 5);
        long endTime = calendar.getTimeInMillis();
        countdownMillis = endTime - currentTime;
        Date date = new Date(countdownMillis);
        String string = new SimpleDateFormat("mm分ss秒").format(date);
        countdownText.setText(string);
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * The earliest pickup is serverTime plus 2 h 5 min, pushed up to the next full hour unless it
     * already falls on one. The latest is one month after that, shortened by the value
     * TimeUtil.getDayOfMonth returns for that later date: above 30 removes 2 days, 29 or 30
     * removes 1, and one more day always comes off. Example: 10:20 gives 12:25, then 13:00; 09:55
     * gives 12:00, which stays.
     */
    public void showPickupPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(serverTime));
        calendar.add(Calendar.HOUR, 2);
        calendar.add(Calendar.MINUTE, 5);

        int minute = calendar.get(Calendar.MINUTE);
        if (minute != 0) {
            calendar.add(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
        }
        long minDateLong = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        int maxDayOfMonth = TimeUtil.getDayOfMonth(calendar.getTime());
        if (maxDayOfMonth > 30) {
            calendar.add(Calendar.DAY_OF_MONTH, -2);
        } else if (maxDayOfMonth > 28) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long maxDateLong = calendar.getTimeInMillis();
        calendar.clear();
        buildTimePicker(minDateLong, maxDateLong, 1);
        timePickerDialog.show(getSupportFragmentManager(), "IMM");
    }

    /**
     * The earliest return is two hours after the chosen pickup, so a 13:00 pickup allows returns
     * from 15:00. Here TimeUtil.getDayOfMonth is read before the month is added, so it sees the
     * minimum's own date; the same cuts of 2 or 1 days, plus the final day, then apply.
     */
    public void showReturnPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pickupTimeMillis);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        long mindateLong = calendar.getTimeInMillis();
        int maxDayOfMonth = TimeUtil.getDayOfMonth(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        if (maxDayOfMonth > 30) {
            calendar.add(Calendar.DAY_OF_MONTH, -2);
        } else if (maxDayOfMonth > 28) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long maxDateLong = calendar.getTimeInMillis();
        buildTimePicker(mindateLong, maxDateLong, 1);
        timePickerDialog.show(getSupportFragmentManager(), "IMM");
    }


    /**
     * Called by the time picker on confirm; pendingPickerViewId tells which field the millis
     * belong to. A minute that is not a multiple of 15 is moved back by one minute, so 10:16
     * becomes 10:15.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millis) {
        Calendar c = Calendar.getInstance();
        if (pendingPickerViewId == R.id.ly_car_q) {
            // Marks the pickup as chosen so the return layout accepts clicks; nothing is priced
            // until a return time is picked.
            timeSelected = true;
            c.clear();
            c.setTimeInMillis(millis);
            if (c.get(Calendar.MINUTE) % 15 != 0) {
                c.add(Calendar.MINUTE, -1);
            }
            pickupTimeText.setText(formatDateTime(c.getTime()));
            pickupTimeMillis = c.getTimeInMillis();
            // A pickup at or after the checked package's start unchecks its button, but
            // selectedPackageIndex keeps its value, so a later return pick still compares against
            // that package.
            if (usefulPackages != null && selectedPackageIndex >= 0) {
                long packageStartMillis = truncateToMinute(Long.valueOf(usefulPackages.get(selectedPackageIndex).getStartTime()));
                if (pickupTimeMillis >= packageStartMillis) {
                    radioButtons[selectedPackageIndex].setChecked(false);
                }
            }
        } else if (pendingPickerViewId == R.id.ly_car_h) {
            c.clear();
            c.setTimeInMillis(millis);
            int minute = c.get(Calendar.MINUTE);
            if (minute % 15 != 0) {
                c.add(Calendar.MINUTE, -1);
            }
            returnTimeText.setText(formatDateTime(c.getTime()));
            returnTimeMillis = c.getTimeInMillis();
            showDuration(pickupTimeMillis, returnTimeMillis);

            if (usefulPackages != null && selectedPackageIndex >= 0) {
                Log.e(logTag, "选中了套餐");
                // The package end is not cut to the minute here, unlike the start check above. A
                // return at or before that end unchecks the package button and asks the grid to
                // redraw.
                long packageEndMillis = Long.parseLong(usefulPackages.get(selectedPackageIndex).getEndTime());
                long selectTime = c.getTimeInMillis();
                if (selectTime <= packageEndMillis) {
                    Log.e(logTag, "选择时间不包含在套餐内");
                    radioButtons[selectedPackageIndex].setChecked(false);
                    comboGrid.deferNotifyDataSetChanged();
                }
            }
            // Every return pick is priced with the current pickup and return millis.
            loadBudget(pickupTimeMillis, returnTimeMillis);
        }
        // Reset so that a later callback without a fresh layout click is ignored.
        pendingPickerViewId = -1;

    }

    /**
     * Clears both chosen times and their labels, zeroes the duration and hides the bill. The
     * checked package index and the radio buttons are left as they are.
     */
    public void resetSelection() {
        timeSelected = false;
        returnTimeMillis = 0;
        pickupTimeMillis = 0;
        pickupTimeStr = "";
        returnTimeStr = "";
        pickupTimeText.setText("选择取车时间");
        returnTimeText.setText("选择还车时间");
        durationText.setText("0时0分");
        billLayout.setVisibility(View.GONE);

    }

    private void showDuration(long startMillis, long endMillis) {
        // Splits the span into whole days, hours and minutes and drops the seconds. Example: 26 h
        // 30 min gives day 1, hour 2, minute 30, shown as 1天2时30分. A zero hour is written only
        // when minutes follow, and zero minutes are left out: exactly one day gives 1天, 90 min
        // gives 1时30分, 30 min gives 0时30分, and a span under a minute gives an empty label.
        long total = endMillis - startMillis;
        // A negative span, meaning a return before the pickup, shows a toast and clears the
        // selection instead.
        if (total < 0) {
            ToastUtil.show(BMapManager.getContext(), "时间参数有误，请重新选择");
            resetSelection();
        } else {
            StringBuilder builder = new StringBuilder();
            long day = total / (1000 * 60 * 60 * 24);
            long hour = total / (1000 * 60 * 60) - (24 * day);
            long minute = total / (1000 * 60) - (24 * day * 60) - hour * 60;
            if (day != 0) {
                builder.append(day + "天");
                if (hour == 0) {
                    if (minute != 0) {
                        builder.append(hour + "时");
                        builder.append(minute + "分");
                    }
                } else {
                    builder.append(hour + "时");
                    if (minute != 0)
                        builder.append(minute + "分");
                }
            } else {
                if (hour == 0) {
                    if (minute != 0) {
                        builder.append(hour + "时");
                        builder.append(minute + "分");
                    }
                } else {
                    builder.append(hour + "时");
                    if (minute != 0)
                        builder.append(minute + "分");
                }
            }

            durationText.setText(builder.toString());
        }
    }

    /**
     * The reply arrives as a GetVerifyInfoEvent, whose handler dismisses LOADING and records
     * verifyStatus.
     */
    private void loadVerifyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("AccountId", accountId);
        networkAction.postAction(GetVerifyInfoResp.class, "http://203.0.113.10:8043/User/GetVerifyInfo", params, new GetVerifyInfoEvent());
    }

    /**
     * The parameter pickupTimeMillis shadows the field of the same name. The strings built here
     * replace pickupTimeStr and returnTimeStr before the request is sent, so a successful price
     * leaves them set for appointCar, while a failed one clears them through resetSelection.
     * CouponID is sent as 0 and Type as 1.
     */
    private void loadBudget(final long pickupTimeMillis, long returnTimeMillis) {
        dialogUtil.showDialog("LOADING");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        pickupTimeStr = formatter.format(new Date(pickupTimeMillis));
        returnTimeStr = formatter.format(new Date(returnTimeMillis));

        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/Account/GetBudgetData")
                .addParams("CarClassId", carClassId)
                .addParams("PickupTime", pickupTimeStr)
                .addParams("Returntime", returnTimeStr)
                .addParams("AccountId", accountId)
                .addParams("ShopID", shopId)
                .addParams("CouponID", "0")
                .addParams("Type", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response) {
                        handleBudget((MoneyResp) response);
                    }


                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseResponse(response);
                    }

                    // The body is read as text, logged and mapped onto MoneyResp with Gson;
                    // onResponse receives that object.
                    public MoneyResp parseResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Log.e(logTag, json);
                        Gson gson = new Gson();
                        return gson.fromJson(json, MoneyResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dialogUtil.dismissDialog("LOADING");
                        Log.e(logTag, "GetBudgetData连接服务器超时");
                        ToastUtil.show(getApplicationContext(), "连接服务器超时" + e.getMessage());
                    }

                    public void handleBudget(MoneyResp moneyResp) {
                        // isSuccess is compared with the text true. On success, the four amounts
                        // fill the bill, the bill becomes visible and timeSelected is set; on
                        // failure, the chosen times are cleared and the server message is shown.
                        if (moneyResp.getIsSuccess().equals("true")) {
                            String rentalDeposit = moneyResp.getList().getRentalDeposit();//押金
                            String totalFee = moneyResp.getList().getTotalFee();//总费用
                            Double cost = moneyResp.getList().getCost();//租金
                            Double insurance = moneyResp.getList().getInsurance();
                            rentText.setText(String.valueOf(cost + "元"));
                            insuranceText.setText(String.valueOf(insurance + "元"));
                            totalFeeText.setText(totalFee + "元");
                            depositText.setText(rentalDeposit + "元");
                            billLayout.setVisibility(View.VISIBLE);
                            dialogUtil.dismissDialog("LOADING");
                            timeSelected = true;
                        } else {
                            dialogUtil.dismissDialog("LOADING");
                            resetSelection();
                            ToastUtil.show(ReservationActivity.this, moneyResp.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the accountId and the telephony device id; handleOrderState turns the reply's fields
     * into a prompt. Only a refused reservation in appointCar calls this.
     */
    private void loadOrderInfo() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/Account/GetOrderInfo_")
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
                        return parseResponse(response);
                    }

                    public OrderResp parseResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, OrderResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(logTag, "GetOrderInfo_连接服务器超时");
                        dialogUtil.dismissDialog("LOADING");
                        ToastUtil.show(getApplicationContext(), "连接服务器超时");
                    }

                    public void handleOrder(OrderResp orderResp) {
                        // LOADING is dismissed before the success check, so it closes on either
                        // outcome.
                        dialogUtil.dismissDialog("LOADING");
                        if (orderResp.getIsSuccess().equals("true")) {
                            orderId = orderResp.getOrderId();
                            orderStatus = orderResp.getOrderStatus();
                            payStatus = orderResp.getPayStatus();
                            access = orderResp.getAccess();
                            accessMessage = orderResp.getAccessMessage();
                            sameDevice = orderResp.getSameDevice();
                            handleOrderState();
                        } else {
                            ToastUtil.show(getApplicationContext(), "订单失败");
                        }
                    }
                });
    }


    /**
     * Picks the prompt that explains a refused reservation, checking in this order. No order id,
     * or an id of 0, shows nothing; payStatus 0 opens GO_PAY; access false shows accessMessage as
     * a toast and a dialog; sameDevice false offers a new login. Otherwise orderStatus 1 with
     * payStatus 1, or orderStatus 2, offers to continue the order in BLEActivity, and any other
     * combination shows nothing.
     */
    private void handleOrderState() {
        if (TextUtils.isEmpty(orderId) || orderId.equals("0")) {
            return;
        }
        if (payStatus.equals("0")) {
            dialogUtil.showDialog("GO_PAY");
        } else {
            if (access.equals("false")) {
                ToastUtil.show(BMapManager.getContext().getApplicationContext(), accessMessage);
                // Built anew on each call and stored so that its button listener can dismiss it.
                accessDeniedDialog = new NormalAlertDialog.Builder(this)
                        .setHeight(0.23f)
                        .setWidth(0.65f)
                        .setCancelable(true)
                        .setTitleText("温馨提示")
                        .setTitleTextColor(R.color.black_light)
                        .setContentText(accessMessage)
                        .setContentTextColor(R.color.black_light)
                        .setSingleButtonText("知道了")
                        .setSingleButtonTextColor(R.color.black_light)
                        .setSingleMode(true)
                        .setSingleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                accessDeniedDialog.dismiss();
                            }
                        })
                        .build();
                accessDeniedDialog.show();

            } else {
                if (sameDevice.equals("false")) {
                    loginConflictDialog = new NormalAlertDialog.Builder(this)
                            .setHeight(0.23f)
                            .setWidth(0.65f)
                            .setCancelable(true)
                            .setTitleText("温馨提示")
                            .setTitleTextColor(R.color.black_light)
                            .setContentText("您的账号在其他设备登录，请重新登录")
                            .setContentTextColor(R.color.black_light)
                            .setLeftButtonText("取消")
                            .setLeftButtonTextColor(R.color.black_light)
                            .setRightButtonText("确定")
                            .setRightButtonTextColor(R.color.black_light)
                            .setOnClickListener(new DialogOnClickListener() {
                                // Confirm only dismisses; cancel dismisses and opens LoginActivity
                                // with the phone number from LoginStatus.
                                @Override
                                public void onConfirm(View view) {
                                    loginConflictDialog.dismiss();
                                }

                                @Override
                                public void onCancel(View view) {
                                    loginConflictDialog.dismiss();
                                    Intent intent = new Intent(ReservationActivity.this, LoginActivity.class);
                                    intent.putExtra("phone", LoginStatus.getInstance().getPhone());
                                    startActivity(intent);
                                }
                            })
                            .build();
                    loginConflictDialog.show();
                } else {
                    if (orderStatus.equals("1")) {
                        if (payStatus.equals("1")) {
                            unfinishedOrderDialog = new NormalAlertDialog.Builder(this)
                                    .setHeight(0.23f)
                                    .setWidth(0.65f)
                                    .setCancelable(true)
                                    .setTitleText("温馨提示")
                                    .setTitleTextColor(R.color.black_light)
                                    .setContentText(accessMessage + "，是否前往完成?")
                                    .setContentTextColor(R.color.black_light)
                                    .setLeftButtonText("确定")
                                    .setLeftButtonTextColor(R.color.black_light)
                                    .setRightButtonText("取消")
                                    .setRightButtonTextColor(R.color.black_light)
                                    .setOnClickListener(new DialogOnClickListener() {
                                        // Continuing opens BLEActivity with this order and closes
                                        // the reservation screen.
                                        @Override
                                        public void onConfirm(View view) {
                                            unfinishedOrderDialog.dismiss();
                                            Intent intent = new Intent(ReservationActivity.this, BLEActivity.class);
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
                        // Same dialog as in the orderStatus 1 branch, but shown without checking
                        // payStatus.
                        unfinishedOrderDialog = new NormalAlertDialog.Builder(this)
                                .setHeight(0.23f)
                                .setWidth(0.65f)
                                .setCancelable(true)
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
                                        Intent intent = new Intent(ReservationActivity.this, BLEActivity.class);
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
    }

    /**
     * One click handler for all four injected targets; it does nothing whenever canClick() from
     * the base class returns false.
     */
    public void onClick(View v) {
        if (canClick()) {
            switch (v.getId()) {
                case R.id.back:
                    // Stops the countdown before closing so that no tick runs afterwards.
                    countdownHandler.removeMessages(1);
                    finish();
                    break;
                case R.id.go_btn:
                    dialogUtil.showDialog("LOADING");
                    // Only a verifyStatus of exactly 0 blocks here; a null status, as before the
                    // verification reply arrives, goes on to the arrears check.
                    if (TextUtils.equals(verifyStatus, "0")) {
                        dialogUtil.dismissDialog("LOADING");
                        ToastUtil.show(BMapManager.getContext(), "您的身份信息未认证");
                    } else {
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8043/User/IsArrears")
                                .addParams("AccountId", accountId)
                                .build()
                                .execute(new Callback() {
                                    @Override
                                    public void onResponse(Object response) {
                                        handleArrears((IsArrearsResp) response);
                                    }

                                    @Override
                                    public Object parseNetworkResponse(Response response) throws IOException {
                                        return parseResponse(response);
                                    }

                                    public IsArrearsResp parseResponse(Response response) throws IOException {
                                        String json = response.body().string();
                                        Gson gson = new Gson();
                                        return gson.fromJson(json, IsArrearsResp.class);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Log.e(logTag, "IsArrears连接服务器超时");
                                        dialogUtil.dismissDialog("LOADING");
                                        ToastUtil.show(getApplicationContext(), "连接服务器超时");
                                    }

                                    public void handleArrears(IsArrearsResp isArrearsResp) {
                                        dialogUtil.dismissDialog("LOADING");
                                        // An isSuccess of true is treated as arrears and opens the
                                        // recharge prompt instead of booking; any other value
                                        // proceeds to appointCar.
                                        if (isArrearsResp.getIsSuccess().equals("true")) {
                                            dialogUtil.showDialog("GO_RECHARGE");
                                        } else {
                                            appointCar();
                                        }
                                    }
                                });
                    }
                    break;
                case R.id.ly_car_q:
                    // Choosing a new pickup first clears any previous times and bill, so the
                    // return must be picked again afterwards.
                    pendingPickerViewId = v.getId();
                    resetSelection();
                    showPickupPicker();
                    break;
                case R.id.ly_car_h:
                    // The return picker needs a pickup, because its range starts two hours after
                    // pickupTimeMillis.
                    if (!timeSelected) {
                        ToastUtil.show(BMapManager.getContext(), "请选择取车时间");
                    } else {
                        pendingPickerViewId = v.getId();
                        showReturnPicker();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A car status of exactly 0 reruns the verification request instead of booking, and that
     * request's event handler closes LOADING. Otherwise both time strings from a successful
     * loadBudget must be present, and the car is reserved with the same shop for pickup and return
     * and coupon 0.
     */
    private void appointCar() {
        dialogUtil.showDialog("LOADING");
        if (carStatus.equals("0")) {
            loadVerifyInfo();
        } else {
            dialogUtil.dismissDialog("LOADING");
            if (!TextUtils.isEmpty(pickupTimeStr) && !TextUtils.isEmpty(returnTimeStr)) {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8043/ReservedOrders/AppointCar")
                        .addParams("AccountId", accountId)
                        .addParams("CarClassId", carClassId)
                        .addParams("PickShopId", shopId)
                        .addParams("ReturnShopId", shopId)
                        .addParams("PickupTime", pickupTimeStr)
                        .addParams("Returntime", returnTimeStr)
                        .addParams("CouponId", "0")
                        .build()
                        .execute(new Callback() {
                            @Override
                            public void onResponse(Object response) {
                                handleAppoint((RentalRrsp) response);
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                return parseResponse(response);
                            }

                            public RentalRrsp parseResponse(Response response) throws IOException {
                                String json = response.body().string();
                                Gson gson = new Gson();
                                return gson.fromJson(json, RentalRrsp.class);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                dialogUtil.dismissDialog("LOADING");
                                ToastUtil.show(getApplicationContext(), "连接服务器超时");
                            }

                            public void handleAppoint(RentalRrsp rentalRrsp) {
                                dialogUtil.dismissDialog("LOADING");
                                // On success, the new order id, the account and a wx_gory value of
                                // 2 are saved in preferences before PayActivity opens; this screen
                                // stays open underneath.
                                if (rentalRrsp.getIsSuccess().equals("true")) {
                                    String orderId = rentalRrsp.getOrderId();
                                    SPUtil.putValue(ReservationActivity.this, "Orderid", orderId);
                                    SPUtil.putValue(ReservationActivity.this, "accountId", accountId);
                                    SPUtil.putValue(ReservationActivity.this, "wx_gory", "2");
                                    Intent intent = new Intent(ReservationActivity.this, PayActivity.class);
                                    intent.putExtra("order_Id", orderId);
                                    intent.putExtra("account_id", accountId);
                                    startActivity(intent);
                                } else {
                                    // On refusal, the server message is shown and loadOrderInfo
                                    // looks up the existing order to choose a follow-up prompt.
                                    String message = rentalRrsp.getMessage();
                                    ToastUtil.show(getApplicationContext(), message);
                                    loadOrderInfo();
                                }
                            }
                        });
            } else {
                ToastUtil.show(BMapManager.getContext(), "请求参数异常,请检查取车时间或还车时间是否正常");
            }

        }
    }


    /**
     * The back key is consumed here: the countdown stops and the screen finishes. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            countdownHandler.removeMessages(1);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * A new dialog is built every time a picker opens, so the min and max bounds are always
     * current. The wheels start at the device's current time rather than serverTime, and both
     * callers pass style 1.
     */
    private void buildTimePicker(long minLong, long maxLong, int currentType) {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setPickerStyle(currentType)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setTitleText("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillis(minLong)
                .setMaxMillis(maxLong)
                .setCurrentMillis(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.blueness))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.blueness))
                .setWheelItemTextSize(18)
                .build();
    }

    /**
     * MM-dd HH:mm is used for the pickup and return labels; formatTime's HH:mm is used only on the
     * package buttons.
     */
    private String formatDateTime(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }

    private String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * BaseEvent result codes: -1 carries an error message and is reported as a network timeout, 0
     * carries a parsed reply, and -2 is reported as no server response; any other code is ignored.
     * LOADING is closed first for every code.
     */
    @Subscribe
    public void onEventMainThread(GetVerifyInfoEvent event) {
        Log.e(logTag, "GetVerifyInfoEventresult Code " + event.getResultCode());
        dialogUtil.dismissDialog("LOADING");
        switch (event.getResultCode()) {
            case -1:
                Log.e(logTag, event.getErrMsg());
                ToastUtil.show(BMapManager.getContext(), "请求网络超时");
                break;

            case 0:
                GetVerifyInfoResp resp = event.getResp();
                if (resp.getIsSuccess().equals("true")) {
                    verifyStatus = resp.getStatus();
                    // An unverified account is offered the identity submission screen; accepting
                    // opens it and closes this screen.
                    if (TextUtils.equals(verifyStatus, "0")) {
                        dialogUtil.showConfirmDialog("GO_ACCESS", "您未进行身份验证，是否前往?", new DialogOnClickListener() {
                            @Override
                            public void onConfirm(View view) {
                                dialogUtil.dismissDialog("GO_ACCESS");
                                startActivity(new Intent(ReservationActivity.this, CarCommit_card.class));
                                finish();
                            }

                            @Override
                            public void onCancel(View view) {
                                dialogUtil.dismissDialog("GO_ACCESS");
                            }
                        });
                        dialogUtil.showDialog("GO_ACCESS");
                    }
                }
                break;
            case -2:
                ToastUtil.show(BMapManager.getContext(), "服务器无响应");
                break;
        }
    }

    /**
     * Unlike the verification handler, this one does not dismiss LOADING.
     */
    @Subscribe
    public void onEventMainThread(GetUseFulPackagesEvent event) {
        Log.e(logTag, "GetUseFulPackagesEventresult Code " + event.getResultCode());
        switch (event.getResultCode()) {
            case -1:
                Log.e(logTag, event.getErrMsg());
                ToastUtil.show(BMapManager.getContext(), "请求网络超时");
                break;
            case 0:
                GetUsefulePackagesResp resp = event.getResp();
                if (resp.getIsSuccess().equals("true")) {
                    usefulPackages = resp.getList();
                    // NowTime is multiplied by 1000, so it is taken as seconds, and is then cut to
                    // the minute.
                    serverTime = Long.valueOf(resp.getNowTime()) * 1000;
                    serverTime = truncateToMinute(serverTime);
                    // An empty list hides the whole package section and leaves radioButtons unset.
                    if (usefulPackages.size() == 0) {
                        comboLayout.setVisibility(View.GONE);
                    } else {
                        comboLayout.setVisibility(View.VISIBLE);
                        bindPackageList();
                    }

                }
                break;
            case -2:
                ToastUtil.show(BMapManager.getContext(), "服务器无响应");
                break;
        }
    }

    /**
     * Zeroes the seconds but keeps the milliseconds, so 10:20:45.500 becomes 10:20:00.500. The
     * clear call does not affect the result, because setTimeInMillis then sets every field from
     * the millis.
     */
    public long truncateToMinute(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Separate event types let EventBus send each BaseEvent reply to the onEventMainThread
     * overload that takes that type.
     */
    public class GetVerifyInfoEvent extends BaseEvent<GetVerifyInfoResp> {
    }

    /**
     * Carries the GetUsefulePackages reply to its own handler, apart from the verification reply.
     */
    public class GetUseFulPackagesEvent extends BaseEvent<GetUsefulePackagesResp> {
    }

}
