/*
 * Sends a byte array to a device through the adapter and posts a BTCommEvent on the default
 * EventBus in every case. Subscribers read the outcome from the event: on success it carries the
 * hex of the bytes sent, and on failure a message naming the cause.
 */
package zl.fszl.yt.cn.fs.ble.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙低功耗工具
 *
 */

public class BlueTootchCommUtils {
    private static final String TAG = BlueTootchCommUtils.class.getName();

    public BlueTootchCommUtils() {

    }

    /**
     * 发送数据
     *
     * @param adapter 蓝牙适配器
     * @param device  蓝牙设备
     * @param bytes   数据的byte数组
     */
    public void sendData(BluetoothIBridgeAdapter adapter, BluetoothIBridgeDevice device, byte[] bytes) {
        BTCommEvent event = new BTCommEvent();
        // The data is sent only when the adapter and the device are non-null and isConnected() is true.
        if (adapter != null && device != null && device.isConnected()) {
            adapter.send(device, bytes, bytes.length);
            // Records the bytes sent as lowercase hex; an empty array leaves this null, because
            // toHexString returns null for it.
            event.setData(StringUtils.toHexString(bytes));
            event.setSuccess(true);
        } else {
            event.setSuccess(false);
            String errorMsg = "";
            if (adapter == null) {
                errorMsg += "蓝牙适配器为NULL";
            }
            // With a null adapter the message becomes "发送指令异常.蓝牙适配器为NULL". With an adapter present
            // but the device null or disconnected, errorMsg is still empty, so it becomes
            // "发送指令异常.设备连接已断开".
            errorMsg = "发送指令异常." + (TextUtils.isEmpty(errorMsg) ? "设备连接已断开" : errorMsg);
            Log.e(TAG, errorMsg);
            event.setMessage(errorMsg);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Non-static inner class, so each event is tied to a BlueTootchCommUtils instance. Only
     * success has a getter.
     */
    public class BTCommEvent {
        private boolean success;
        private String message;
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
