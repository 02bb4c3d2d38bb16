/*
 * Binds two views of the home fragment's layout to fields of HomeFragment and sends clicks on both
 * to its onViewClick handler; reset clears those fields again.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class HomeFragment$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.fragment.HomeFragment> {
    /**
     * Each view is looked up by id in the given source and fails with the quoted description if
     * absent. It is then assigned to the target field and gets a listener that passes the clicked
     * view on, so onViewClick can tell the two apart by id.
     */
    public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.fragment.HomeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_search_next_data, "field 'ivSearchNextData' and method 'onClick'");
        target.ivSearchNextData = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.car_remind, "field 'carRemind' and method 'onClick'");
        target.carRemind = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClick(p0);
                    }
                }
        );
    }

    /**
     * Drops the view references so the fragment no longer holds them.
     */
    public void reset(zl.fszl.yt.cn.fs.fragment.HomeFragment target) {
        target.ivSearchNextData = null;
        target.carRemind = null;
    }
}
