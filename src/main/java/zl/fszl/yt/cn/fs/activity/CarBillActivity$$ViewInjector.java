/*
 * Connects CarBillActivity to its layout. inject looks up each required view in the source by its
 * R.id, casts it to the field's type and stores it on the activity, and reset clears the same
 * fields back to null. The only listener set here is on the bottom back button, which routes
 * clicks to the activity's onClick. inject must run after the layout is set, because every lookup
 * is required and there is nothing to find before then.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Injected by ButterKnife
public class CarBillActivity$$ViewInjector implements ButterKnife.Injector<CarBillActivity> {
  /**
   * The third argument of each findRequiredView call is only the text ButterKnife puts into its
   * error when the id is missing from the source. It names the layout field, which can differ from
   * the Java field the view is stored in.
   */
  public void inject(ButterKnife.Finder finder, final CarBillActivity target, Object source) {
    // This variable is used only for the back button, which needs both a field and a click
    // listener.
    View view;
    target.backIcon = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.topTitleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.faultRecordView = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.carPicView = (ImageView) finder.findRequiredView(source, R.id.bill_carPic, "field 'billCarPic'");
    target.carNameView = (TextView) finder.findRequiredView(source, R.id.bill_carName, "field 'billCarName'");
    target.atMtView = (TextView) finder.findRequiredView(source, R.id.bill_at_mt, "field 'billAtMt'");
    target.seatSizeView = (TextView) finder.findRequiredView(source, R.id.bill_seatSize, "field 'billSeatSize'");
    target.pickupTimeView = (TextView) finder.findRequiredView(source, R.id.bill_pickupTime, "field 'billPickupTime'");
    // The thinkcool_time view is stored as the duration view, which later receives the rental
    // timespan text.
    target.durationView = (TextView) finder.findRequiredView(source, R.id.thinkcool_time, "field 'thinkcoolTime'");
    target.returnTimeView = (TextView) finder.findRequiredView(source, R.id.bill_returnTime, "field 'billReturnTime'");
    target.pickupShopView = (TextView) finder.findRequiredView(source, R.id.bill_pickupShop, "field 'billPickupShop'");
    target.returnShopView = (TextView) finder.findRequiredView(source, R.id.bill_returnShop, "field 'billReturnShop'");
    target.rentFeeView = (TextView) finder.findRequiredView(source, R.id.bill_rentFee, "field 'billRentFee'");
    target.insuranceView = (TextView) finder.findRequiredView(source, R.id.bill_insurance, "field 'billInsurance'");
    target.discountView = (TextView) finder.findRequiredView(source, R.id.bill_discount, "field 'billDiscount'");
    target.totalFeeView = (TextView) finder.findRequiredView(source, R.id.bill_totalFee, "field 'billTotalFee'");
    // bt_back is the only view on this screen whose clicks are forwarded; the toolbar back icon is
    // injected without a listener.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.backButton = (Button) view;
    // The anonymous listener captures the final target, so each click calls onClick on the same
    // activity instance that was injected.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    target.peccancyDepositView = (TextView) finder.findRequiredView(source, R.id.bill_peccancyDeposit, "field 'billPeccancyDeposit'");
    target.carDepositView = (TextView) finder.findRequiredView(source, R.id.bill_carDeposit, "field 'billCarDeposit'");
    target.detailsStatusLayout = (LinearLayout) finder.findRequiredView(source, R.id.tv_billDetailsStatus, "field 'tvBillDetailsStatus'");
    target.billTimeView = (TextView) finder.findRequiredView(source, R.id.bill_time, "field 'billTime'");
    target.timeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    // The two divider views and the time and money rows are kept so that the overtime section can
    // be shown as a group.
    target.divider01 = finder.findRequiredView(source, R.id.vw_01, "field 'vw01'");
    target.billMoneyView = (TextView) finder.findRequiredView(source, R.id.bill_money, "field 'billMoney'");
    target.moneyLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.divider02 = finder.findRequiredView(source, R.id.vw_02, "field 'vw02'");
    target.loadingView = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
  }

  /**
   * Clears every field that inject set, including the back button, so the activity no longer holds
   * its views. It does not remove the click listener from the button.
   */
  public void reset(CarBillActivity target) {
    target.backIcon = null;
    target.topTitleView = null;
    target.faultRecordView = null;
    target.carPicView = null;
    target.carNameView = null;
    target.atMtView = null;
    target.seatSizeView = null;
    target.pickupTimeView = null;
    target.durationView = null;
    target.returnTimeView = null;
    target.pickupShopView = null;
    target.returnShopView = null;
    target.rentFeeView = null;
    target.insuranceView = null;
    target.discountView = null;
    target.totalFeeView = null;
    target.backButton = null;
    target.peccancyDepositView = null;
    target.carDepositView = null;
    target.detailsStatusLayout = null;
    target.billTimeView = null;
    target.timeLayout = null;
    target.divider01 = null;
    target.billMoneyView = null;
    target.moneyLayout = null;
    target.divider02 = null;
    target.loadingView = null;
  }
}
