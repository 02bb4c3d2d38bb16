/*
 * Shows the signed-in user's trips as a paged list with pull-to-refresh, and opens a follow-up
 * screen when a trip is tapped. onCreate sets up the views, dialogs and list. Each onStart then
 * calls refresh, which goes back to page 1 and calls loadTrips. The pull-down and pull-up gestures
 * also go through loadTrips, after first setting pageIndex and loadType. loadTrips posts the
 * account token, device id and page number through BaseAction. onEventMainThread handles the
 * RecordEvent reply and replaces or extends tripList according to loadType. The adapter reads
 * tripList and sameDevice as shared activity state.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MyTravelActivity;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.MyTripsResp;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

/**
 * 我的行程
 */
public class CarMyTravel extends MyBaseActivity {
	private final String tag = CarMyTravel.class.getName();

	private BaseAction action;
	private DialogUtil dialogUtil;

	private XRecyclerView recyclerView;

	private MyRecyerAdapter adapter;

	private List<MyTripsResp.ListBean> tripList;

	/**
	 * Page number sent with the next request. It is set to 1 for a refresh, or to currentPage + 1
	 * for load-more, before loadTrips reads it.
	 */
	private int pageIndex;

	private String accountId;

	/**
	 * Last page merged into tripList. It is reset to 1 on a successful refresh and raised by one
	 * after a load-more that added rows.
	 */
	private int currentPage;
	private String deviceId;

	private enum Type {
		LOAD, REFRESH
	}

	/**
	 * Set just before each request. onEventMainThread uses it to decide whether the reply replaces
	 * the list (REFRESH) or is appended to it (LOAD).
	 */
	private Type loadType = Type.REFRESH;

	TextView llMylist;
	TextView mTitleTv;

