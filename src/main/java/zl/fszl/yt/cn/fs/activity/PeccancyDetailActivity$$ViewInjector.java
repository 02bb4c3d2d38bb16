/*
 * Binds PeccancyDetailActivity's views once its layout is set. inject finds each id, casts it to
 * TextView and stores it in the matching field. The state label, the agent and done buttons, and
 * the back arrow forward clicks to PeccancyDetailActivity.onClick. The back arrow gets only a
 * listener, no field, and reset nulls the nine fields inject filled.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class PeccancyDetailActivity$$ViewInjector implements ButterKnife.Injector<PeccancyDetailActivity> {
    public void inject(ButterKnife.Finder finder, final PeccancyDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTimeInfo, "field 'tvTimeInfo'");
        target.timeView = (TextView) view;
        // The state label gets a listener, but onClick has no case for tvState, so these clicks
        // have no effect.
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvState' and method 'onClick'");
        target.stateView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.addressView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'");
        target.actionView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
        target.moneyView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvScoreInfo, "field 'tvScoreInfo'");
        target.scoreView = (TextView) view;
        // Plain TextViews serve as buttons here; onClick maps this id to submitAction(1) and
        // tvDone to submitAction(2).
        view = finder.findRequiredView(source, R.id.tvApplicationAgent, "field 'tvApplicationAgent' and method 'onClick'");
        target.agentButton = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.toptitle, "field 'tvTitle'");
        target.titleView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClick'");
        target.doneButton = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        // Back clicks let onClick return the changed record before finishing.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Listeners stay attached; only the field references are cleared.
     */
    public void reset(PeccancyDetailActivity target) {
        target.timeView = null;
        target.stateView = null;
        target.addressView = null;
        target.actionView = null;
        target.moneyView = null;
        target.scoreView = null;
        target.agentButton = null;
        target.titleView = null;
        target.doneButton = null;
    }
}
