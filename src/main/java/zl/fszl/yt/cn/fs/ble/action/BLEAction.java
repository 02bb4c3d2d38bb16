/*
 * Wraps each server call of the car-use screen. Each method builds a form parameter map and posts
 * it through one shared BaseAction to HOST plus a path. It names the response class Gson should
 * parse and the event subclass to post. Each request gets its own event subclass, so subscribers
 * tell results apart by type even where two share a response class: NearTimeEvent and
 * UnlockCommEvent both carry IsAccessResp. Methods return nothing; results arrive later on
 * EventBus, and nothing here enforces an order between requests.
 */
package zl.fszl.yt.cn.fs.ble.action;

import java.util.HashMap;
import java.util.Map;

import zl.fszl.yt.cn.fs.bean.IsAccessResp;
import zl.fszl.yt.cn.fs.bean.IsSameDeviceResp;
import zl.fszl.yt.cn.fs.bean.ProcessResp;
import zl.fszl.yt.cn.fs.bean.ReservationResp;
import zl.fszl.yt.cn.fs.bean.TripResp;
import zl.fszl.yt.cn.fs.ble.bean.GetCarPWDByOrderResp;
import zl.fszl.yt.cn.fs.ble.bean.GetDoorPWDResp;
import zl.fszl.yt.cn.fs.ble.bean.OverOrderBYOrderResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 用车（蓝牙开关锁、还车）界面的网络请求，结果通过 EventBus 发出
 */
public class BLEAction {

    /**
     * Base URL ending in a slash; every path is appended without a leading slash.
     */
    private static final String HOST = "http://203.0.113.7:8043/";

    /**
     * One BaseAction serves all requests; it holds no per-request state here because each call
     * passes its own map and event.
     */
    private BaseAction<BaseResp> mBaseAction = new BaseAction<BaseResp>();

    /** 当前行程信息 */
    public class BLE_Event extends BaseEvent<TripResp> {
    }

    /** 是否到了可以取车的时间 */
    public class NearTimeEvent extends BaseEvent<IsAccessResp> {
    }

    /** 账号是否在本设备登录 */
    public class OtherDeviceLogin extends BaseEvent<IsSameDeviceResp> {
    }

    /** 开锁授权码 */
    public class GetPasswordEvent extends BaseEvent<GetDoorPWDResp> {
    }

    /** 通知服务器车辆已开锁，开始用车 */
    public class UnlockCommEvent extends BaseEvent<IsAccessResp> {
    }

    /** 取消订单的规则（扣费说明） */
    public class CancelOrderEvent extends BaseEvent<ProcessResp> {
    }

    /** 取消订单 */
    public class CancelReservationOrderEvent extends BaseEvent<ReservationResp> {
    }

    /** 还车：车门车锁已关好，获取车辆新密钥 */
    public class CheckCarStatusEvent extends BaseEvent<GetCarPWDByOrderResp> {
    }

    /** 还车结算 */
    public class SettlementEvent extends BaseEvent<OverOrderBYOrderResp> {
    }

    /**
     * 获取当前行程
     */
    public void loadData(String accountId, String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        params.put("OrderId", orderId);
        // The answer arrives as a BLE_Event carrying TripResp.
        mBaseAction.postAction(TripResp.class, HOST + "OrderProcess/GetTripInfo", params, new BLE_Event());
    }

    /**
     * 检查是否到了可以取车的时间
     */
    public void cheackNearTiem(String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        // Only the account id is sent; the server decides whether the pickup time has come.
        mBaseAction.postAction(IsAccessResp.class, HOST + "OrderProcess/CheckNearTime", params, new NearTimeEvent());
    }

    /**
     * 检查账号是否在本设备登录
     */
    public void cheackOtherDeviceLogin(String accountId, String deviceNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        params.put("DeviceNo", deviceNo);
        // The device id lets the server compare this phone with the one the account is logged in
        // on.
        mBaseAction.postAction(IsSameDeviceResp.class, HOST + "Account/IsSameDevice", params, new OtherDeviceLogin());
    }

    /**
     * 获取开锁授权码
     */
    public void getPasswrod(String accountId, String deviceNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        params.put("DeviceNo", deviceNo);
        // The access code in GetDoorPWDResp arrives through GetPasswordEvent.
        mBaseAction.postAction(GetDoorPWDResp.class, HOST + "OrderProcess/GetDoorPWD", params, new GetPasswordEvent());
    }

    /**
     * 通知服务器车辆已开锁
     */
    public void senUnlockComm(String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        // The server reports acceptance with an IsAccessResp, so subscribers must listen for
        // UnlockCommEvent rather than NearTimeEvent.
        mBaseAction.postAction(IsAccessResp.class, HOST + "OrderProcess/UnlockCar", params, new UnlockCommEvent());
    }

    /**
     * 获取取消订单的规则
     */
    public void cancelOrder(String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        // Fetches only the cancellation rules; the order is cancelled separately by
        // cancelReservationOrder.
        mBaseAction.postAction(ProcessResp.class, HOST + "OrderProcess/CancelOrderRule", params, new CancelOrderEvent());
    }

    /**
     * 取消订单
     */
    public void cancelReservationOrder(String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        // Cancellation goes to the ReservedOrders path rather than OrderProcess.
        mBaseAction.postAction(ReservationResp.class, HOST + "ReservedOrders/CancelReservationOrder", params,
                new CancelReservationOrderEvent());
    }

    /**
     * 还车：获取车辆新密钥。isFinish 为 "1" 时车门状态未确认
     */
    public void getCarPWDByOrder(String orderId, String deviceNo, String isFinish) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderId", orderId);
        params.put("DeviceNo", deviceNo);
        // isFinish is sent as text; per the method comment, "1" marks an unconfirmed door state.
        params.put("IsFinish", isFinish);
        mBaseAction.postAction(GetCarPWDByOrderResp.class, HOST + "OrderProcess/GetCarPWDByOrder", params,
                new CheckCarStatusEvent());
    }

    /**
     * 还车结算
     */
    public void settlement(String orderId, String deviceNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderId", orderId);
        params.put("DeviceNo", deviceNo);
        // Settlement is keyed by order and device rather than by account.
        mBaseAction.postAction(OverOrderBYOrderResp.class, HOST + "OrderProcess/OverOrderBYOrder", params,
                new SettlementEvent());
    }
}
