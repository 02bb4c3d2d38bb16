/*
 * Lets a user set a new password for the phone number passed in through the "tel" extra. Two
 * entered passwords are checked on the device, then the number and the first password are posted
 * to the account service, and on success the user is sent back to login. onCreate must run first:
 * it binds the views, reads the extra and builds the progress HUD that modifyPassword shows and
 * that both network callbacks dismiss. Taps are handled only when canClick() from the base class
 * allows them.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetTestingResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class PwdActivity extends MyBaseActivity {
	ImageView back;
	TextView toptitle;
	TextView faultrecoad;
	EditText etPwd1;
	EditText etPwd2;
	Button btUse;
	private String tel;
	private String pwd1;
	private String pwd2;
	private String deviceId;
	private KProgressHUD hud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd);
		AppManager.getAppManager().addActivity(this);
		ButterKnife.inject(this);
		toptitle.setText("确认新密码");
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		Bundle bundle = this.getIntent().getExtras();
		// The starting activity must supply this number; it is later sent as the Tel parameter.
		tel = bundle.getString("tel");
		hud = new KProgressHUD(this);
		hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("加载中，请稍后...")
				.setCancellable(true)
				.setAnimationSpeed(2)
				.setDimAmount(0.5f);
	}

	@Override protected void initView() {

	}

	@Override protected void initData() {

	}

	public void onClick(View v) {
		if (canClick()) {
			switch (v.getId()) {
			case R.id.back:
				PwdActivity.this.finish();
				break;
			case R.id.go_btn:
				pwd1 = etPwd1.getText().toString().trim();
				pwd2 = etPwd2.getText().toString().trim();
				// Only pwd1 is checked against the pattern: 6 to 16 ASCII letters or digits after
				// trimming. For example "abc123" passes, while "abc12" (five characters) and
				// "abc_123" (underscore) fail. pwd2 only has to equal pwd1 exactly.
				Pattern p = Pattern.compile("^[A-Za-z0-9]{6,16}$");
				boolean result = p.matcher(pwd1).matches();
				if (!result) {
					ToastUtil.show(getApplicationContext(), "新密码请输入6至16位密码");
					break;
				} else {
					if (pwd2.equals(pwd1)) {
						modifyPassword();
					} else {
						ToastUtil.show(getApplicationContext(), "两次密码必须一致");
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * The request runs asynchronously. parseNetworkResponse turns the body into GetTestingResp
	 * with Gson, then onResponse or onError hides the HUD shown here.
	 */
	private void modifyPassword() {
		hud.show();
		OkHttpUtils
				.post()
				.url("http://203.0.113.7:8043/Account/ModifyPassword")
				.addParams("Tel", tel)
				.addParams("Password", pwd1)
				.build()
				.execute(new Callback<GetTestingResp>() {
					@Override
					public GetTestingResp parseNetworkResponse(Response response) throws IOException {
						String jsonStr = response.body().string();
						return new Gson().fromJson(jsonStr, GetTestingResp.class);
					}

					@Override
					public void onError(Call call, Exception e) {
						hud.dismiss();
						// Every failure shows the same timeout message, whatever the exception.
						ToastUtil.show(getApplicationContext(), "连接服务器超时");
					}

					@Override
					public void onResponse(GetTestingResp response) {
						hud.dismiss();
						// Success is a string comparison with "true". On success the login screen
						// opens and this screen finishes; otherwise the server's message is shown
						// and the user can retry.
						if (response.getIsSuccess().equals("true")) {
							Intent i = new Intent(PwdActivity.this, LoginActivity.class);
							startActivity(i);
							ToastUtil.show(getApplicationContext(), "修改密码成功");
							finish();
						} else {
							String msg = response.getMessage();
							ToastUtil.show(getApplicationContext(), msg);
						}
					}
				});
	}
}
