/*
 * Binds the endorsement screen's views into EndorsementActivity. inject finds the title, the list
 * and the empty-state layout by id, and sends clicks on the back view to the activity's onClick;
 * reset nulls those three fields again. The lookups are required ones, so a layout without any of
 * these ids fails here instead of leaving a null field.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

public class EndorsementActivity$$ViewInjector implements ButterKnife.Injector<EndorsementActivity> {
    public void inject(ButterKnife.Finder finder, final EndorsementActivity target, Object source) {
        target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.recyclerView =  (XRecyclerView)finder.findRequiredView(source, R.id.ls_mylist, "field 'mRecylerView'");
        target.noEndorsementLayout = (LinearLayout)finder.findRequiredView(source, R.id.linearNoendorsement, "field 'linearNoendorsement'");

        // The back view is not kept in a field; only this listener holds on to the target.
        finder.<View>findRequiredView(source,R.id.back,"method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void reset(EndorsementActivity target) {
        target.titleView = null;
        target.recyclerView = null;
        target.noEndorsementLayout = null;
    }
}
