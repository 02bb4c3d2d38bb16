/*
 * Builds one framed command packet for the vehicle unit. The caller chains setAuthCode, setCommand
 * and setData, then calls getDataPakeget. Unset parts default to empty arrays and command 0.
 */
package zl.fszl.yt.cn.fs.ble.bean;

import java.io.ByteArrayOutputStream;

/**
 * 发给车载设备的一条指令。
 * 数据包格式（字节）：
 * 0x24 0x24 | 指令 | 长度 n | 授权码长度 m | 授权码(m) | 数据(n - 1 - m) | 校验 | 0x23
 * 长度 n 为 授权码长度字节 + 授权码 + 数据 的字节数；校验为 指令 到 数据末尾 各字节的异或。
 */
public class CommEntry {

    /** 开锁、落锁的数据 */
    public static final byte[] DEFALUT_DATA = new byte[]{0x01};
    /** 续租的数据 */
    public static final byte[] DEFALUT_ALTER = new byte[]{0x02};
    /** 检查车门、车锁状态的数据 */
    public static final byte[] DEFALUT_CHECK_STATUS = new byte[]{0x03};

    private static final byte START_MARKER = 0x24;
    private static final byte END_MARKER = 0x23;

    /**
     * Starts empty so a packet can be built without an auth code, giving an auth length byte of 0.
     */
    private byte[] authCode = new byte[0];
    private byte command;
    private byte[] data = new byte[0];

    public CommEntry setAuthCode(String authCode) {
        // Converted one byte per ASCII character through LockData, so the auth length byte counts
        // characters.
        this.authCode = LockData.convertString2Bytes(authCode);
        return this;
    }

    public CommEntry setCommand(byte command) {
        this.command = command;
        return this;
    }

    public CommEntry setData(byte[] data) {
        // A null argument becomes an empty array, so getDataPakeget never reads a null array.
        this.data = data == null ? new byte[0] : data;
        return this;
    }

    /**
     * 按上面的格式组装数据包
     */
    public byte[] getDataPakeget() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(command);
        // Written as one byte; ByteArrayOutputStream.write(int) keeps only the low eight bits of
        // the value.
        body.write(1 + authCode.length + data.length);
        body.write(authCode.length);
        body.write(authCode, 0, authCode.length);
        body.write(data, 0, data.length);
        byte[] bodyBytes = body.toByteArray();

        // Example: command 0x10, auth "A" and data {0x01} give body 10 03 01 41 01, whose XOR is
        // 0x52, so the packet is 24 24 10 03 01 41 01 52 23.
        byte check = 0;
        for (byte b : bodyBytes) {
            check ^= b;
        }

        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // The start and end markers are outside the checksum, which covers only the body.
        packet.write(START_MARKER);
        packet.write(START_MARKER);
        packet.write(bodyBytes, 0, bodyBytes.length);
        packet.write(check);
        packet.write(END_MARKER);
        return packet.toByteArray();
    }
}
