/*
 * Lists the user's valid coupons and offers a link to past ones. onStart reads the stored
 * accountId each time the screen starts. Without it, a login confirm dialog is shown; otherwise
 * loadCoupons shows LOADING and posts the account id with Type valid through BaseAction.
 * onEventMainThread receives the GetCouponsEvent reply, replaces couponList, switches between the
 * list and the empty layout, and attaches a new adapter. The faultrecoad view runs the same login
 * check before opening HistoryActivity.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.HistoryActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetCouponsResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

/**
 * 优惠
 */
public class CarSale extends MyBaseActivity {
	private final String tag = CarSale.class.getName();
	private String accountId;

	private BaseAction action;
	private DialogUtil dialogUtil;
	private boolean firstLoad;

	private List<GetCouponsResp.ListEntity> couponList;

	TextView tvExchangeRules;
	LinearLayout saleLayout;
	ListView listView;


	@Override
	protected void onViewCreated() {

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_sale_fragment);

		ButterKnife.inject(this);

		assert findViewById(R.id.toptitle) != null;
		((TextView) findViewById(R.id.toptitle)).setText("优惠");

		((TextView) findViewById(R.id.faultrecoad)).setText("查看历史券");

		dialogUtil = new DialogUtil(this);

		EventBus.getDefault().register(this);
		action = new BaseAction();
		couponList = new ArrayList<>();
		firstLoad = true;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		ButterKnife.reset(this);

		dialogUtil.release();
	}

	@Override
	protected void loadOnVisible() {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Read on every start, so after logging in from the dialog and coming back, coupons load
		// without recreating the screen.
		accountId = SPUtil.getString2(CarSale.this, "accountId");

		if (TextUtils.isEmpty(accountId)) {
			firstLoad = true;
			// The confirm dialog is set up under tag LOGIN and then shown. Confirm opens
			// LoginActivity; cancel only closes the dialog.
			dialogUtil.showConfirmDialog("LOGIN", "您没有登录，是否前往登录?",
					new DialogOnClickListener() {
						@Override
						public void onConfirm(View v) {
							dialogUtil.dismissDialog("LOGIN");
							Intent in = new Intent(CarSale.this, LoginActivity.class);
							startActivity(in);
						}

						@Override
						public void onCancel(View v) {
							dialogUtil.dismissDialog("LOGIN");
						}
					});
			dialogUtil.showDialog("LOGIN");
		} else {loadCoupons();}
	}

	private void loadCoupons() {
		dialogUtil.showDialog("LOADING");

		Map<String, String> map = new HashMap<>();
		Log.e(tag, "AccountID = " + accountId);
		Log.e(tag, "Type = valid");
		map.put("AccountId", accountId);
		map.put("Type", "valid");
		action.postAction(GetCouponsResp.class, "http://203.0.113.7:8043/FeeManager/GetCoupons", map, new GetCouponsEvent());

	}

	/**
	 * Called after each successful reply, and sets a new BaseAdapter each time instead of
	 * notifying the old one. getCount treats a null list as empty.
	 */
	private void initAdapter() {
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return couponList == null ? 0 : couponList.size();
			}

			@Override
			public Object getItem(int position) {
				return couponList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CommonViewHolder holder = CommonViewHolder.getHolder(convertView,
						parent.getContext(), R.layout.item_carsale);
				TextView tvSale=holder.findView(R.id.tv_sale, TextView.class);
				TextView tvSaleMoney=holder.findView(R.id.tv_sale_money, TextView.class);
				TextView tvSaleTime=holder.findView(R.id.tv_sale_time, TextView.class);
				TextView tvSaleModel=holder.findView(R.id.tv_sale_model, TextView.class);

				// Values do not match the view names: tv_sale gets the money and tv_sale_money
				// gets the type.
				tvSale.setText(couponList.get(position).getMoney());
				tvSaleMoney.setText(couponList.get(position).getType());
				tvSaleTime.setText(couponList.get(position).getUsefulDay());
				tvSaleModel.setText(couponList.get(position).getDescribtion());

				return holder.rootView;
			}
		});
	}

	public void onClick(View view) {
		if (!canClick())
			return;
		switch (view.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.faultrecoad:

				// accountId here is the value read in the last onStart.
				if (TextUtils.isEmpty(accountId)) {
					dialogUtil.showConfirmDialog("LOGIN", "您没有登录，是否前往登录?",
							new DialogOnClickListener() {
								@Override
								public void onConfirm(View v) {
									dialogUtil.dismissDialog("LOGIN");
									Intent in = new Intent(CarSale.this, LoginActivity.class);
									startActivity(in);
								}

								@Override
								public void onCancel(View v) {
									dialogUtil.dismissDialog("LOGIN");
								}
							});
					dialogUtil.showDialog("LOGIN");
				} else {
					startActivity(new Intent(CarSale.this, HistoryActivity.class));
				}
				break;
		}
	}

	@Subscribe
	public void onEventMainThread(GetCouponsEvent event) {
		dialogUtil.dismissDialog("LOADING");

		// Both failure codes show the event's error message and leave the list and layouts as they
		// were.
		switch (event.getResultCode()) {
			case -1:
			case -2:
				ToastUtil.showError(CarSale.this, event.getErrMsg());
				break;
			case 0:
				GetCouponsResp resp = event.getResp();

				couponList = resp.getList();
				// An empty list hides the ListView and shows saleLayout instead; a non-empty list
				// does the reverse.
				if (couponList.size()==0){
					listView.setVisibility(View.GONE);
					saleLayout.setVisibility(View.VISIBLE);
				}else {
					listView.setVisibility(View.VISIBLE);
					saleLayout.setVisibility(View.GONE);
				}
				initAdapter();

				if (firstLoad) {
					firstLoad = false;
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Own event type, so this subscriber receives only coupon replies.
	 */
	class GetCouponsEvent extends BaseEvent<GetCouponsResp> {
	}
}
