/* Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served here): a plain
 * FrameLayout holding the map surface (child 0), the logo (child 1) and the zoom controls (child 2);
 * the surface draws the user's position and the markers, but no tiles. A tap on the surface is a
 * map tap at the map's centre. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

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

        View surface = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawMap(canvas, getWidth(), getHeight());
            }
        };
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

    /** Draws the user's position and the markers' icons around the map's centre (no tiles). */
    private void drawMap(Canvas canvas, int width, int height) {
        LatLng centre = map.getTarget();
        double pixelsPerDegree = 256 * Math.pow(2, map.getZoom()) / 360 * getResources().getDisplayMetrics().density;
        double latitudeScale = 1 / Math.cos(Math.toRadians(centre.latitude));
        MyLocationData me = map.getMyLocationData();
        if (me != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(30, 136, 229));
            canvas.drawCircle((float) (width / 2 + (me.longitude - centre.longitude) * pixelsPerDegree),
                    (float) (height / 2 - (me.latitude - centre.latitude) * pixelsPerDegree * latitudeScale),
                    8 * getResources().getDisplayMetrics().density, paint);
        }
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon() == null || marker.getIcon().getBitmap() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            float x = (float) (width / 2 + (marker.getPosition().longitude - centre.longitude) * pixelsPerDegree);
            float y = (float) (height / 2 - (marker.getPosition().latitude - centre.latitude) * pixelsPerDegree * latitudeScale);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }

    /** The map changed: draw it again. */
    void redraw() {
        if (getChildCount() > 0) {
            getChildAt(0).invalidate();
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty in this stub, unlike the Baidu SDK's MapView, whose onResume resumes the map's
     * rendering and is meant to be called from the hosting Activity's onResume.
     */
    public void onResume() {
    }

    /**
     * Also empty here, whereas the SDK's onPause pauses the map's rendering while the Activity is
     * paused.
     */
    public void onPause() {
    }

    public void onDestroy() {
        // This stub only clears the markers and the info window, while the SDK's onDestroy
        // releases the map's resources.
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
