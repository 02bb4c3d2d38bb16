/*
 * Binds ValuationActivity's back button, title and faultText from the layout, and sends back
 * clicks to handleBack. reset nulls the three stored fields.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class ValuationActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.ValuationActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.ValuationActivity target, Object source) {
    View view;
    // The back click goes to handleBack rather than a general onClick, so its canClick check
    // applies to every tap.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backButton = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.handleBack();
        }
      });
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.titleText = (TextView) view;
    // faultText is only stored; no listener is attached.
    view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.faultText = (TextView) view;
  }

  /**
   * Listeners stay on the views; only the activity's references are cleared.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.ValuationActivity target) {
    target.backButton = null;
    target.titleText = null;
    target.faultText = null;
  }
}
