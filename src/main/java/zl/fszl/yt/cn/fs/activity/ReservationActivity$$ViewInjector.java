/*
 * Binds the reservation screen's views to the activity's package-visible fields and routes the
 * clickable ones to the activity's single onClick method. inject looks up each view in source by
 * resource id through ButterKnife's Finder, casts it to the field's type and assigns it. reset
 * sets the same fields back to null. ReservationActivity calls inject in onCreate after
 * setContentView, because the lookups need the inflated layout, and calls reset in onDestroy.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

/**
 * ButterKnife finds this class by its Activity$$ViewInjector name, so ButterKnife.inject(this) and
 * ButterKnife.reset(this) in ReservationActivity run inject and reset below.
 */
public class ReservationActivity$$ViewInjector implements ButterKnife.Injector<ReservationActivity> {
  /**
   * findRequiredView throws, with the quoted description in its message, when an id is absent from
   * source, so every id listed here must exist in the inflated layout. The description strings
   * only feed that error message.
   */
  public void inject(ButterKnife.Finder finder, final ReservationActivity target, Object source) {
    target.takeupAddTv = (TextView) finder.findRequiredView(source, R.id.takeup_add_tv, "field 'mTakeoutAddTv'");
    target.backupAddTv = (TextView) finder.findRequiredView(source, R.id.backup_add_tv, "field 'loginTvTake'");
    target.topTitleTv = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'mTopTitleTv'");
    View backView;
    // The back image is both stored in a field and given a click listener, so one lookup serves
    // both.
    backView = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backImage = (ImageView) backView;
    // Each listener passes the clicked View to target.onClick, which switches on the view id. The
    // anonymous classes capture target, which is why the parameter is final.
    backView.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    View goView;
    goView = finder.findRequiredView(source, R.id.go_btn, "field 'btUse' and method 'onClick'");
    target.goButton = (Button) goView;
    goView.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.rentText = (TextView) finder.findRequiredView(source, R.id.tv_car_rent, "field 'tvCarRent'");
    target.insuranceText = (TextView) finder.findRequiredView(source, R.id.tv_car_insurance, "field 'tvCarInsurance'");
    target.countdownText = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.carImage = (ImageView) finder.findRequiredView(source, R.id.imdy_ivCarPri, "field 'imdyIvCarPri'");
    target.carNameText = (TextView) finder.findRequiredView(source, R.id.imdy_carName, "field 'imdyCarName'");
    target.statusText = (TextView) finder.findRequiredView(source, R.id.imdy_status, "field 'imdyStatus'");
    target.populationText = (TextView) finder.findRequiredView(source, R.id.imdy_population, "field 'imdyPopulation'");
    target.priceText = (TextView) finder.findRequiredView(source, R.id.imdy_carPrice, "field 'imdyCarPrice'");
    target.mileageText = (TextView) finder.findRequiredView(source, R.id.imdy_carEnduranceMileage, "field 'imdyCarEnduranceMileage'");
    target.lyCarBill = (LinearLayout) finder.findRequiredView(source, R.id.ly_car_bill, "field 'lyCarBill'");
    target.numberText = (TextView) finder.findRequiredView(source, R.id.imdy_number, "field 'imdyNumber'");
    target.durationText = (TextView) finder.findRequiredView(source, R.id.thinkcool_time, "field 'thinkcoolTime'");
    target.zhimaLayout = (RelativeLayout) finder.findRequiredView(source, R.id.imdy_zhima, "field 'imdyZhima'");
    target.depositText = (TextView) finder.findRequiredView(source, R.id.imdy_deposit, "field 'imdyDeposit'");
    target.totalFeeText = (TextView) finder.findRequiredView(source, R.id.tv_car_total, "field 'tvCarTotal'");
    target.comboGrid = (GridView) finder.findRequiredView(source, R.id.gv_combo, "field 'gvCombo'");
    target.comboLayout = (LinearLayout) finder.findRequiredView(source, R.id.combo_layout, "field 'mComboLayout'");
    View pickupView;
    // The pickup and return layouts only get listeners here and no field; the activity looks them
    // up again with findViewById in initViews.
    pickupView = finder.findRequiredView(source, R.id.ly_car_q, "method 'onClick'");
    pickupView.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    View returnView;
    returnView = finder.findRequiredView(source, R.id.ly_car_h, "method 'onClick'");
    returnView.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned; the click listeners set in inject are not
   * removed here.
   */
  public void reset(ReservationActivity target) {
    target.takeupAddTv = null;
    target.backupAddTv = null;
    target.topTitleTv = null;
    target.backImage = null;
    target.goButton = null;
    target.rentText = null;
    target.insuranceText = null;
    target.countdownText = null;
    target.carImage = null;
    target.carNameText = null;
    target.statusText = null;
    target.populationText = null;
    target.priceText = null;
    target.mileageText = null;
    target.lyCarBill = null;
    target.numberText = null;
    target.durationText = null;
    target.zhimaLayout = null;
    target.depositText = null;
    target.totalFeeText = null;
    target.comboGrid = null;
    target.comboLayout = null;
  }
}
