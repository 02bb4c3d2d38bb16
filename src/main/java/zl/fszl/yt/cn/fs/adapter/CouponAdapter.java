/*
 * Fetches the coupons of an order and applies one, or none, to it, then reports the result to
 * CouponActivity. Each request goes through BaseAction with its own private event type. The reply
 * comes back over EventBus to the onEventMainThread overload for that type. That handler switches
 * on the result code: 0 takes the success path, and -1 and -2 take the failure paths. The
 * constructor registers with EventBus, so unregisterEvents must be called when the activity is
 * done with the adapter.
 */
package zl.fszl.yt.cn.fs.adapter;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.activity.CouponActivity;
import zl.fszl.yt.cn.fs.bean.GetCouponsByOrderResp;
import zl.fszl.yt.cn.fs.bean.UseCouponResp;
import zl.fszl.yt.cn.fs.model.CouponModel;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 
 * 优惠券页面适配器
 *
 */
public class CouponAdapter {

	private CouponActivity activity;
	private CouponModel couponModel;
	/**
	 * Declared as raw BaseAction, so postAction accepts any response class paired with any event.
	 */
	private BaseAction action;
	private final String tag = CouponAdapter.class.getName();

	public CouponAdapter(CouponActivity activity) {
		this.activity = activity;
		action = new BaseAction<>();
		EventBus.getDefault().register(this);
	}

	/**
	 * 注销EventBus
	 */
	public void unregisterEvents() {
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 在线查找制定订单优惠券
	 */
	public void fetchCoupons(String orderId) {
		Map<String, String> params = new HashMap<>();
		params.put("OrderId", orderId);
		action.postAction(GetCouponsByOrderResp.class, "http://203.0.113.7:8043/FeeManager/GetCouponsByOrder", params,
		                  new GetCouponsByOrderEvent());
	}

	/**
	 * 选中优惠券
	 */
	public void useCoupon(String orderId, String couponId) {
		Map<String, String> params = new HashMap<>();
		params.put("OrderId", orderId);
		params.put("CouponId", couponId);
		action.postAction(UseCouponResp.class, "http://203.0.113.7:8043/FeeManager/UseCoupon", params, new UseCouponEvent());
	}
	
	/**
	 * 不使用优惠券
	 */
	public void useDefaultCoupon(String orderId) {
		Map<String, String> params = new HashMap<>();
		params.put("OrderId", orderId);
		// CouponId "0" sends the same UseCoupon request with no coupon chosen.
		params.put("CouponId", "0");
		action.postAction(UseCouponResp.class, "http://203.0.113.7:8043/FeeManager/UseCoupon", params, new UseCouponEvent());
	}

	/**
	 * 处理在线查找制定订单优惠券反馈
	 */
	@Subscribe
	public void onEventMainThread(GetCouponsByOrderEvent getCouponsByOrderEvent) {
		switch (getCouponsByOrderEvent.getResultCode()) {
			case -2:
				// 获取状态异常的后处理
				activity.setupEmptyView();
				ToastUtil.showToast(activity, "请求服务器超时");
				break;
			case 0: {
				// Each successful fetch wraps the list in a new CouponModel, replacing the
				// previous one.
				List<GetCouponsByOrderResp.ListEntity> coupons = getCouponsByOrderEvent.getResp()
				                                                 .getList();
				couponModel = new CouponModel(coupons);
				activity.showCoupons(couponModel);
				break;
			}
			case -1: {
				activity.setupEmptyView();
				ToastUtil.showToast(activity, "请求服务器超时");
				break;
			}
		}
	}

	/**
	 * 处理选中优惠券反馈
	 */
	@Subscribe
	public void onEventMainThread(UseCouponEvent useCouponEvent) {
		Log.e(tag, "UseCouponEvent");
		// The response is taken before the code is checked; the -2 and 0 branches show its
		// message, while -1 shows a fixed text.
		UseCouponResp resp = useCouponEvent.getResp();
		switch (useCouponEvent.getResultCode()) {
			case -2: {
				ToastUtil.showToast(activity, resp.getMessage());
				break;
			}
			case 0: {
				ToastUtil.showToast(activity, resp.getMessage());
				// Success closes the coupon screen.
				activity.finish();
				break;
			}
			case -1: {
				ToastUtil.showToast(activity, "请求服务器超时");
				break;
			}
		}
	}

	/**
	 * Each request gets its own event subclass because EventBus matches subscribers by event type;
	 * this is how each reply reaches its own handler.
	 */
	private class GetCouponsByOrderEvent extends BaseEvent<GetCouponsByOrderResp> {}

	private class UseCouponEvent extends BaseEvent<UseCouponResp> {}
}
