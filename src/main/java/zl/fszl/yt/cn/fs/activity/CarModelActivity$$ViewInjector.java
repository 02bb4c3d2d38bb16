/*
 * Binds CarModelActivity's toolbar icon, title, model list and loading view from its layout by id,
 * and reset nulls the same five fields. The toolbar back icon is both stored and given a listener
 * that forwards clicks to the activity's onClick, which finishes the screen for that id.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

// Injected by ButterKnife
public class CarModelActivity$$ViewInjector implements ButterKnife.Injector<CarModelActivity> {
  public void inject(ButterKnife.Finder finder, final CarModelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.backIcon = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
    target.faultRecordView = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.modelListView = (XRecyclerView) finder.findRequiredView(source, R.id.listview_model, "field 'listviewModel'");
    // The sun id is cast to SunBabyLoadingView, so the layout must declare that view class under
    // this id.
    target.loadingView = (SunBabyLoadingView) finder.findRequiredView(source, R.id.sun, "field 'sun'");
  }

  public void reset(CarModelActivity target) {
    target.backIcon = null;
    target.titleView = null;
    target.faultRecordView = null;
    target.modelListView = null;
    target.loadingView = null;
  }
}
