/* Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served here): a plain
 * FrameLayout holding the map surface (child 0), the logo (child 1) and the zoom controls (child 2);
 * it draws no tiles. A tap on the surface is a map tap at the map's centre. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private BaiduMap map;
    private ZoomControls zoomControls;

    public MapView(Context context) {
        super(context);
        setUp(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    private void setUp(Context context) {
        map = new BaiduMap(this);

        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(232, 228, 216));
        surface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                map.performMapClick(map.getTarget());
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));

        zoomControls = new ZoomControls(context);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void showInfoWindowView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void removeInfoWindowView(View view) {
        if (view.getParent() == this) {
            removeView(view);
        }
    }
}
