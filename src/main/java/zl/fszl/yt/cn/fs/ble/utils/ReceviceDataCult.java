/*
 * Converts a hex string into bytes held in parsedBytes and reads one byte back from that list. The
 * constructor sizes the frame fields and fills the start and end markers. parseHex replaces any
 * earlier result and returns this, so a call like parseHex(s).getFourthByte() can be chained.
 */
package zl.fszl.yt.cn.fs.ble.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * 蓝牙返回数据
 */
public class ReceviceDataCult {
    private static final String TAG = ReceviceDataCult.class.getName();

    /**
     * The sizes count hex characters, two per byte: SIZE_A is 4, SIZE_B 8, SIZE_C 40, SIZE_D 44
     * and SIZE_E 48.
     */
    private static int UNIT = 2;
    private static int SIZE_A = 2 * UNIT;

    private static int SIZE_B = SIZE_A + 2 * UNIT;
    private static int SIZE_C = SIZE_B + 16 * UNIT;
    private static int SIZE_D = SIZE_C + 2 * UNIT;
    private static int SIZE_E = SIZE_D + 2 * UNIT;

    /** 起始符. */
    private byte[] startMarker;
    /** 信息头. */
    private byte[] headerBytes;
    /** 地址. */
    private byte[] addressBytes;
    /** 数据. */
    private byte[] dataBytes;
    /** 校验码 */
    private byte[] checkBytes;
    /** 数据长度. */
    private byte[] lengthBytes;
    /** 返回数据类型. */
    private byte[] typeByte;
    /** 结束符. */
    private byte[] endMarker;

    private String hexInput;

    private ArrayList<Byte> parsedBytes = new ArrayList<Byte>();

    public ReceviceDataCult() {
        this.startMarker = new byte[]{0x24, 0x24};
        this.headerBytes = new byte[2];
        this.addressBytes = new byte[2];
        this.dataBytes = new byte[16];
        this.checkBytes = new byte[4];
        this.lengthBytes = new byte[4];
        this.typeByte = new byte[1];
        this.endMarker = new byte[]{0x23};
    }

    public ReceviceDataCult parseHex(String hexData) {
        this.hexInput = hexData;
        // Cleared first, so each call holds only the bytes of the latest string.
        parsedBytes.clear();
        for (int i = 0; i < hexData.length(); i += 2) {
            // An odd-length string makes the last substring throw StringIndexOutOfBoundsException;
            // a non-hex pair makes parseInt throw NumberFormatException.
            String byteString = hexData.substring(i, i + 2);
            Log.e(TAG, byteString);
            int parsedInt = Integer.parseInt(byteString, 16);
            // The narrowing cast keeps the low eight bits: "ff" parses to 255 and is stored as -1.
            parsedBytes.add((byte) parsedInt);
        }

        return this;
    }

    public byte getFourthByte() {
        // Index 3 is the fourth byte: "0102AB7F" returns 0x7F. Fewer than four parsed bytes throws
        // IndexOutOfBoundsException.
        return parsedBytes.get(3);
    }
}
