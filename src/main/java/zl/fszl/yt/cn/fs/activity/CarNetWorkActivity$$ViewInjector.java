/*
 * Looks up the activity's back button, title, fault-record text and search box by id and stores
 * them in its fields. Clicks on the back view go to the activity's onClick, and reset sets the
 * same four fields back to null.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

// Generated code from Butter Knife. Do not modify!
public class CarNetWorkActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.CarNetWorkActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.CarNetWorkActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description is
    // the text used to report that.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.faultRecordTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_search, "field 'actSearch'");
    target.searchEdit = (EditText) view;
  }

  public void reset(zl.fszl.yt.cn.fs.activity.CarNetWorkActivity target) {
    target.backBtn = null;
    target.titleTv = null;
    target.faultRecordTv = null;
    target.searchEdit = null;
  }
}
