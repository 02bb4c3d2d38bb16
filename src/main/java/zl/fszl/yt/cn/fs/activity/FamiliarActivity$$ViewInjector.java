/*
 * Binds FamiliarActivity's back button, title and fault-record text views by id, and makes a click
 * on the back button call goBack. reset nulls the three fields again.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class FamiliarActivity$$ViewInjector implements ButterKnife.Injector<FamiliarActivity> {
    public void inject(ButterKnife.Finder finder, final FamiliarActivity target, Object source) {
        View view;
        // The back view is both stored in backButton and given the click listener, so one required
        // lookup serves the field and the method binding.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.goBack();
            }
        });
        target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.faultRecordView = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");

    }

    public void reset(FamiliarActivity target) {
        target.backButton = null;
        target.titleView = null;
        target.faultRecordView = null;
    }
}
