/*
 * Binds CarMessage's views: inject stores the required list view in the target's listView field
 * and sends clicks on the back view to the target's onClick, and reset nulls only listView.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class CarMessage$$ViewInjector implements ButterKnife.Injector<CarMessage> {
  public void inject(final ButterKnife.Finder finder, final CarMessage target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listviewNews'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public void reset(CarMessage target) {
    target.listView = null;
  }
}
