/* Part of the stand-in for the iBridge Bluetooth library (com.ivt.bluetooth.ibridge, not served
 * here): the one car box within reach, simulated. BluetoothIBridgeAdapter finds it when scanning,
 * connects to it and hands it each frame the app sends; the box answers as the car would. Tests
 * reach it through getInstance() to read or set the car's state.
 *
 * Command frame (app to box), as the app's CommEntry builds it:
 *   0x24 0x24 | command | n | m | authorisation code (m bytes) | data (n - 1 - m bytes) | check | 0x23
 * where check is the XOR of every byte from command to the end of data, and the authorisation code
 * and a new key travel as their ASCII text. Commands: 0x91 unlock, 0x92 lock, 0x93 extend the
 * rental, 0x94 report the car's state, 0x97 change the key (data holds the new key).
 *
 * Answer frame (box to app), 30 bytes, read by the app's BleFragment and ReceviceDataCult:
 *   0x24 0x24 | command | result | box name, 16 bytes, zero padded | 4 reserved zero bytes |
 *   status: 0x01, power on, doors closed, locked (each 0x01 or 0x00) | check | 0x23
 * where check is the XOR of bytes 2 to 27. Results: 0x01 done, 0x02 refused because the power is on
 * (lock only), 0x03 wrong authorisation code, 0x04 frame or check wrong, 0x00 unknown command. */
package com.ivt.bluetooth.ibridge;

import java.nio.charset.Charset;

public class CarBox {

    public static final String DEFAULT_NAME = "FSZL-CAR-001";
    public static final String DEFAULT_ADDRESS = "8C:DE:52:00:00:01";
    public static final String DEFAULT_KEY = "A1B2C3D4";

    static final byte COMMAND_UNLOCK = (byte) 0x91;
    static final byte COMMAND_LOCK = (byte) 0x92;
    static final byte COMMAND_EXTEND = (byte) 0x93;
    static final byte COMMAND_STATUS = (byte) 0x94;
    static final byte COMMAND_CHANGE_KEY = (byte) 0x97;

    static final byte RESULT_UNKNOWN = 0x00;
    static final byte RESULT_DONE = 0x01;
    static final byte RESULT_POWER_ON = 0x02;
    static final byte RESULT_WRONG_CODE = 0x03;
    static final byte RESULT_BAD_FRAME = 0x04;

    private static final byte START = 0x24;
    private static final byte END = 0x23;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private static CarBox instance;

    private BluetoothIBridgeDevice device;
    private String key;
    private boolean inRange;
    private boolean locked;
    private boolean doorsClosed;
    private boolean powerOn;

    private CarBox() {
        reset();
    }

    public static synchronized CarBox getInstance() {
        if (instance == null) {
            instance = new CarBox();
        }
        return instance;
    }

    /** Back to a locked car with closed doors and the power off, within reach, with the defaults. */
    public synchronized void reset() {
        device = new BluetoothIBridgeDevice(DEFAULT_NAME, DEFAULT_ADDRESS);
        key = DEFAULT_KEY;
        inRange = true;
        locked = true;
        doorsClosed = true;
        powerOn = false;
    }

    /** Names the box as the order's device name does; a scan then finds a new device. */
    public synchronized void setName(String name) {
        device = new BluetoothIBridgeDevice(name, device.getDeviceAddress());
    }

    public synchronized String getName() {
        return device.getDeviceName();
    }

    public synchronized void setKey(String key) {
        this.key = key;
    }

    public synchronized String getKey() {
        return key;
    }

    public synchronized void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public synchronized boolean isInRange() {
        return inRange;
    }

    public synchronized void setLocked(boolean locked) {
        this.locked = locked;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public synchronized void setDoorsClosed(boolean doorsClosed) {
        this.doorsClosed = doorsClosed;
    }

    public synchronized boolean isDoorsClosed() {
        return doorsClosed;
    }

    public synchronized void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    public synchronized boolean isPowerOn() {
        return powerOn;
    }

    synchronized BluetoothIBridgeDevice getDevice() {
        return device;
    }

    /** Carries out one command frame and returns the answer frame. */
    synchronized byte[] answer(byte[] frame) {
        int length = frame.length;
        if (length < 7 || frame[0] != START || frame[1] != START || frame[length - 1] != END) {
            return answerFrame((byte) 0, RESULT_BAD_FRAME);
        }
        byte command = frame[2];
        int bodyLength = frame[3] & 0xFF;
        int codeLength = frame[4] & 0xFF;
        int checkAt = 4 + bodyLength;
        if (bodyLength < 1 + codeLength || checkAt != length - 2 || frame[checkAt] != xor(frame, 2, checkAt)) {
            return answerFrame(command, RESULT_BAD_FRAME);
        }
        String code = new String(frame, 5, codeLength, ASCII);
        String data = new String(frame, 5 + codeLength, bodyLength - 1 - codeLength, ASCII);
        if (codeLength == 0 || !code.equals(key)) {
            return answerFrame(command, RESULT_WRONG_CODE);
        }
        switch (command) {
            case COMMAND_UNLOCK:
                locked = false;
                return answerFrame(command, RESULT_DONE);
            case COMMAND_LOCK:
                if (powerOn) {
                    return answerFrame(command, RESULT_POWER_ON);
                }
                locked = true;
                return answerFrame(command, RESULT_DONE);
            case COMMAND_EXTEND:
            case COMMAND_STATUS:
                return answerFrame(command, RESULT_DONE);
            case COMMAND_CHANGE_KEY:
                if (data.isEmpty()) {
                    return answerFrame(command, RESULT_BAD_FRAME);
                }
                key = data;
                return answerFrame(command, RESULT_DONE);
            default:
                return answerFrame(command, RESULT_UNKNOWN);
        }
    }

    private byte[] answerFrame(byte command, byte result) {
        byte[] frame = new byte[30];
        frame[0] = START;
        frame[1] = START;
        frame[2] = command;
        frame[3] = result;
        byte[] name = device.getDeviceName().getBytes(ASCII);
        System.arraycopy(name, 0, frame, 4, Math.min(16, name.length));
        frame[24] = 0x01;
        frame[25] = (byte) (powerOn ? 0x01 : 0x00);
        frame[26] = (byte) (doorsClosed ? 0x01 : 0x00);
        frame[27] = (byte) (locked ? 0x01 : 0x00);
        frame[28] = xor(frame, 2, 28);
        frame[29] = END;
        return frame;
    }

    private static byte xor(byte[] bytes, int from, int to) {
        byte check = 0;
        for (int i = from; i < to; i++) {
            check ^= bytes[i];
        }
        return check;
    }
}
