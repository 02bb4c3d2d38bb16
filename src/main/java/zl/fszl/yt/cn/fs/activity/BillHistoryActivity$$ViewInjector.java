/*
 * Fills BillHistoryActivity's back icon, title, faultrecoad, list and empty-state fields from its
 * layout and routes back-icon clicks to the activity's onClick; reset clears all five.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class BillHistoryActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.BillHistoryActivity> {
  /**
   * Every id must exist in the layout; the list and the empty panel are both bound so the activity
   * can switch between them.
   */
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.BillHistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backButton = (android.widget.ImageView) view;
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
    target.billListView = finder.findRequiredView(source, R.id.lv_BillHistory, "field 'lvBillHistory'");
    target.emptyLayout = finder.findRequiredView(source, R.id.bill_null, "field 'billNull'");
  }

  /**
   * Clears the same five fields that inject sets, and leaves the back icon's listener in place.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.BillHistoryActivity target) {
    target.backButton = null;
    target.titleText = null;
    target.faultRecord = null;
    target.billListView = null;
    target.emptyLayout = null;
  }
}
