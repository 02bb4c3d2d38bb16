/*
 * Binds ChargeDescriptionActivity's title and list views by resource id and sends back-button
 * clicks to the activity's onClick; reset clears both field references.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

public class ChargeDescriptionActivity$$ViewInjector implements ButterKnife.Injector<ChargeDescriptionActivity>
{
    public void inject(ButterKnife.Finder finder, final ChargeDescriptionActivity target, Object source)
    {
        target.titleView = ((TextView)finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'"));
        // findRequiredView throws rather than returning null when the id is missing, so the
        // activity can use these fields without null checks after inject.
        target.recyclerView = ((XRecyclerView)finder.findRequiredView(source, R.id.ls_mylist, "field 'xRecyclerView'"));
        finder.<View>findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the two fields are cleared; the listener set on the back view stays attached.
     */
    public void reset(ChargeDescriptionActivity target)
    {
        target.titleView = null;
        target.recyclerView = null;
    }
}
