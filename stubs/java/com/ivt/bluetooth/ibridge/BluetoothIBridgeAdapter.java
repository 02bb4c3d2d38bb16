/* Stand-in for the iBridge Bluetooth library's BluetoothIBridgeAdapter (com.ivt.bluetooth.ibridge,
 * not served here): scans for, connects to and talks with the car's box. The only device within
 * reach is the simulated CarBox; scanning finds it, sent frames go to it and its answers come back
 * through the DataReceivers. Events and data are delivered on the main thread. Switching Bluetooth
 * on and off is left to the platform's BluetoothAdapter. */
package com.ivt.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothIBridgeAdapter {

    public interface EventReceiver {
        void onBluetoothOn();

        void onBluetoothOff();

        void onDiscoveryFinished();

        void onDeviceBonding(BluetoothIBridgeDevice device);

        void onDeviceBonded(BluetoothIBridgeDevice device);

        void onDeviceBondNone(BluetoothIBridgeDevice device);

        void onDeviceFound(BluetoothIBridgeDevice device);

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String exceptionMessage);

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String exceptionMessage);

        void onWriteFailed(BluetoothIBridgeDevice device, String exceptionMessage);

        void onLeServiceDiscovered(BluetoothIBridgeDevice device, String exceptionMessage);
    }

    public interface DataReceiver {
        void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length);
    }

    /** Receives the actions a watch or car unit takes on notifications shared with it (ANCS). */
    public interface AncsReceiver {
        void onPerformNotificationAction(String appIdentifier, byte actionId);
    }

    private static final String TAG = "BluetoothIBridgeAdapter";
    private static final long FOUND_DELAY_MILLIS = 300;
    private static final long CONNECT_DELAY_MILLIS = 300;
    private static final long ANSWER_DELAY_MILLIS = 100;

    private static BluetoothIBridgeAdapter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventReceiver> eventReceivers = new ArrayList<EventReceiver>();
    private final List<DataReceiver> dataReceivers = new ArrayList<DataReceiver>();
    private final Map<String, String[]> ancsWhiteList = new LinkedHashMap<String, String[]>();
    private final List<BluetoothIBridgeDevice> connectedDevices = new ArrayList<BluetoothIBridgeDevice>();
    private AncsReceiver ancsReceiver;
    private boolean linkKeyNeedAuthenticated;
    private boolean discovering;
    private BluetoothIBridgeDevice lastConnectedDevice;
    private final Runnable discoveryEnd = new Runnable() {
        @Override
        public void run() {
            finishDiscovery();
        }
    };

    private BluetoothIBridgeAdapter() {
    }

    public static synchronized BluetoothIBridgeAdapter sharedInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothIBridgeAdapter();
        }
        return instance;
    }

    public boolean isEnabled() {
        BluetoothAdapter platformAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return platformAdapter != null && platformAdapter.isEnabled();
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the Bluetooth state");
            return false;
        }
    }

    public void setEnabled(boolean enabled) {
        BluetoothAdapter platformAdapter = BluetoothAdapter.getDefaultAdapter();
        if (platformAdapter == null) {
            return;
        }
        try {
            if (enabled) {
                platformAdapter.enable();
            } else {
                platformAdapter.disable();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to switch Bluetooth");
        }
    }

    public void setLinkKeyNeedAuthenticated(boolean needAuthenticated) {
        linkKeyNeedAuthenticated = needAuthenticated;
    }

    public void registerEventReceiver(EventReceiver receiver) {
        if (receiver != null && !eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public void unregisterEventReceiver(EventReceiver receiver) {
        eventReceivers.remove(receiver);
    }

    public void registerDataReceiver(DataReceiver receiver) {
        if (receiver != null && !dataReceivers.contains(receiver)) {
            dataReceivers.add(receiver);
        }
    }

    public void unregisterDataReceiver(DataReceiver receiver) {
        dataReceivers.remove(receiver);
    }

    /** Adds an app whose notifications are shared, with the names of its two actions. */
    public void ancsAddAppToWhiteList(String appIdentifier, String appName, String negativeAction, String positiveAction) {
        ancsWhiteList.put(appIdentifier, new String[]{appName, negativeAction, positiveAction});
    }

    /** The car's box takes no notification actions, so the receiver is kept but never called. */
    public void ancsRegisterReceiver(AncsReceiver receiver) {
        ancsReceiver = receiver;
    }

    /**
     * Scans for Bluetooth LE devices for the given number of seconds; false when Bluetooth is off.
     * The car's box, when within reach, is found shortly after the start.
     */
    public boolean bleStartScan(int seconds) {
        if (!isEnabled()) {
            return false;
        }
        mainHandler.removeCallbacks(discoveryEnd);
        discovering = true;
        final CarBox box = CarBox.getInstance();
        if (box.isInRange()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (discovering) {
                        BluetoothIBridgeDevice device = box.getDevice();
                        for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
                            receiver.onDeviceFound(device);
                        }
                    }
                }
            }, FOUND_DELAY_MILLIS);
        }
        mainHandler.postDelayed(discoveryEnd, seconds * 1000L);
        return true;
    }

    public void bleStopScan() {
        if (discovering) {
            mainHandler.removeCallbacks(discoveryEnd);
            mainHandler.post(discoveryEnd);
        }
    }

    /** Stops a classic discovery; the stand-in has only the one scan, which this ends too. */
    public void stopDiscovery() {
        bleStopScan();
    }

    private void finishDiscovery() {
        if (!discovering) {
            return;
        }
        discovering = false;
        for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
            receiver.onDiscoveryFinished();
        }
    }

    /** Starts connecting; the outcome comes as onDeviceConnected or onDeviceConnectFailed. */
    public boolean connectDevice(final BluetoothIBridgeDevice device) {
        if (device == null || !isEnabled()) {
            return false;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CarBox box = CarBox.getInstance();
                if (device == box.getDevice() && box.isInRange()) {
                    device.setConnected(true);
                    lastConnectedDevice = device;
                    if (!connectedDevices.contains(device)) {
                        connectedDevices.add(device);
                    }
                    for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
                        receiver.onDeviceConnected(device);
                    }
                } else {
                    for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
                        receiver.onDeviceConnectFailed(device, "device not within reach");
                    }
                }
            }
        }, CONNECT_DELAY_MILLIS);
        return true;
    }

    public void disconnectDevice(final BluetoothIBridgeDevice device) {
        if (device == null || !device.isConnected()) {
            return;
        }
        device.setConnected(false);
        connectedDevices.remove(device);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
                    receiver.onDeviceDisconnected(device, "disconnected");
                }
            }
        });
    }

    public List<BluetoothIBridgeDevice> getCurrentConnectedDevices() {
        return new ArrayList<BluetoothIBridgeDevice>(connectedDevices);
    }

    /** Forgets the device connected last. */
    public void clearLastConnectedDevice() {
        lastConnectedDevice = null;
    }

    /** Sends the first length bytes to the device; the car's box answers each frame. */
    public void send(final BluetoothIBridgeDevice device, byte[] data, int length) {
        if (device == null || !device.isConnected()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventReceiver receiver : new ArrayList<EventReceiver>(eventReceivers)) {
                        receiver.onWriteFailed(device, "device not connected");
                    }
                }
            });
            return;
        }
        byte[] frame = new byte[length];
        System.arraycopy(data, 0, frame, 0, length);
        final byte[] answer = CarBox.getInstance().answer(frame);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!device.isConnected()) {
                    return;
                }
                for (DataReceiver receiver : new ArrayList<DataReceiver>(dataReceivers)) {
                    receiver.onDataReceived(device, answer, answer.length);
                }
            }
        }, ANSWER_DELAY_MILLIS);
    }

    /** Disconnects every device, stops scanning and lets the next sharedInstance start afresh. */
    public void destroy() {
        for (BluetoothIBridgeDevice device : getCurrentConnectedDevices()) {
            device.setConnected(false);
        }
        connectedDevices.clear();
        discovering = false;
        mainHandler.removeCallbacksAndMessages(null);
        eventReceivers.clear();
        dataReceivers.clear();
        synchronized (BluetoothIBridgeAdapter.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
