/*
 * Shows a placeholder screen with a title bar, a centred logo and tip text while the URL of the
 * real page is prepared. onResume waits until UrlBuilder.Config.instance is set, retrying through
 * a DelayedLoadTask after 3 seconds, and then loadUrl writes a url entry into the fragment's own
 * arguments Bundle. On success that same Bundle, minus coder_name, is pushed to the activity's
 * page manager and this fragment is passed to attach. On failure the activity finishes with an
 * errorCode extra.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.api.ParamsBuilder;
import com.android.moblie.zmxy.antgroup.creditsdk.api.UrlBuilder;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.util.ImageLoader;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.antgroup.zmxy.mobile.android.container.ui.TitleBar;

/**
 * loading 页面：显示加载提示，并根据参数生成页面的 url 后打开页面
 */
public class LoadingFragment extends Fragment {
    TextView tipView;
    private UrlBuilder apiHelper = null;

    /**
     * Picks the URL source by key: a ParamsBuilder class named by coder_name, fed the coder_params
     * Bundle, takes precedence over a url_params Bundle, and with neither key the load fails. Any
     * exception on the coder path (class not found, not a ParamsBuilder, no public no-arg
     * constructor, build failure) is logged and treated as failure.
     */
    final void loadUrl() {
        boolean hasError = false;
        Bundle data = getArguments();
        if (data.containsKey("coder_name")) {
            String coderCls = data.getString("coder_name");
            Bundle props = data.getBundle("coder_params");
            try {
                ParamsBuilder paramsBuilder = (ParamsBuilder)Class.forName(coderCls).newInstance();
                data.putString("url", UrlBuilder.build(paramsBuilder.build(props)));
            } catch (Exception e) {
                Logger.getInstance().error("LoadingFragment", e.getMessage());
                hasError = true;
            }
        } else if (data.containsKey("url_params")) {
            Bundle props = data.getBundle("url_params");
            // Unlike the coder path, this call is not inside a try, so an exception from
            // UrlBuilder.build here propagates out of loadUrl.
            data.putString("url", UrlBuilder.build(props));
        } else {
            hasError = true;
        }

        // The fragment may have been removed while a delayed retry was pending; only an attached
        // fragment reports a result or pushes a page.
        if (isAdded()) {
            if (hasError) {
                Logger.getInstance().info("sdkdebug", "loading error");
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("errorCode", "008000");
                intent.putExtras(b);
                // The caller gets RESULT_OK, not RESULT_CANCELED, and must read the errorCode
                // extra to detect the failure.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // coder_name must be removed before push: a page manager such as PageNavigator
                // creates another LoadingFragment whenever that key is non-empty, so keeping it
                // would restart loading instead of opening the page.
                Logger.getInstance().debug("ZHIMA_loading", "url is " + data.getString("url"));
                //这里移除的是key为coder_name的值。
                data.remove("coder_name");
                ((SDKActivity)getActivity()).getPageManager().push(data);
                ((SDKActivity)getActivity()).getPageManager().attach(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        RelativeLayout layout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new TitleBar(getActivity(), null));
        ImageView logo = new ImageView(getActivity());

        // Sizes are given in dp and converted to pixels for the screen density; at density 2.0 the
        // logo is 158 px high and 132 px wide (66.3 × 2 = 132.6, truncated by the int cast).
        int logoHeight =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)79.0,
                        getResources().getDisplayMetrics());
        int logoWidth =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)66.3,
                        getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setLayoutParams(layoutParams);
        // The logo needs an id because the tip text's BELOW rule refers to it by that id.
        logo.setId(2015);
        logo.setImageDrawable(ImageLoader.load(getActivity(), "image/logo.png"));
        layout.addView(logo);
        tipView = new TextView(getActivity());
        int tipsTopMargin =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                        getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams tipViewLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipViewLayoutParams.addRule(RelativeLayout.BELOW, logo.getId());
        tipViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tipViewLayoutParams.topMargin = tipsTopMargin;
        tipView.setLayoutParams(tipViewLayoutParams);

        tipView.setTextColor(Color.parseColor("#cccccc"));
        String tips;
        if (getArguments().containsKey("loading_tips")) {
            tips = getArguments().getString("loading_tips");
        } else {
            tips = "正在加载...";
        }
        // An absent, null or empty loading_tips value falls back to the default text; this second
        // check covers a key that is present but empty.
        tipView.setText(!TextUtils.isEmpty(tips) ? tips : "正在加载...");
        layout.addView(tipView);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().info("sdkdebug", "loading destroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().info("sdkdebug", "loading pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().info("sdkdebug", "loading resume");
        // new Handler() binds to the main thread's Looper here, so the retry also runs on the UI
        // thread.
        if (UrlBuilder.Config.instance == null) {
            // not ready yet, try again later
            new Handler()
                    .postDelayed(new DelayedLoadTask(LoadingFragment.this),
                            3000);
        } else {
            loadUrl();
        }
    }
}
