/*
 * Binds HistoryActivity's back icon, title, record text, history list and empty-state layout by
 * resource id. Clicks on the back icon and the record text are forwarded to target.onClick, and
 * reset nulls the same five fields.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HistoryActivity$$ViewInjector implements ButterKnife.Injector<HistoryActivity> {
  public void inject(ButterKnife.Finder finder, final HistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.back, "field 'back' and method 'onClick'");
    target.backIcon = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    target.titleText = (TextView) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.toptitle, "field 'toptitle'");
    // HistoryActivity.onClick handles only the back id, so a click forwarded from this view passes
    // through the switch without any action.
    view = finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.faultrecoad, "field 'faultrecoad' and method 'onClick'");
    target.faultRecordText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    target.listViewHistory = (ListView) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.listview_history, "field 'listviewHistory'");
    // This is the layout HistoryActivity makes visible in place of the list when the coupon list
    // comes back empty.
    target.emptyLayout = (LinearLayout) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.lr_history, "field 'lrHistory'");
  }

  public void reset(HistoryActivity target) {
    target.backIcon = null;
    target.titleText = null;
    target.faultRecordText = null;
    target.listViewHistory = null;
    target.emptyLayout = null;
  }
}
