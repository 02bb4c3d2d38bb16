/*
 * Binds UserCarLimitActivity's title and list view from the layout and forwards back-view clicks
 * to the activity's onClick. reset clears only the two stored fields; the back listener stays on
 * its view.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class UserCarLimitActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.UserCarLimitActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.UserCarLimitActivity target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the id is missing, so the layout must
    // define toptitle, ls_mylist and back.
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ls_mylist, "field 'xRecyclerView'");
    target.recyclerView = (XRecyclerView) view;
    // The back view is not stored, only given a listener, which is why reset does not mention it.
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

  public void reset(zl.fszl.yt.cn.fs.activity.UserCarLimitActivity target) {
    target.titleText = null;
    target.recyclerView = null;
  }
}
