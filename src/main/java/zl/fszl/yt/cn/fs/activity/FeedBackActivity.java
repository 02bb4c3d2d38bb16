/*
 * Collects a feedback text and posts it with the stored account id. onCreate binds the views and
 * reads the account id from preferences; when the id is empty it shows a dialog that either opens
 * the login screen or closes this one. A text watcher keeps a character count beside the input.
 * onClick finishes on back and, on submit, rejects blank text, shows a spinner and posts the text,
 * parsing the reply with Gson and closing the screen on success.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.SubmitFeedbackResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;
import zl.fszl.yt.cn.fs.view.dialog.view.NormalAlertDialog;

/**
 * Function :    意见反馈
 */
public class FeedBackActivity extends MyBaseActivity
{

    ImageView backButton;

    /**
     * 标题
     */
    TextView titleView;

    TextView faultRecordView;

    /**
     * 反馈内容输入框
     */
    EditText opinionEdit;

    /**
     * 输入字数统计
     */
    TextView wordCountView;

    /**
     * 提交
     */
    Button submitButton;

    /**
     * Trimmed value of the "accountId" preference that FastActivity writes after login; an empty
     * value means no one is logged in.
     */
    private String accountId;
    private NormalAlertDialog alertDialog;
    private KProgressHUD progressHud;

    /**
     * 输入监听器
     */
    TextWatcher textWatcher = new TextWatcher()
    {
        // Last text reported by onTextChanged, which afterTextChanged then reads for the count.
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Shows the full current length against 100, e.g. typing "abc" gives "3 / 100"; the
            // limit itself is not enforced here.
            wordCountView.setText(text.length() + " / 100");
        }
    };

    @Override
    protected void initData()
    {
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        /**
         * 添加Activity到AppManager
         */
        AppManager.getInstance().addActivity(this);
        /**
         * 注解工具
         */
        ButterKnife.inject(this);
        titleView.setText("意见反馈");
        accountId = SPUtil.getString2(getApplicationContext(), "accountId").trim();
        alertDialog = new NormalAlertDialog.Builder(FeedBackActivity.this).setHeight(0.23f).setWidth(0.65f).setTitleVisible(true).setTitleText("温馨提示").setTitleTextColor(R.color.black_light).setContentText("您没有登录，是否前往登录?").setContentTextColor(R.color.black_light).setLeftButtonText("确定").setLeftButtonTextColor(R.color.black_light).setRightButtonText("取消").setRightButtonTextColor(R.color.black_light).setOnClickListener(
                new DialogOnClickListener()
                {
                    @Override
                    public void onConfirm(View v)
                    {
                        // Either button closes the dialog and this screen; confirm opens the login
                        // screen first.
                        alertDialog.dismiss();
                        Intent intent = new Intent(FeedBackActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel(View v)
                    {
                        alertDialog.dismiss();
                        finish();
                    }
                }
        ).build();
        progressHud = new KProgressHUD(FeedBackActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中，请稍后...").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
        // Runs after the dialog is built, since the dialog is shown straight away when no account
        // id is stored.
        if (accountId.equals("")) {
            alertDialog.show();
        }
        // The watcher is attached only after injection because its afterTextChanged writes to
        // wordCountView.
        opinionEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 按钮点击事件
     */
    public void onClick(View v)
    {
        if (!canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.feedback_btn_Submit:
                String opinion = opinionEdit.getText().toString().trim();
                // Blank or whitespace-only text is rejected before the spinner shows or any
                // request is sent.
                if (opinion.equals("")) {
                    ToastUtil.show(FeedBackActivity.this, "反馈意见不能为空");
                    return;
                }
                progressHud.show();
                // Posts the account id and trimmed text as form fields; parseNetworkResponse turns
                // the reply body into a SubmitFeedbackResp and hands it to onResponse.
                OkHttpUtils.post().url("http://203.0.113.7:8043/AppMaintain/SubmitFeedback")
                        .addParams("AccountId", accountId)
                        .addParams("Text", opinion)
                        .build()
                        .execute(new Callback()
                        {
                            @Override
                            public void onResponse(Object response)
                            {
                                handleResult((SubmitFeedbackResp) response);
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException
                            {
                                return parseBody(response);
                            }

                            public SubmitFeedbackResp parseBody(Response response) throws IOException
                            {
                                String json = response.body().string();
                                // The raw reply body is logged under the tag "js" before parsing.
                                Log.i("js", json);
                                return new Gson().fromJson(json, SubmitFeedbackResp.class);
                            }

                            @Override
                            public void onError(Call call, Exception e)
                            {
                                progressHud.dismiss();
                                ToastUtil.show(FeedBackActivity.this, "连接服务器超时");
                            }

                            public void handleResult(SubmitFeedbackResp response)
                            {
                                progressHud.dismiss();
                                // Success is an exact match on "true"; only then does the screen
                                // close, otherwise the server message is shown and the typed text
                                // stays for another try.
                                if (response.getIsSuccess().equals("true")) {
                                    String message = response.getMessage();
                                    ToastUtil.show(FeedBackActivity.this, message);
                                    finish();
                                } else {
                                    String message = response.getMessage();
                                    ToastUtil.show(FeedBackActivity.this, message);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 返回键的监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            // Back is handled by finishing directly and returning true, so the default handling
            // does not run; other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
