/*
 * Connects BillDetailsActivity's fields to the views in its layout. The back icon gets a listener
 * that hands clicks to the activity's onClick, and the other lookups fill the text fields that the
 * invoice reply is written into. reset clears the same ten fields.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class BillDetailsActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.BillDetailsActivity> {
  /**
   * Every lookup is required, so the layout must contain each id; the single listener captures
   * target.
   */
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.BillDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backButton = (android.widget.ImageView) view;
    // The back icon is the only click source bound here, and BillDetailsActivity.onClick finishes
    // whichever view was clicked.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleText = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.faultRecord = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.nameTelText = finder.findRequiredView(source, R.id.tv_billDetailsNameTel, "field 'tvBillDetailsNameTel'");
    target.addressText = finder.findRequiredView(source, R.id.tv_billDetailsAddress, "field 'tvBillDetailsAddress'");
    // titleValue holds the invoice title; the screen header is titleText, bound from
    // R.id.toptitle.
    target.titleValue = finder.findRequiredView(source, R.id.tv_billDetailsTitle, "field 'tvBillDetailsTitle'");
    target.contentText = finder.findRequiredView(source, R.id.tv_billDetailsContent, "field 'tvBillDetailsContent'");
    target.moneyText = finder.findRequiredView(source, R.id.tv_billDetailsMoney, "field 'tvBillDetailsMoney'");
    target.timeText = finder.findRequiredView(source, R.id.tv_billDetailsTime, "field 'tvBillDetailsTime'");
    target.statusText = finder.findRequiredView(source, R.id.tv_billDetailsStatus, "field 'tvBillDetailsStatus'");
  }

  /**
   * Clears the same fields that inject fills; the back icon keeps its listener.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.BillDetailsActivity target) {
    target.backButton = null;
    target.titleText = null;
    target.faultRecord = null;
    target.nameTelText = null;
    target.addressText = null;
    target.titleValue = null;
    target.contentText = null;
    target.moneyText = null;
    target.timeText = null;
    target.statusText = null;
  }
}
