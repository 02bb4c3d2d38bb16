/*
 * Shows a pull-to-refresh list inflated from fr_disobey and registers itself as that list's
 * refresh and load-more listener.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.Lview.XListView;

public class WenkeFragment extends Fragment implements XListView.IXListViewListener {
    private XListView listView;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied.
        rootView = inflater.inflate(R.layout.fr_disobey, null);
        listView = (XListView) rootView.findViewById(R.id.xListView);
        listView.setXListViewListener(this);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Ends the refresh state at once without loading data, so the list's contents never change
        // here. onLoadMore does the same for the load-more footer.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }
}
