/*
 * Binds AppointmentActivity's view fields to the views of its layout and wires three clickable
 * views to the activity's single onClick handler. inject looks up each view by resource id through
 * the Butter Knife finder and stores it in the matching package-visible field. For the back icon,
 * the bottom button and the failure panel it also installs a listener that forwards the clicked
 * view, and onClick tells them apart by id. reset clears the same fields but leaves the listeners
 * on the views.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

// Generated code from Butter Knife. Do not modify!
public class AppointmentActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.AppointmentActivity> {
  /**
   * The activity's content view must already be set, because every lookup here is required. source
   * is searched for the views and target receives them, and each listener captures target so
   * clicks reach the injected activity.
   */
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.AppointmentActivity target, Object source) {
    View view;
    // The quoted string only describes the binding; the finder uses it when it reports that the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // The cast is explicit because the local view is reused below for the listener; a
    // non-ImageView under this id fails here with a ClassCastException.
    target.backButton = (android.widget.ImageView) view;
    // Forwards the raw clicked view so AppointmentActivity.onClick can branch on its id, here
    // R.id.back.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bindings without a listener assign the finder's result straight to the field, with no local
    // variable.
    target.titleText = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.faultRecord = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.carPic = finder.findRequiredView(source, R.id.bill_carPic, "field 'billCarPic'");
    target.carName = finder.findRequiredView(source, R.id.bill_carName, "field 'billCarName'");
    target.atMt = finder.findRequiredView(source, R.id.bill_at_mt, "field 'billAtMt'");
    target.seatSize = finder.findRequiredView(source, R.id.bill_seatSize, "field 'billSeatSize'");
    target.getCarTime = finder.findRequiredView(source, R.id.appointmentGetCarTime, "field 'appointmentGetCarTime'");
    target.returnCarTime = finder.findRequiredView(source, R.id.appointmentReturnCarTime, "field 'appointmentReturnCarTime'");
    target.pickupShop = finder.findRequiredView(source, R.id.bill_pickupShop, "field 'billPickupShop'");
    target.returnShop = finder.findRequiredView(source, R.id.bill_returnShop, "field 'billReturnShop'");
    target.rentFee = finder.findRequiredView(source, R.id.bill_rentFee, "field 'billRentFee'");
    target.insuranceFee = finder.findRequiredView(source, R.id.bill_insurance, "field 'billInsurance'");
    target.discount = finder.findRequiredView(source, R.id.bill_discount, "field 'billDiscount'");
    target.totalFee = finder.findRequiredView(source, R.id.bill_totalFee, "field 'billTotalFee'");
    // Second click source, R.id.bt_back; it shares the onClick handler with the back icon, which
    // treats both alike.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.carPrice = finder.findRequiredView(source, R.id.tv_carPrice, "field 'tvCarPrice'");
    target.loadingView = finder.findRequiredView(source, R.id.sun, "field 'sun'");
    target.loadingLayout = finder.findRequiredView(source, R.id.sunb, "field 'sunb'");
    target.promptText = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    // The failure panel is bound as a field, so the activity can show and hide it, and also as a
    // click target that triggers a reload.
    view = finder.findRequiredView(source, R.id.failure, "field 'failure' and method 'onClick'");
    target.failureLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject sets, so the activity stops referencing the views; a field added
   * to inject must be added here too.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.AppointmentActivity target) {
    target.backButton = null;
    target.titleText = null;
    target.faultRecord = null;
    target.carPic = null;
    target.carName = null;
    target.atMt = null;
    target.seatSize = null;
    target.getCarTime = null;
    target.returnCarTime = null;
    target.pickupShop = null;
    target.returnShop = null;
    target.rentFee = null;
    target.insuranceFee = null;
    target.discount = null;
    target.totalFee = null;
    target.btBack = null;
    target.carPrice = null;
    target.loadingView = null;
    target.loadingLayout = null;
    target.promptText = null;
    target.failureLayout = null;
  }
}
