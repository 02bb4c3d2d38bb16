/*
 * Activity where a user sees the audit state of three documents (ID card, driver licence and
 * portrait) and opens an upload screen for each. On every resume it reads the stored account id
 * and, if there is one, posts it to a verify-info endpoint. The subscriber for GetVerifyInfoEvent
 * stores the returned audit states and button texts. Click handling reads those states to refuse
 * an upload that is under review or already approved. A login event triggers a reload.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.CarViewActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetVerifyInfoResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;

public class CarCommit_card extends MyBaseActivity {
    /**
     * Assigned directly by CarCommit_card$$ViewInjector, so the fields must stay visible to that
     * class; they are null after onDestroy calls ButterKnife.reset.
     */
    public TextView btUploadIDcard;
    public TextView btUploadDriverCard;
    public TextView btUploadMyselfCard;
    private BaseAction verifyAction;

    private DialogUtil dialogUtil;
    private final String TAG = CarCommit_card.class.getName();

    /**
     * An empty value means there is no login, and each upload click checks for that. It is trimmed
     * when read in onCreate and loadVerifyInfo, but not in the login event handler.
     */
    private String accountId;

    // audit states: "2" under review, "3" approved
    private String idCardAuditState, driverLicenseAuditState, portraitAuditState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_id_fragment);
        TextView title = (TextView) findViewById(R.id.toptitle);
        title.setText("提交证件");
        // Must follow setContentView, because the injector finds the four views by id in the
        // layout just set and fails if one is missing.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        dialogUtil = new DialogUtil(this);
        // Sets up the "LOGIN" confirm dialog and the "LOADING" progress; later code shows and
        // dismisses them by these tags.
        showLoginDialog();
        accountId=SPUtil.getString2(this,"accountId").trim();
        // Must be assigned in onCreate, because onResume runs next and calls loadVerifyInfo, which
        // uses this action.
        verifyAction = new BaseAction<GetVerifyInfoResp>();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further result events from reaching an activity whose views
        // ButterKnife.reset nulls on the next line.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        dialogUtil.release();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return, for example from LoginActivity or an
        // upload screen, so the audit states are fetched anew each time.
        loadVerifyInfo();
    }
    private void showLoginDialog() {
        dialogUtil.showConfirmDialog("LOGIN", "您没有登录，是否前往登录?",
                new DialogOnClickListener() {
                    @Override
                    public void onConfirm(View v) {
                        dialogUtil.dismissDialog("LOGIN");
                        Intent loginIntent = new Intent(CarCommit_card.this,
                                LoginActivity.class);
                        startActivity(loginIntent);
                    }

                    @Override
                    public void onCancel(View v) {
                        dialogUtil.dismissDialog("LOGIN");
                    }
                });
        dialogUtil.showProgressWithTag("LOADING", null);
    }

    public void loadVerifyInfo() {
        dialogUtil.showDialog("LOADING");

        accountId=SPUtil.getString2(getApplicationContext(),"accountId").trim();
        // With no account, the code hides the progress, shows a login toast and resets the three
        // buttons to their plain upload texts instead of sending a request.
        if (TextUtils.isEmpty(accountId)) {
            dialogUtil.dismissDialog("LOADING");
            ToastUtil.show(BMapManager.getContext(), "请先登录");
            showUploadHints();
        } else {
            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("AccountId", accountId);
            // No result is returned here. The subscriber method for GetVerifyInfoEvent below
            // handles the reply, and the progress stays up until that method dismisses it.
            String url = "http://203.0.113.7:8043/User/GetVerifyInfo";
            verifyAction.postAction(GetVerifyInfoResp.class, url, reqMap,new GetVerifyInfoEvent());
        }
    }
    private void showUploadHints() {
        btUploadIDcard.setText(getResources().getText(
                R.string.upload_idcard_text));
        btUploadDriverCard.setText(getResources().getText(R.string.upload_drivercard_text));
        btUploadMyselfCard.setText(getResources().getText(R.string.upload_precard_text));
    }

    public void onClick(View view) {
        // The inherited canClick gate decides whether the click is handled at all; when it returns
        // false, nothing happens.
        if(canClick()){
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Each upload case runs the same checks in order. No account opens the login dialog,
            // and state "2" or "3" shows a toast and stops. Any other state, including null before
            // the info has loaded ("2".equals(null) is false), opens CarViewActivity with a
            // FILE_DESC naming the document.
            case R.id.bt_upload_IDcard:
                if (TextUtils.isEmpty(accountId)) {
                    dialogUtil.showDialog("LOGIN");
                    return;
                }
                if ("2".equals(idCardAuditState)) {
                    ToastUtil.show(BMapManager.getContext(), "身份证审核中，请耐心等待");
                    return;
                }
                if ("3".equals(idCardAuditState)) {
                    ToastUtil.show(BMapManager.getContext(), "身份证审核通过，无需重复上传");
                    return;
                }
                Intent idcardIntent = new Intent(this,CarViewActivity.class);
                idcardIntent.putExtra("FILE_DESC", "IDCardFront");
                startActivity(idcardIntent);
                break;
            case R.id.bt_upload_driverCard:
                if (TextUtils.isEmpty(accountId)) {
                    dialogUtil.showDialog("LOGIN");
                    return;
                }
                if ("2".equals(driverLicenseAuditState)) {
                    ToastUtil.show(BMapManager.getContext(), "驾驶证审核中，请耐心等待");
                    return;
                }
                if ("3".equals(driverLicenseAuditState)) {
                    ToastUtil.show(BMapManager.getContext(), "驾驶证审核通过，无需重复上传");
                    return;
                }
                Intent driverCardIntent = new Intent(this,CarViewActivity.class);
                driverCardIntent.putExtra("FILE_DESC", "Driver_License");
                startActivity(driverCardIntent);
                break;
            case R.id.bt_upload_MyselfCard:
                if (TextUtils.isEmpty(accountId)) {
                    dialogUtil.showDialog("LOGIN");
                    return;
                }
                if ("2".equals(portraitAuditState)) {
                    ToastUtil.show(CarCommit_card.this, "个人照片审核中，请耐心等待");
                    return;
                }
                if ("3".equals(portraitAuditState)) {
                    ToastUtil.show(CarCommit_card.this, "个人照片审核通过，无需重复上传");
                    return;
                }
                Intent prcardIntent = new Intent(this,CarViewActivity.class);
                prcardIntent.putExtra("FILE_DESC", "Portrait");
                startActivity(prcardIntent);
                break;
        }
        }
    }
    @Subscribe
    public void onEventMainThread(LoginStatus event) {
        System.gc();
        if (event != null) {
            if (event.isLogin()) {
                // Not trimmed here, unlike in onCreate, but loadVerifyInfo rereads the value and
                // trims it anyway.
                accountId=SPUtil.getString2(getApplicationContext(),"accountId");
                if (!TextUtils.isEmpty(accountId)) {
                    loadVerifyInfo();
                }

            }
        }
    }

    /**
     * Adds nothing to BaseEvent; its distinct type lets EventBus deliver verify-info results to
     * the matching subscriber method of this activity.
     */
    class GetVerifyInfoEvent extends BaseEvent<GetVerifyInfoResp> {

    }

    @Subscribe
    public void onEventMainThread(GetVerifyInfoEvent event) {
        // Dismissed first, so the progress closes whatever the result code.
        dialogUtil.dismissDialog("LOADING");
        Log.e(TAG, "RecordEventresult Code " + event.getResultCode());
        // Code 0 carries a parsed reply, -1 and -2 are reported as a timeout and as no server
        // response together with the error text, and other codes are ignored.
        switch (event.getResultCode()) {
            case 0:
                GetVerifyInfoResp resp = event.getResp();
                if (resp == null) {
                    Log.e(TAG, "GetVerify response is null");
                    return;
                }
                // Only a reply whose success flag is the string "true" updates the states and
                // texts. For example, ID card notes of "x" give the label "点击上传身份证  (x)". Any
                // other reply changes nothing and shows no message.
                if (resp.getIsSuccess().equals("true")) {
                    idCardAuditState = resp.getAuditIDCard();
                    driverLicenseAuditState = resp.getAuditDriverLicence();
                    portraitAuditState = resp.getAuditPortrait();

                    btUploadIDcard.setText("点击上传身份证  ("
                            + resp.getIDCardNotes() + ")");
                    btUploadDriverCard.setText("点击上传驾驶证  ("
                            + resp.getDriverLicenceNotes() + ")");
                    btUploadMyselfCard.setText("点击上传个人照片  ("
                            + resp.getPortraitNotes() + ")");
                }
                break;
            case -1:
                Log.e(TAG, event.getErrMsg());
                ToastUtil.show(BMapManager.getContext(), "请求网络超时 " + event.getErrMsg());
                break;
            case -2:
                ToastUtil.show(BMapManager.getContext(), "服务器无响应 " + event.getErrMsg());
                break;
            default:
                break;
        }
    }
}
