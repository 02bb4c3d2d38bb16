/*
 * Binds the coupon screen. Three required views are cast into CarSale's tvExchangeRules,
 * saleLayout and listView fields. The back and faultrecoad views both send clicks to the target's
 * onClick, which tells them apart by id. reset clears only the three field references.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class CarSale$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.fragment.CarSale> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.fragment.CarSale target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_Exchange_rules, "field 'tvExchangeRules'");
    target.tvExchangeRules = (android.widget.TextView) view;
    // The description strings are used only in the error raised when a view is missing, so they
    // need not match the field names.
    view = finder.findRequiredView(source, R.id.lr_carsale, "field 'lrCarsale'");
    target.saleLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listview_carsale, "field 'listviewCarsale'");
    target.listView = (android.widget.ListView) view;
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
    view = finder.findRequiredView(source, R.id.faultrecoad, "method 'onClick'");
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

  public void reset(zl.fszl.yt.cn.fs.fragment.CarSale target) {
    target.tvExchangeRules = null;
    target.saleLayout = null;
    target.listView = null;
  }
}
