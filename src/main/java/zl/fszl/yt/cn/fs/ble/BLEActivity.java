/*
 * Hosts BleFragment for an active order and gives it the order id, the account id and the phone's
 * device id. It binds BLEServiceBinder and passes each connected vehicle adapter to the fragment.
 * On disconnect it passes null instead. In onDestroy the listener is removed before the service is
 * unbound.
 */
package zl.fszl.yt.cn.fs.ble;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.ble.service.BLEServiceBinder;

/**
 * 用车界面：承载 BleFragment，并绑定蓝牙服务把车载设备适配器交给它
 * Intent 参数：order_Id 订单编号，account_id 账号；可选 LANTIDUE / LONGTIDUE 当前纬度 / 经度（BleFragment 读取）
 */
public class BLEActivity extends MyBaseActivity implements BLEServiceBinder.BluetoothAdapterListener {

    private String orderId;
    private String accountId;
    private BleFragment bleFragment;
    private BLEServiceBinder serviceBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);

        orderId = getIntent().getStringExtra("order_Id");
        accountId = getIntent().getStringExtra("account_id");
        // 服务器按设备号校验开锁、还车请求
        String deviceNo = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        // The fragment is created before the binder, so onConnected always has a fragment to hand
        // the adapter to.
        bleFragment = new BleFragment(this);
        bleFragment.setOrderInfo(orderId, accountId, deviceNo);
        getSupportFragmentManager().beginTransaction().add(R.id.ble_container, bleFragment).commit();

        serviceBinder = new BLEServiceBinder(this);
        // The listener is added before bind, so a connection reported right after binding is not
        // missed.
        serviceBinder.addListener(this);
        serviceBinder.bind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener first keeps a destroyed activity from receiving further connection
        // callbacks.
        serviceBinder.removeListener(this);
        serviceBinder.unbind();
    }

    @Override
    public void onConnected(BluetoothIBridgeAdapter adapter) {
        bleFragment.setAdapter(adapter);
    }

    @Override
    public void onDisconnected() {
        // Passing null tells the fragment no device is available, so it must handle a null
        // adapter.
        bleFragment.setAdapter(null);
    }

    /**
     * 防止重复点击
     */
    public boolean canOperate() {
        // Delegates to MyBaseActivity.canClick so the fragment applies the screen's repeated-tap
        // guard.
        return canClick();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccountId() {
        return accountId;
    }
}
