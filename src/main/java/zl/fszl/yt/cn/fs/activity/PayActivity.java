/*
 * Runs the payment step for one order. onCreate reads the order and account ids, sets up dialogs,
 * the PayAdapter and the WeChat API client. onStart, onRestart, loadOnVisible and the
 * network-error retry ask the adapter for pre-payment data. The public methods showPayInfo,
 * showNetError, setPayErrorVisible, showRechargeDialog and finishLoading update the screen with
 * results. showPayInfo also starts a countdown on the shared Handler that cancels the order when
 * it runs out. onClick turns the checked radio button into a balance, WeChat or third-party pay
 * request, and the back key and back arrow both open the cancel-order confirmation.
 */
package zl.fszl.yt.cn.fs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.PayAdapter;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.model.PayModel;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

public class PayActivity extends MyBaseActivity {
    ImageView backView;
    TextView titleView;
    TextView countdownView;
    Button payButton;
    RadioButton balanceRadio;
    RadioButton wechatRadio;
    RadioButton alipayRadio;
    RadioGroup payPanel;
    TextView totalView;
    TextView costView;
    TextView depositView;
    TextView carDepositView;
    TextView couponView;
    TextView payErrorView;

    private PayAdapter payAdapter;
    private DialogUtil dialogUtil;
    private PayModel payModel;

    /**
     * Created once in onCreate on the main thread; TimerRunnable posts on it and onDestroy and
     * showPayInfo remove callbacks from it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    /**
     * Only one countdown is tracked at a time, so showPayInfo can remove the old one before
     * posting a new one.
     */
    private TimerRunnable timerRunnable;

    private String orderId;
    private String accountId;
    private IWXAPI wxApi;
    private TextView netErrorView;
    /**
     * Set only in showPayInfo; onClick opens the coupon screen when this or
     * payModel.isCouponChecked() is true.
     */
    boolean couponAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        titleView.setText("订单支付");
        dialogUtil = new DialogUtil(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_Id");
        accountId = intent.getStringExtra("account_id");


        SPUtil.putValue(this,"accountId",accountId);
        SPUtil.putValue(this,"Orderid",orderId);

        handler = new Handler();
        payAdapter = new PayAdapter(this, accountId, orderId);
        // Registers the "LOADING" and "CANCE_ORDER" dialogs by tag. It must run before onStart,
        // onKeyDown and onClick call showDialog with those tags.
        showCancelOrderDialog();
        // A blank model stands in until showPayInfo replaces it, so onClick can read the rental
        // fee before any data arrives.
        payModel = new PayModel();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Hidden until a TimerRunnable is built, since its constructor makes the countdown visible
        // again.
        countdownView.setVisibility(View.GONE);
    }

    public void finishLoading() {
        dialogUtil.dismissAll();
        reportFullyDrawn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        dialogUtil.release();
        // Stops the self-reposting countdown so it can't write to views or cancel the order after
        // the activity is gone.
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
        if (payAdapter != null)
            payAdapter.unregisterEvents();
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialogUtil.showDialog("LOADING");
        // Runs every time the screen becomes visible. onRestart also requests just before this
        // when returning to the screen, without showing the loading dialog.
        payAdapter.requestPrePay(accountId, orderId);
    }

    public void showPayInfo(PayModel payModel) {
        this.payModel = payModel;
        // A null result is replaced with a blank model so the labels below still render instead of
        // throwing.
        if (this.payModel == null) {
            this.payModel = new PayModel();
        }

        // Coupon label rule: a usable coupon with zero discount shows "available", a positive discount
        // shows the discount, anything else shows none and blocks opening the coupon screen.
        if (this.payModel.isUseCoupon() && this.payModel.getCouponDiscount() == 0) {
            couponView.setText("优惠卷(有可用)");
            couponAvailable = true;
        } else {
            if (this.payModel.getCouponDiscount() > 0) {
                couponView.setText("优惠卷(优惠了" + this.payModel.getCouponDiscount() + "元)");
                couponAvailable = true;
            } else {
                couponView.setText("优惠卷（无可用）");
                couponAvailable = false;
            }
        }
        totalView.setText(this.payModel.getPayAmount() + "元");
        carDepositView.setText(this.payModel.getDeduction() + "元");
        costView.setText(this.payModel.getRentalFee() + "元");
        balanceRadio.setText("余额支付（" + this.payModel.getBalance() + "元）");

        // Removing the previous countdown first keeps two timers from ticking at once when
        // pre-payment data is reloaded.
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }

