/* Stand-in for the web container's page fragment (not served here): shows an H5WebView that loads
 * the "url" argument. */
package com.antgroup.zmxy.mobile.android.container.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.antgroup.zmxy.mobile.android.container.webview.H5WebView;

public class ContainerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        H5WebView webView = new H5WebView(getActivity());
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
