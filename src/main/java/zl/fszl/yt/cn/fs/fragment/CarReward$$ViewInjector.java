/*
 * Sends clicks on the required back view to the CarReward target's onClick. No fields are bound,
 * so reset has nothing to clear.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class CarReward$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.fragment.CarReward> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.fragment.CarReward target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  public void reset(zl.fszl.yt.cn.fs.fragment.CarReward target) {
  }
}
