/*
 * Binds PayActivity's views after its layout is set. inject finds each id, casts it to its widget
 * type and stores it in the matching activity field. It also attaches a listener that forwards
 * clicks to PayActivity.onClick for the back arrow, the countdown text, the pay button, the coupon
 * label and the pay-failure text. reset nulls every field inject filled, so it must only run once
 * the activity stops touching these views. The quoted descriptions use names that differ from the
 * fields; they are only the text of the error findRequiredView raises when an id is missing.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class PayActivity$$ViewInjector implements ButterKnife.Injector<PayActivity> {
    public void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backView = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        // The title gets no listener; the activity only sets its text once in onCreate.
        view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.titleView = (TextView) view;
        // The faultrecoad id is stored as countdownView, where TimerRunnable writes the remaining
        // time. Its clicks reach PayActivity.onClick, which has no case for this id, so they pass
        // through the switch without effect.
        view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad' and method 'onClick'");
        target.countdownView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        // payButton is disabled by onClick when pressed and enabled again when the window regains
        // focus, so it must stay bound as a Button.
        view = finder.findRequiredView(source, R.id.start_btn, "field 'btPay' and method 'onClick'");
        target.payButton = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        // The three radio buttons and their group get no listeners; PayActivity compares their ids
        // with payPanel's checked id only when the pay button is pressed.
        view = finder.findRequiredView(source, R.id.radiobutton1, "field 'radiobutton1'");
        target.balanceRadio = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2'");
        target.wechatRadio = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.radiobutton3, "field 'radiobutton3'");
        target.alipayRadio = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.pay_btn_rg, "field 'mPayPanel'");
        target.payPanel = (RadioGroup) view;
        // These amount labels are display-only; showPayInfo writes the total, rental cost and
        // car-deposit figures into them.
        view = finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'");
        target.totalView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay_cost, "field 'tvPayCost'");
        target.costView = (TextView) view;
        view = finder.findRequiredView(source, R.id.pay_deposit, "field 'payDeposit'");
        target.depositView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay_carDeposit, "field 'tvPayCarDeposit'");
        target.carDepositView = (TextView) view;
        // Clicks reach onClick, which opens the coupon screen only when a coupon is already chosen
        // or showPayInfo marked one available.
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
        target.couponView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        // A click on the failure text finishes PayActivity.
        view = finder.findRequiredView(source, R.id.pay_order_fail, "field 'mPayErrorView' and method 'onClick'");
        target.payErrorView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Each field set in inject is nulled here in the same order; the views keep their listeners.
     */
    public void reset(PayActivity target) {
        target.backView = null;
        target.titleView = null;
        target.countdownView = null;
        target.payButton = null;
        target.balanceRadio = null;
        target.wechatRadio = null;
        target.alipayRadio = null;
        target.payPanel = null;
        target.totalView = null;
        target.costView = null;
        target.depositView = null;
        target.carDepositView = null;
        target.couponView = null;
        target.payErrorView = null;
    }
}
