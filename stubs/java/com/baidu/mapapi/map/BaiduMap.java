/* Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map, not served here): the map of a
 * MapView. It keeps the markers, the centre and zoom, the user's position and the listeners, shows
 * the info window over the MapView and passes marker and map taps to the listeners. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindow shownInfoWindow;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * This stub draws the position whether or not this is set; the SDK shows it only when enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.redraw();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.redraw();
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        hideInfoWindow();
        mapView.redraw();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Shows the window's view over the map, in place of the one shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        shownInfoWindow = infoWindow;
        mapView.showInfoWindowView(infoWindow.view);
    }

    public void hideInfoWindow() {
        if (shownInfoWindow != null) {
            mapView.removeInfoWindowView(shownInfoWindow.view);
            shownInfoWindow = null;
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        mapView.redraw();
    }

    /** The stand-in draws no animation: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** A tap on the marker: passed to the marker click listener when the marker is on the map. */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener == null || !markers.contains(marker)) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map, away from any marker. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    LatLng getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }

    MyLocationData getMyLocationData() {
        return myLocationData;
    }
}
