/*
 * Binds four menu text views and the title from the layout, and sends clicks on the four menu
 * views and the back view to the activity's single onClick, which tells them apart by view id.
 * reset nulls the five stored fields.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class UserInformationActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.UserInformationActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.UserInformationActivity target, Object source) {
    View view;
    // view is reused for every lookup, so each listener is attached before view is reassigned;
    // each menu view is both stored in a field and wired to onClick.
    view = finder.findRequiredView(source, R.id.tvAccident, "field 'tvAccident' and method 'onClick'");
    target.accidentButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTraffic, "field 'tvTraffic' and method 'onClick'");
    target.trafficButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvUsercarlimit, "field 'tvUserCarLimit' and method 'onClick'");
    target.userCarLimitButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'onClick'");
    target.chargeButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The title is stored only; it gets no click listener.
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.titleText = (TextView) view;
    // The back view gets a listener but no field, so it is absent from reset.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only field references are cleared; listeners already set on the views stay attached.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.UserInformationActivity target) {
    target.accidentButton = null;
    target.trafficButton = null;
    target.userCarLimitButton = null;
    target.chargeButton = null;
    target.titleText = null;
  }
}
