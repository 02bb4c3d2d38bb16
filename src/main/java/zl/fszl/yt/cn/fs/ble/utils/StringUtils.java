/*
 * Converts a byte array to lowercase hex with two digits per byte; a null or empty array gives
 * null, not an empty string.
 */
package zl.fszl.yt.cn.fs.ble.utils;

/**
 * 字符串转换
 */

public class StringUtils {
    private static final String TAG = StringUtils.class.getName();

    public static String toHexString(byte[] buffer) {
        StringBuilder hexStr = new StringBuilder("");
        String str = null;
        if (buffer != null && buffer.length > 0) {
            for (int i = 0; i < buffer.length; i++) {
                // Masking with 0xFF makes -1 become "ff" rather than "ffffffff".
                String hex = Integer.toHexString(buffer[i] & 0xFF);
                // Single-digit values are padded: 0x0A gives "a", which becomes "0a".
                if (hex.length() < 2) {
                    hexStr.append(0);
                }
                hexStr.append(hex);
            }
            str = hexStr.toString();
        }

        return str;
    }
}
