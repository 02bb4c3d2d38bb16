/* Stand-in for the iBridge Bluetooth library's BluetoothIBridgeDevice (com.ivt.bluetooth.ibridge,
 * not served here): a remote device found by BluetoothIBridgeAdapter; here the car's box. */
package com.ivt.bluetooth.ibridge;

public class BluetoothIBridgeDevice {

    private final String name;
    private final String address;
    private boolean connected;

    BluetoothIBridgeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getDeviceName() {
        return name;
    }

    public String getDeviceAddress() {
        return address;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The car's box is never paired, so there is no bond to remove. */
    public void removeBond() {
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
