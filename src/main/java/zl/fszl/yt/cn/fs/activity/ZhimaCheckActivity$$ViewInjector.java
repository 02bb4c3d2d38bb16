/*
 * Binds the credit-score screen's back button, title and two result views to ZhimaCheckActivity's
 * fields. Back clicks go to goBack, which does nothing when canClick refuses.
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
public class ZhimaCheckActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.ZhimaCheckActivity> {
    public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.ZhimaCheckActivity target, Object source) {
        // Back is looked up once, kept as a field and given its listener.
        View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = (ImageView) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
              target.goBack();
            }
          }
        );
        target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.faultRecoadView = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
        target.scoreView = (TextView) finder.findRequiredView(source, R.id.tv_markNumber, "field 'tvMarkNumber'");
        target.messageView = (TextView) finder.findRequiredView(source, R.id.tv_markGrade, "field 'tvMarkGrade'");
    }

    /**
     * Nulls each of the five fields set in inject, so the activity stops holding those views.
     */
    public void reset(zl.fszl.yt.cn.fs.activity.ZhimaCheckActivity target) {
        target.backButton = null;
        target.titleView = null;
        target.faultRecoadView = null;
        target.scoreView = null;
        target.messageView = null;
    }
}
