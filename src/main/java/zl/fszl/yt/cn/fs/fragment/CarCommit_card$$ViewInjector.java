/*
 * Binds the views of a CarCommit_card screen. inject looks up three upload TextViews and a back
 * view in the source, stores the TextViews in the target's public fields, and routes clicks on all
 * four views to the target's single onClick. reset clears only the three fields and leaves the
 * click listeners on the views.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class CarCommit_card$$ViewInjector implements ButterKnife.Injector<CarCommit_card> {
  public void inject(final ButterKnife.Finder finder, final CarCommit_card target, Object source) {
    View view;
    // findRequiredView looks up the view by id; the text names the field and method for its error message.
    view = finder.findRequiredView(source, R.id.bt_upload_IDcard, "field 'btUploadIDcard' and method 'onClick'");
    // The cast throws ClassCastException if the layout's view under this id is not a TextView.
    target.btUploadIDcard = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_upload_driverCard, "field 'btUploadDriverCard' and method 'onClick'");
    target.btUploadDriverCard = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_upload_MyselfCard, "field 'btUploadMyselfCard' and method 'onClick'");
    target.btUploadMyselfCard = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    // The back view only gets a listener and no field holds it, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public void reset(CarCommit_card target) {
    target.btUploadIDcard = null;
    target.btUploadDriverCard = null;
    target.btUploadMyselfCard = null;
  }
}
