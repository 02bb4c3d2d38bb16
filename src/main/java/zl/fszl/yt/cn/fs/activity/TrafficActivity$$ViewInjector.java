/*
 * Binds TrafficActivity's title text and list view from its inflated layout and sends clicks on
 * the back view to the activity's onClick. reset nulls the two stored fields so the activity stops
 * referencing those views.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class TrafficActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.TrafficActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.TrafficActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null, so the layout
    // must contain each id looked up here.
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ls_mylist, "field 'xRecyclerView'");
    target.recyclerView = (XRecyclerView) view;
    // The back view is looked up only to attach a listener; no field keeps it, so reset has
    // nothing to clear for it.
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

  public void reset(zl.fszl.yt.cn.fs.activity.TrafficActivity target) {
    target.titleText = null;
    target.recyclerView = null;
  }
}
