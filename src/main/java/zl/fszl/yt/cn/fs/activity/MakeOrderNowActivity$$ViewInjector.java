/*
 * Binds every view field of MakeOrderNowActivity to the view with the matching resource ID in the
 * activity's layout, and hooks four of those views (back arrow, go button, pickup-time row,
 * return-time row) to the activity's shared onClick. The activity calls inject once in onCreate
 * after setContentView, so the IDs can be found. It calls reset from onDestroy, which sets every
 * field inject assigned back to null.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

/**
 * ButterKnife finds this class for MakeOrderNowActivity and calls inject and reset on it.
 */
public class MakeOrderNowActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.MakeOrderNowActivity> {
  /**
   * Each findRequiredView call fails when the ID is absent from source. The quoted third argument
   * is only the description ButterKnife puts in that error, so its field names need not match the
   * field actually assigned here.
   */
  public void inject(final ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.MakeOrderNowActivity target, Object source) {
    target.takeoutAddTv = (android.widget.TextView) finder.findRequiredView(source, R.id.takeup_add_tv, "field 'mTakeoutAddTv'");
    target.backupAddTv = (android.widget.TextView) finder.findRequiredView(source, R.id.backup_add_tv, "field 'loginTvTake'");
    target.topTitleTv = (android.widget.TextView) finder.findRequiredView(source, R.id.toptitle, "field 'mTopTitleTv'");
    // One local is reused for every view that needs both a field and a click listener, so the cast
    // and the listener apply to the same view object.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backImage = (android.widget.ImageView) view;
    // The listener only forwards to target.onClick. That method switches on the clicked view's ID,
    // so one handler covers all four clickable views.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_btn, "field 'btUse' and method 'onClick'");
    target.goButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvCarRent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_rent, "field 'tvCarRent'");
    target.tvCarInsurance = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_insurance, "field 'tvCarInsurance'");
    // countdownTv is bound to the faultrecoad ID. The activity's countdown handler writes the
    // remaining minutes and seconds into this view.
    target.countdownTv = (android.widget.TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.carImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.imdy_ivCarPri, "field 'imdyIvCarPri'");
    target.carNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_carName, "field 'imdyCarName'");
    target.carStatusTv = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_status, "field 'imdyStatus'");
    target.carPopulationTv = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_population, "field 'imdyPopulation'");
    target.carPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_carPrice, "field 'imdyCarPrice'");
    target.carMileageTv = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_carEnduranceMileage, "field 'imdyCarEnduranceMileage'");
    target.pickupTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_q, "field 'tvCarQ'");
    // Both time rows are clickable layouts rather than their text views. Tapping anywhere on a row
    // reaches onClick with the row's ID, ly_car_q or ly_car_h.
    view = finder.findRequiredView(source, R.id.ly_car_q, "field 'lyCarQ' and method 'onClick'");
    target.pickupLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.returnTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_h, "field 'tvCarH'");
    view = finder.findRequiredView(source, R.id.ly_car_h, "field 'lyCarH' and method 'onClick'");
    target.returnLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // billLayout and the activity's own billContainer come from the same ID, so both fields refer
    // to one view.
    target.billLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ly_car_bill, "field 'lyCarBill'");
    target.imdyNumber = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_number, "field 'imdyNumber'");
    target.durationTv = (android.widget.TextView) finder.findRequiredView(source, R.id.thinkcool_time, "field 'thinkcoolTime'");
    target.imdyZhima = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.imdy_zhima, "field 'imdyZhima'");
    target.imdyDeposit = (android.widget.TextView) finder.findRequiredView(source, R.id.imdy_deposit, "field 'imdyDeposit'");
    target.tvCarTotal = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_total, "field 'tvCarTotal'");
    target.gvCombo = (android.widget.GridView) finder.findRequiredView(source, R.id.gv_combo, "field 'gvCombo'");
    target.mComboLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.combo_layout, "field 'mComboLayout'");
  }

  /**
   * Nulls the same fields inject assigned, in the same order. Any view field added to inject must
   * also be cleared here.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.MakeOrderNowActivity target) {
    target.takeoutAddTv = null;
    target.backupAddTv = null;
    target.topTitleTv = null;
    target.backImage = null;
    target.goButton = null;
    target.tvCarRent = null;
    target.tvCarInsurance = null;
    target.countdownTv = null;
    target.carImageView = null;
    target.carNameTv = null;
    target.carStatusTv = null;
    target.carPopulationTv = null;
    target.carPriceTv = null;
    target.carMileageTv = null;
    target.pickupTimeTv = null;
    target.pickupLayout = null;
    target.returnTimeTv = null;
    target.returnLayout = null;
    target.billLayout = null;
    target.imdyNumber = null;
    target.durationTv = null;
    target.imdyZhima = null;
    target.imdyDeposit = null;
    target.tvCarTotal = null;
    target.gvCombo = null;
    target.mComboLayout = null;
  }
}
