package zl.fszl.yt.cn.fs.ble.bean;

import java.nio.charset.Charset;

/**
 * 车锁数据转换
 */
public class LockData {

    /**
     * Characters outside ASCII are encoded as '?', so only ASCII codes keep their bytes.
     */
    private static final Charset CHARSET = Charset.forName("US-ASCII");

    /**
     * 授权码、密钥按 ASCII 字符逐个转成字节，例如 "AB12" 转为 {0x41, 0x42, 0x31, 0x32}；null 转为空数组
     */
    public static byte[] convertString2Bytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(CHARSET);
    }
}
