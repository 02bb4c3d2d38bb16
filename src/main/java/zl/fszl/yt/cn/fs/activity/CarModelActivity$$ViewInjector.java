package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.SunBabyLoadingView;

// Injected by ButterKnife
public class CarModelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarModelActivity target, Object source) {
    View view;
    view = finder.a(source, R.id.back, "field 'back' and method 'onClick'");
    target.backIcon = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    target.titleView = (TextView) finder.a(source, R.id.toptitle, "field 'toptitle'");
    target.faultRecordView = (TextView) finder.a(source, R.id.faultrecoad, "field 'faultrecoad'");
    target.modelListView = (XRecyclerView) finder.a(source, R.id.listview_model, "field 'listviewModel'");
    target.loadingView = (SunBabyLoadingView) finder.a(source, R.id.sun, "field 'sun'");
  }

  public static void reset(CarModelActivity target) {
    target.backIcon = null;
    target.titleView = null;
    target.faultRecordView = null;
    target.modelListView = null;
    target.loadingView = null;
  }
}