	@Override
	protected void onViewCreated() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_mylist_fragment);

		ButterKnife.inject(this);
		EventBus.getDefault().register(this);

		initDialogs();
		initRecyclerView();

		mTitleTv.setText("行程");

		tripList = new ArrayList<>();

		// The login token serves as the account id. loadTrips reads it again for every request, so
		// a login made later is picked up.
		accountId = LoginStatus.getInstance().getToken();
		// Sent as DeviceNo with every trip request.
		deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		currentPage = 1;
		pageIndex = currentPage;

		action = new BaseAction();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);

		EventBus.getDefault().unregister(this);

		dialogUtil.release();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reloads from page 1 each time the activity starts again, for example after returning
		// from another screen.
		refresh();
	}

	public void refresh() {
		// Clears the list and redraws it before the request, so old rows do not stay on screen
		// while the new page loads.
		if (null != tripList) {
			tripList.clear();
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		loadType = Type.REFRESH;

		loadTrips();
	}

	private void loadTrips() {
		// The LOADING dialog is shown for every request. It is dismissed in onEventMainThread, or
		// right below when no token is stored.
		dialogUtil.showDialog("LOADING");

		accountId = LoginStatus.getInstance().getToken();

		// With no token, the list is emptied, the refresh header is stopped and a not-logged-in
		// toast is shown; no request is sent.
		if (TextUtils.isEmpty(accountId)) {
			dialogUtil.dismissDialog("LOADING");
			tripList.clear();
			adapter.notifyDataSetChanged();
			recyclerView.refreshComplete();
			ToastUtil.show(CarMyTravel.this, "未登陆");
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("AccountId", accountId);
			map.put("DeviceNo", deviceId);
			map.put("PageIndex", String.valueOf(pageIndex));

			// The RecordEvent type passed here is the one the subscriber onEventMainThread below
			// takes.
			action.postAction(MyTripsResp.class, "http://203.0.113.7:8043/User/MyTrips_", map, new RecordEvent());
		}
	}


	// 同一设备登录提示
	private String sameDevice;

	/**
	 * Sets up dialogs under the tags LOADING and SAME_DEVICE. loadTrips, onEventMainThread and the
	 * item click later show or dismiss them by tag alone.
	 */
	private void initDialogs() {
		dialogUtil = new DialogUtil(CarMyTravel.this);
		dialogUtil.showProgressWithTag("LOADING", "加载中...");
		dialogUtil.showConfirmDialog("SAME_DEVICE", "您的账号在其他设备登录，请重新登录", new DialogOnClickListener() {
			@Override
			public void onConfirm(View view) {
				dialogUtil.dismissDialog("SAME_DEVICE");
				// Confirm opens LoginActivity and passes the stored loginCode as the phone extra.
				Intent intent = new Intent(CarMyTravel.this, LoginActivity.class);
				intent.putExtra("phone", SPUtil.getString2(CarMyTravel.this, "loginCode"));
				startActivity(intent);
			}

			@Override
			public void onCancel(View view) {
				dialogUtil.dismissDialog("SAME_DEVICE");
			}
		});
	}

	private void initRecyclerView() {
		recyclerView = (XRecyclerView) findViewById(R.id.ls_mylist);
		LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(CarMyTravel.this);
		recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(recyclerLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		Drawable mDivider = ContextCompat.getDrawable(CarMyTravel.this, R.drawable.list_item_divider_gray_h);
		recyclerView.addItemDecoration(new DividerItemDecoration(mDivider));
		recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
				pageIndex = 1;
				loadType = Type.REFRESH;
				loadTrips();
			}

			@Override
			public void onLoadMore() {
				// 上拉加载
				pageIndex = currentPage + 1;
				loadType = Type.LOAD;
				loadTrips();
			}
		});
		adapter = new MyRecyerAdapter();
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void loadOnVisible() {
		// skipLoad comes from MyBaseActivity; when it is set, the refresh on becoming visible does
		// not run.
		if (!skipLoad)
			refresh();
	}

	public void onClick(View view) {
		if (!canClick())
			return;
		switch (view.getId()) {
			case R.id.back:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onEventMainThread(RecordEvent event) {
		dialogUtil.dismissDialog("LOADING");
		switch (event.getResultCode()) {
			case -1:
				Log.e(tag, event.getErrMsg());
				ToastUtil.show(CarMyTravel.this, "请求网络超时");
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				break;
			case -2:
				ToastUtil.show(CarMyTravel.this, "服务器无响应");
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				break;
			case 0:
				MyTripsResp resp = event.getResp();

				// Only a successful response updates sameDevice and the list.
				if (Boolean.valueOf(resp.getIsSuccess())) {
					sameDevice = resp.getSameDevice();

					switch (loadType) {
						case REFRESH:
							// Refresh takes the server's list object itself, so later appends and
							// the adapter both work on that list.
							tripList = resp.getList();
							recyclerView.refreshComplete();
							currentPage = 1;
							adapter.notifyDataSetChanged();
							break;
						case LOAD:
							// A requested page above the reported total count means there is
							// nothing more. For example, pageIndex 4 with a total of 3 shows the
							// toast and leaves tripList and currentPage unchanged.
							if (pageIndex > resp.getTotalCount()) {
								ToastUtil.show(CarMyTravel.this, "没有更多了");
								recyclerView.loadMoreComplete();
							} else {
								tripList.addAll(resp.getList());
								currentPage++;
								adapter.notifyDataSetChanged();
							}
							recyclerView.loadMoreComplete();
							break;
					}

				}

				break;
			default:
				break;
		}
	}

	/**
	 * Adapter over tripList. onCreateViewHolder and onBindViewHolder hand off to createHolder and
	 * bindHolder, casting holders to MyViewHolder.
	 */
	private class MyRecyerAdapter extends RecyclerView.Adapter {


		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((MyViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		// 创建新View，被LayoutManager所调用
		public MyViewHolder createHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(CarMyTravel.this).inflate(R.layout.items_travel_list, parent, false);

			return new MyViewHolder(view);
		}


		// 将数据与界面进行绑定的操作
		public void bindHolder(final MyViewHolder holder, final int position) {
			// The listener keeps the position from bind time. If sameDevice is "false", the
			// SAME_DEVICE dialog is shown. Otherwise status 1 opens PayActivity and status 2 or 3
			// opens BLEActivity; both pass the order and account id and then finish this screen.
			// Any other status opens MyTravelActivity with only the order id.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!canClick())
						return;
					if (sameDevice.equals("false"))
						dialogUtil.showDialog("SAME_DEVICE");
					else if (tripList.get(position).getOrderStatus().equals("1")) {
						Intent intent = new Intent(CarMyTravel.this, PayActivity.class);
						intent.putExtra("order_Id", tripList.get(position).getOrderId());
						intent.putExtra("account_id", accountId);
						startActivity(intent);
						finish();
					} else if (tripList.get(position).getOrderStatus().equals("2")) {
						Intent intent = new Intent(CarMyTravel.this, BLEActivity.class);
						intent.putExtra("order_Id", tripList.get(position).getOrderId());
						intent.putExtra("account_id", accountId);
						startActivity(intent);
						finish();
					} else if (tripList.get(position).getOrderStatus().equals("3")) {
						Intent intent = new Intent(CarMyTravel.this, BLEActivity.class);
						intent.putExtra("order_Id", tripList.get(position).getOrderId());
						intent.putExtra("account_id", accountId);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(CarMyTravel.this, MyTravelActivity.class);
						intent.putExtra("orderId", tripList.get(position).getOrderId());
						startActivity(intent);
					}
				}
			});

			MyTripsResp.ListBean item = tripList.get(position);

			// The status label and the fee caption both use the first three characters of the
			// status text. A completed status switches the caption from estimated fee to actual
			// fee.
			holder.statusTv.setText(tripList.get(position).getOrderStatusInfo().substring(0, 3));
			holder.creatTimeTv.setText(tripList.get(position).getCreatTime());
			holder.carNameTv.setText("预定车辆:  " + tripList.get(position).getCarName());
			holder.carNumTv.setText("车        牌:  " + tripList.get(position).getCarNum());

			String text = "预计费用: ";
			if (tripList.get(position).getOrderStatusInfo().substring(0, 3).equals("已完成"))
				text = "实际费用: ";

			String price = tripList.get(position).getEPrice();
			// An empty price is shown as 0, and an empty order time shows the not-yet-billing text
			// instead.
			if (TextUtils.isEmpty(price))
				price = "0";

			holder.costTv.setText(text + price + "元");

			String time = tripList.get(position).getOrderTime();
			if (TextUtils.isEmpty(time))
				time = "暂未开始计费";
			holder.durationTv.setText("进行时长:  " + time);

			String outTime = item.getOutTime();

			// isDigitsOnly counts an all-digit value, and also an empty one, as no overtime and
			// hides the row. Any other text is shown, and the row is made visible again because a
			// recycled holder may have hidden it.
			if (TextUtils.isDigitsOnly(outTime)) {
				holder.timeOutTv.setVisibility(View.GONE);
			} else {
				if (holder.timeOutTv.getVisibility() == View.GONE) {
					holder.timeOutTv.setVisibility(View.VISIBLE);
				}

				holder.timeOutTv.setText("超        时:  " + outTime);
			}

			holder.pickupAddrsTv.setText("取车地点:  " + tripList.get(position).getPickupAddrs());
		}

		@Override
		public int getItemCount() {
			return tripList.size();
		}
	}

	/**
	 * Looks up the row's text views by id once per inflated row, so bindHolder only has to set
	 * text.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView statusTv;
		TextView creatTimeTv;
		TextView carNameTv;
		TextView carNumTv;
		TextView pickupAddrsTv;

		TextView costTv, durationTv;
		TextView timeOutTv;

		MyViewHolder(View view) {
			super(view);
			statusTv = (TextView) view.findViewById(R.id.tv_OrderStatus);
			creatTimeTv = (TextView) view.findViewById(R.id.tv_CreatTime);
			carNameTv = (TextView) view.findViewById(R.id.tv_CarName);
			carNumTv = (TextView) view.findViewById(R.id.tv_CarNum);
			pickupAddrsTv = (TextView) view.findViewById(R.id.tv_PickupAddrs);

			costTv = (TextView) view.findViewById(R.id.costTv);
			durationTv = (TextView) view.findViewById(R.id.durationTv);
			timeOutTv = (TextView) view.findViewById(R.id.timeOutTv);
		}
	}


	/**
	 * Own event type, so this subscriber receives only trip replies.
	 */
	class RecordEvent extends BaseEvent<MyTripsResp> {
	}
}
