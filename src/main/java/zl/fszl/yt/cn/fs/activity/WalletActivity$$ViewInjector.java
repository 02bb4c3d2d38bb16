/*
 * Binds the wallet screen's views to WalletActivity's fields when ButterKnife.inject(this) runs.
 * It also sends clicks on the back, recharge and cost-detail buttons to the activity's single
 * onClick. findRequiredView fails when an id is absent, so every id here must exist in the layout
 * set before injection.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

/**
 * 注入
 */
public class WalletActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.WalletActivity> {
    public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.WalletActivity target, Object source) {
        target.accountBalanceView = (TextView) finder.findRequiredView(source, R.id.acc_balance_tv, "field 'mBalanceOfAcc'");
        target.depositBalanceView = (TextView) finder.findRequiredView(source, R.id.depos_balance_tv, "field 'mBalanceOfDepos'");
        target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        // The back view is looked up once, then both stored as a field and given a listener.
        View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = (ImageView) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
              target.onClick(view);
            }
          }
        );
        target.invoiceButton = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
        // The recharge and cost-detail buttons get a listener but no field, so onClick can only
        // tell them apart by view id.
        finder.<View>findRequiredView(source, R.id.recharge_btn, "method 'onClick'").setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
              target.onClick(view);
            }
          });
        finder.<View>findRequiredView(source, R.id.cost_detail_btn, "method 'onClick'").setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
              target.onClick(view);
            }
          });
    }

    /**
     * Nulls each of the five fields that inject set, so after ButterKnife.reset in onDestroy the
     * activity holds no views.
     */
    public void reset(zl.fszl.yt.cn.fs.activity.WalletActivity target) {
        target.accountBalanceView = null;
        target.depositBalanceView = null;
        target.titleView = null;
        target.backButton = null;
        target.invoiceButton = null;
    }
}
