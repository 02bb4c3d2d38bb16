/*
 * Binds the views of the car model screen into the activity's fields and routes clicks on the back
 * button to the activity's onClick. ButterKnife.inject in the activity's onCreate calls inject,
 * and reset sets the same fields back to null.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

public class CarModel2Activity$$ViewInjector implements ButterKnife.Injector<CarModel2Activity> {
  /**
   * Each lookup fails with the quoted description if the id is missing from the layout, so the
   * layout must contain all five ids.
   */
  public void inject(ButterKnife.Finder finder, final CarModel2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // Forwards the click to the activity, whose onClick switches on the view id.
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.toptitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.faultrecoad = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_model2, "field 'listviewModel2'");
    target.modelListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.sun2, "field 'sun2'");
    target.loadingView = (SunBabyLoadingView) view;
  }

  public void reset(CarModel2Activity target) {
    target.back = null;
    target.toptitle = null;
    target.faultrecoad = null;
    target.modelListView = null;
    target.loadingView = null;
  }
}
