/*
 * Binds a Context to BLEService and passes the adapter from LocalBinder to every registered
 * listener when the connection is made. Listeners are told again when the system reports the
 * service lost. Call bind before expecting onConnected. unbind acts only while the bound flag set
 * by bind is still true.
 */
package zl.fszl.yt.cn.fs.ble.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BLEServiceBinder {

    /**
     * Uses BLEService's class name, so these logs appear under the service's tag.
     */
    private static final String TAG = BLEService.class.getName();


    private boolean bound;

    private Context context;
    private List<BluetoothAdapterListener> listeners;

    public BLEServiceBinder(Context context) {
        this.context = context;
        this.listeners = new ArrayList<BluetoothAdapterListener>();
    }

    public void bind() {
        Intent intent = new Intent(context, BLEService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Set to true whatever bindService returns; unbind relies on this flag alone.
        bound = true;
    }

    public void unbind() {
        if (bound) {
            Log.e(TAG, "BLE service destroyed.");
            context.unbindService(connection);
            bound = false;
        }

    }

    public void addListener(BluetoothAdapterListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(BluetoothAdapterListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BLEService.LocalBinder binder = (BLEService.LocalBinder) service;
            BluetoothIBridgeAdapter adapter = binder.getAdapter();
            for (BluetoothAdapterListener listener : listeners) {
                // addListener does not reject null, so null entries are skipped here.
                if (listener != null) {
                    listener.onConnected(adapter);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process is lost, not when unbind is called.
            for (BluetoothAdapterListener listener : listeners) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        }
    };

    public interface BluetoothAdapterListener {
        void onConnected(BluetoothIBridgeAdapter adapter);

        void onDisconnected();
    }

}
