/*
 * Wires DisobeyActivity's views: inject looks up the back image and two text views by id, stores
 * them in the activity's fields and makes back clicks call onBackClick; reset sets the same three
 * fields back to null.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class DisobeyActivity$$ViewInjector implements ButterKnife.Injector<DisobeyActivity> {
  public void inject(ButterKnife.Finder finder, final DisobeyActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.faultrecoad = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
  }

  public void reset(DisobeyActivity target) {
    target.back = null;
    target.toptitle = null;
    target.faultrecoad = null;
  }
}
