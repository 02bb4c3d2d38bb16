/*
 * Binds AgreementActivity's title text and list into its fields and forwards back-button clicks to
 * target.onClick; reset nulls the two fields. Every lookup is required, so inject fails when the
 * inflated layout lacks one of these ids.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

public class AgreementActivity$$ViewInjector implements ButterKnife.Injector<AgreementActivity> {
    public void inject(ButterKnife.Finder finder, final AgreementActivity target, Object source) {
        target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.recyclerView = (XRecyclerView) finder.findRequiredView(source, R.id.ls_mylist, "field 'xRecyclerView'");
        // The back view gets a listener but is stored in no field.
        finder.<View>findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    public void reset(AgreementActivity target) {
        target.toptitle = null;
        target.recyclerView = null;
    }
}