        // getTime is taken as seconds and turned into milliseconds; for example, 900 becomes
        // 900000 ms.
        timerRunnable = new TimerRunnable(this.payModel.getTime() * 1000L);
        handler.post(timerRunnable);
    }

    public void showNetError() {
        // The error view is looked up lazily on the first error and reused after that.
        if (netErrorView == null) {
            netErrorView = (TextView) findViewById(R.id.netErrorView);
        }

        netErrorView.setVisibility(View.VISIBLE);
        // Retry hides the error view, shows the loading dialog and asks for the pre-payment data
        // again.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtil.showDialog("LOADING");
                netErrorView.setVisibility(View.GONE);
                payAdapter.requestPrePay(accountId, orderId);
            }
        });
    }

    public void setPayErrorVisible(boolean flag) {
        if (flag) {
            payErrorView.setVisibility(View.GONE);
        } else {
            payErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadOnVisible() {
        if (!skipLoad) {
            dialogUtil.showDialog("LOADING");
            payAdapter.requestPrePay(accountId, orderId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        payAdapter.requestPrePay(accountId, orderId);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onClick disables the pay button while a request is in flight. It comes back on whenever
        // the window regains focus, for example after a dialog closes or another app returns
        // control.
        if (hasFocus) {
            if (!payButton.isEnabled()) {
                payButton.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the cancel-order confirmation instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogUtil.showDialog("CANCE_ORDER");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm path closes the prompt, shows loading and asks the adapter to cancel by account
     * id; cancel only closes the prompt. Both skip the dismiss while the activity is finishing.
     */
    public void showCancelOrderDialog() {
        dialogUtil.showProgressWithTag("LOADING", null);
        dialogUtil.showConfirmDialog("CANCE_ORDER", "确定取消订单么?", new DialogOnClickListener() {
            @Override
            public void onConfirm(View v) {
                if (!isFinishing())
                    dialogUtil.dismissDialog("CANCE_ORDER");
                dialogUtil.showDialog("LOADING");
                payAdapter.cancelOrder(accountId);
            }

            @Override
            public void onCancel(View v) {
                if (!isFinishing())
                    dialogUtil.dismissDialog("CANCE_ORDER");
            }
        });
    }

    public void onClick(View view) {
        // A false canClick drops the click before any case runs.
        if (!canClick()) return;
        switch (view.getId()) {
            case R.id.back:
                dialogUtil.showDialog("CANCE_ORDER");
                break;
            case R.id.pay_order_fail:
                this.finish();
                break;
            case R.id.start_btn:
                // Disabled first so repeated taps can't send a second pay request. It is enabled
                // again on the unsupported-WeChat path below or in onWindowFocusChanged.
                payButton.setEnabled(false);
                dialogUtil.showDialog("LOADING");
                // The balance path also wins whenever the rental fee is zero or less, whatever is
                // checked. For example, a fee of 0 with WeChat checked still calls
                // requestAccountPay.
                if (payModel.getRentalFee() <= 0 || balanceRadio.getId() == payPanel.getCheckedRadioButtonId()) {
                    payAdapter.requestAccountPay(accountId, orderId);
                } else if (wechatRadio.getId() == payPanel.getCheckedRadioButtonId()) {
                    // the installed WeChat must support the payment API
                    boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                    if (!isPaySupported) {
                        // Undoes the loading dialog and the disabled button, since no request is
                        // sent on this path.
                        dialogUtil.dismissDialog("LOADING");
                        ToastUtil.show(this, "手机没有安装微信或者或者前期微信版本不支持支付");
                        payButton.setEnabled(true);
                    } else {
                        // The WeChat progress dialog is registered under its own tag before it is
                        // shown.
                        dialogUtil.showProgressWithTag("INIT_WX_PAY", "正在跳转微信支付");
                        dialogUtil.showDialog("INIT_WX_PAY");
                        payAdapter.requestWXPay(orderId);
                    }
                } else if (alipayRadio.getId() == payPanel.getCheckedRadioButtonId()) {
                    payAdapter.requestThirdPartyPay(accountId, orderId);
                }
                break;
            case R.id.tv_coupon:
                // If neither is true, the tap does nothing.
                if (payModel.isCouponChecked() || couponAvailable) {
                    Intent i = new Intent(this, CouponActivity.class);
                    i.putExtra("order_Id",orderId);
                    i.putExtra("account_id",accountId);
                    startActivity(i);
                }
                break;
        }
    }


    /**
     * Type "1" gives the low-balance message and "2" the low-deposit message; any other type
     * leaves the message empty. Confirm opens RechargeActivity with the account id, recharge type,
     * balance and shortfall. Each call rebuilds the "RECHARGE" dialog and then shows it.
     */
    public void showRechargeDialog(String type, final String rechargeType, final String balance, final double needMore) {
        String tips = "";
        if (TextUtils.equals("1", type)) {
            tips = "您的余额不足，请充值余额";
        }

        if (TextUtils.equals("2", type)) {
            tips = "您的押金不足，请充值押金";
        }

        dialogUtil.showConfirmDialog("RECHARGE", tips, new DialogOnClickListener() {
            @Override
            public void onConfirm(View v) {
                dialogUtil.dismissDialog("RECHARGE");
                Intent intent = new Intent(PayActivity.this, RechargeActivity.class);
                intent.putExtra("ACC_ID", accountId);
                intent.putExtra("RECHARGE_TYPE", rechargeType);
                intent.putExtra("BALANCE", balance);
                intent.putExtra("NEED_MORE", needMore);
                startActivity(intent);

            }

            @Override
            public void onCancel(View v) {
                dialogUtil.dismissDialog("RECHARGE");
            }
        });

        dialogUtil.showDialog("RECHARGE");
    }

    /**
     * Ticks once a second on the shared Handler, updating countdownView and cancelling the order
     * when the time runs out. The constructor touches a view, so it must be built on the main
     * thread.
     */
    class TimerRunnable implements Runnable {

        private long time;

        TimerRunnable(long time) {
            this.time = time;
            countdownView.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            // Reposting first keeps the tick going; the removeCallbacks calls in the stop branches
            // undo this post.
            handler.postDelayed(this, 1000);
            if (!isFinishing()) {
                // When the time reaches zero, the order is cancelled once and the timer removes
                // itself.
                if (time <= 0) {
                    payAdapter.cancelOrder(accountId);
                    handler.removeCallbacks(this);
                } else {
                    // For example, 900000 ms drops to 899000 on the first tick, which formats as
                    // mm分ss秒 to show 剩余14分59秒.
                    time = time - 1000;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm分ss秒", Locale.CHINA);
                    Date date = new Date(time);
                    String formatStr = simpleDateFormat.format(date);
                    countdownView.setText("剩余" + formatStr);
                    if (countdownView.hasFocus()) countdownView.clearFocus();
                }
            } else {
                // A finishing activity stops the timer without cancelling the order.
                handler.removeCallbacks(this);
            }
        }
    }
}
