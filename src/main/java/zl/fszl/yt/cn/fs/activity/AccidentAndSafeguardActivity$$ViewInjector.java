/*
 * Binds AccidentAndSafeguardActivity's title and list views into its fields and sends back-button
 * clicks to target.onClick; reset clears the two fields. Each lookup is required, so inject fails
 * if the layout lacks any of these ids.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

public class AccidentAndSafeguardActivity$$ViewInjector implements ButterKnife.Injector<AccidentAndSafeguardActivity> {
    public void inject(ButterKnife.Finder finder, final AccidentAndSafeguardActivity target, Object source) {
        target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.recyclerView = (XRecyclerView) finder.findRequiredView(source, R.id.ls_mylist, "field 'xRecyclerView'");
        // The back view is used only for its listener and is kept in no field.
        finder.<View>findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    public void reset(AccidentAndSafeguardActivity target) {
        target.toptitle = null;
        target.recyclerView = null;
    }
}
