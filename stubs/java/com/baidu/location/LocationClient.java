/* Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served here): on
 * start it reads the platform's last known location (the newer of the GPS and network fixes) and
 * hands it to the registered listeners on the main thread; with no known location it reports
 * nothing. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The option is stored but never read, unlike Baidu's client, which uses it for coordinate
     * type and repeated requests; here start reports at most one fix.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportLastKnownLocation();
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void reportLastKnownLocation() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = null;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission to read the " + provider + " location");
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "no " + provider + " provider");
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        // Platform coordinates pass through unconverted, unlike Baidu's client, which converts
        // them to its chosen coordinate type.
        BDLocation bdLocation = new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy());
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
