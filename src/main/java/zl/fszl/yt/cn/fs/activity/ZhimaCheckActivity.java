/*
 * Posts the param, sign and account id from the starting intent to a credit-check endpoint as soon
 * as the screen is created, then shows the returned score and message. Parsing happens in
 * parseNetworkResponse through parseResponse. onResponse then casts the parsed result back to
 * ZhimaCheckResp before showResult fills the two views. A failed request only shows a toast.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.ZhimaCheckResp;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 蚂蚁芝麻信用查询
 */
public class ZhimaCheckActivity extends MyBaseActivity {

	ImageView backButton;
	TextView titleView;
	TextView faultRecoadView;
	TextView scoreView;
	TextView messageView;

	private String param;
	
	private String sign;
	
	private String accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhima_check);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		// The three extras are read once here and used only as request parameters below.
		param = intent.getStringExtra("param");
		sign = intent.getStringExtra("sign");
		accountId = intent.getStringExtra("account_id");
		titleView.setText("芝麻信用分");
		OkHttpUtils.post().url("http://203.0.113.7:8043/ZMXY/Check")
		.addParams("param", param)
		.addParams("sign", sign)
		.addParams("AccountId", accountId)
		.build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response) throws IOException {
				return parseResponse(response);
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastUtil.showToast(getApplicationContext(), "服务器请求失败");
			}

			@Override
			public void onResponse(Object response) {
				showResult((ZhimaCheckResp)response);
			}
		});
 	}

	/**
	 * 显示查询结果
	 */
	private void showResult(ZhimaCheckResp resp) {
		if (resp.getIsSuccess().equals("true")) {
			scoreView.setText(resp.getScore());
			messageView.setText(resp.getMessage());
		} else {
			scoreView.setText(resp.getScore());
			messageView.setText(resp.getMessage());
		}
	}

	/**
	 * 解析
	 */
	protected ZhimaCheckResp parseResponse(Response response) throws IOException {
		// The body is read in full as a string, logged under the tag js, and mapped onto
		// ZhimaCheckResp by Gson through matching field names.
		String string=response.body().string();
		Log.i("js",string);
		Gson gson=new Gson();
		return gson.fromJson(string,ZhimaCheckResp.class);
	}

	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	protected void onNetworkConnected() {

	}

	/**
	 * 返回
	 */
	public void goBack() {
		// canClick gates finish, so a rejected click leaves the screen open.
		if (canClick()) {
			finish();
		}
	}
}
