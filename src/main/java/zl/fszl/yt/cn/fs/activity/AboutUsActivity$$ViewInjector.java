/*
 * Binds AboutUsActivity's views: inject finds each required view by id in source, stores four of
 * them in the target's fields, and routes clicks on the back button and the phone text to
 * target.onClick. reset clears those four fields again. inject must run after the layout is set,
 * because every lookup is required and fails when the id is absent.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class AboutUsActivity$$ViewInjector implements ButterKnife.Injector<AboutUsActivity> {
    public void inject(ButterKnife.Finder finder, final AboutUsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
        target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.faultRecord = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
        target.versionNumber = (TextView) finder.findRequiredView(source, R.id.tv_version_Number, "field 'tvVersionNumber'");
        // The phone text is looked up only to attach the listener; no field keeps it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_app_Tel, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    public void reset(AboutUsActivity target) {
        target.backButton = null;
        target.toptitle = null;
        target.faultRecord = null;
        target.versionNumber = null;
    }
}
