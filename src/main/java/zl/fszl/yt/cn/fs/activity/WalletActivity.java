/*
 * Shows the logged-in user's account and deposit balances and opens the recharge, invoice and
 * spending-detail screens. The LoginStatus token decides each path. With a token, loadWallet asks
 * WalletAdapter to fetch the wallet, and the adapter reports back through showWallet or
 * dismissLoading. Without a token, both balances read ￥0.00 and a login prompt appears. The
 * LOADING dialog is set up in onCreate and later shown or dismissed by that tag, so onCreate must
 * run before those calls. The wallet reloads on every onStart and on network reconnect unless
 * skipReload is set.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.WalletAdapter;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.model.WalletModel;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

/**
 * 
 * 钱包界面
 *
 */
public class WalletActivity extends MyBaseActivity {

	TextView accountBalanceView;
	TextView depositBalanceView;
	TextView titleView;
	ImageView backButton;
	TextView invoiceButton;

	/**
	 * Starts as an empty model so that onClick can read it before the first load returns;
	 * showWallet replaces it.
	 */
	private WalletModel walletModel;
	private String accountId;
	private DialogUtil dialogUtil;

	private final int requestCode = 3;

	private WalletAdapter walletAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// Injection must come before initViews, which writes to the bound views.
		ButterKnife.inject(this);
		dialogUtil = new DialogUtil(this);
		initViews();
		walletModel = new WalletModel();
		// Creates the progress dialog under the LOADING tag that the later showDialog and
		// dismissDialog calls name.
		dialogUtil.showProgressWithTag("LOADING", null);
		AppManager.getAppManager().addActivity(this);
		accountId = LoginStatus.getInstance().getToken();
	}

	@Override
	protected void onStart() {
		super.onStart();
		dialogUtil.showDialog("LOADING");
		loadWallet();
	}

	/**
	 * 显示钱包
	 */
	public void showWallet(WalletModel walletModel) {
		this.walletModel = walletModel;
		// A null result becomes an empty model, so both text views still get a value and the
		// dialog is still dismissed.
		if (this.walletModel == null) {
			this.walletModel = new WalletModel();
		}
		accountBalanceView.setText("￥" + this.walletModel.getAccountBalance());
		depositBalanceView.setText("￥" + this.walletModel.getDepositBalance());
		dialogUtil.dismissDialog("LOADING");
	}

	/**
	 * 隐藏加载动画
	 */
	public void dismissLoading() {
		dialogUtil.dismissDialog("LOADING");
	}

	/**
	 * 显示登陆弹窗
	 */
	private void showLoginDialog() {
		dialogUtil
				.showConfirmDialog(
						"LOGIN",
						"您没有登录，是否前往登录?", new DialogOnClickListener() {
							@Override
							public void onConfirm(View v) {
								dialogUtil.dismissDialog("LOGIN");
								Intent intent = new Intent(WalletActivity.this, LoginActivity.class);
								startActivityForResult(intent, requestCode);
							}

							@Override
							public void onCancel(View v) {
								dialogUtil.dismissDialog("LOGIN");
							}
						});
		dialogUtil.showDialog("LOGIN");
	}

	/**
	 * 活动页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			loadWallet();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView.setText("我的钱包");
		backButton.setImageResource(R.drawable.activity_back);
		invoiceButton.setVisibility(View.VISIBLE);
		invoiceButton.setText("发票");
		invoiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// accountId is checked when the click happens; it is refreshed on each loadWallet,
				// so a login counts once the wallet has reloaded.
				if (TextUtils.isEmpty(accountId)) {
					showLoginDialog();
				} else {
					startActivity(new Intent(WalletActivity.this, MyMoneyPackge_bill.class));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		dialogUtil.release();
		// The adapter exists only after a load made with a token, so the null check is needed
		// before unregistering its events.
		if (walletAdapter != null) {
			walletAdapter.unregisterEvents();
		}
	}

	/********************************公共部分代码****************************************/

	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	protected void onNetworkConnected() {
		if (!skipReload) {
			loadWallet();
		}
	}

	/**
	 * 加载钱包
	 */
	private void loadWallet() {
		accountId = LoginStatus.getInstance().getToken();
		if (!TextUtils.isEmpty(accountId)) {
			dialogUtil.showDialog("LOADING");
			// Created lazily and kept, so repeated loads share one adapter instance.
			if (walletAdapter == null) {
				walletAdapter = new WalletAdapter(this);
			}
			walletAdapter.loadWallet(accountId);
		} else {
			accountBalanceView.setText("￥0.00");
			depositBalanceView.setText("￥0.00");
			showLoginDialog();
		}
	}
	
	/**
	 * 监听
	 */
	public void onClick(View view) {
		if (!canClick()) {
			return;
		}
		// Every button except back needs a token; without one, the login prompt replaces the
		// action.
		if (view.getId() != R.id.back && TextUtils.isEmpty(accountId)) {
			showLoginDialog();
			return;
		}
		switch (view.getId()) {
			case R.id.back: {
				finish();
				break;
			}
			case R.id.recharge_btn: {	// 充值
				// Example: needMore 200 with depositStatus 0 opens a "deposit" recharge carrying
				// 200. needMore 0, or depositStatus 1, opens an "account" recharge carrying 0.
				if (walletModel.getNeedMore() != 0 && walletModel.getDepositStatus() != 1) {
					// The balance passed on is the shown text, including the ￥ sign, not a number.
					startRecharge(accountId, "deposit", depositBalanceView.getText().toString(),
							walletModel.getNeedMore());
				}else{
					startRecharge(accountId, "account", accountBalanceView.getText().toString(),
							0);
				}
				break;
			}
			case R.id.cost_detail_btn: {	//各种明细
				startActivity(new Intent(this, DistinctActivity.class));
				break;
			}
		}
	}
	
	/**
	 * 跳转充值页面
	 */
	public void startRecharge(String accountId, String rechargeType, String balance, double needMore) {
		// BALANCE travels as a String and NEED_MORE as a double extra.
		Intent intent = new Intent(this, RechargeActivity.class);
		intent.putExtra("ACC_ID", accountId);
		intent.putExtra("RECHARGE_TYPE", rechargeType);
		intent.putExtra("BALANCE", balance);
		intent.putExtra("NEED_MORE", needMore);
		startActivity(intent);
	}

}
