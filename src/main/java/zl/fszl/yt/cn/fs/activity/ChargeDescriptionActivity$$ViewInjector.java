package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;

public class ChargeDescriptionActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ChargeDescriptionActivity target, Object source)
    {
        target.titleView = ((TextView)finder.a(source, R.id.toptitle, "field 'toptitle'"));
        target.recyclerView = ((XRecyclerView)finder.a(source, R.id.ls_mylist, "field 'xRecyclerView'"));
        finder.a(source, R.id.back, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    public static void reset(ChargeDescriptionActivity target)
    {
        target.titleView = null;
        target.recyclerView = null;
    }
}
