/*
 * Shows one peccancy record passed as a serialized "peccancy" extra and lets the user send it for
 * agent handling or mark it done. populateDetail fills the labels and hides both action buttons
 * for every status except "0". submitAction posts the record id and action type to the server and,
 * on success, updates both the screen and the in-memory record. resultChanged is set only after a
 * successful submit, and it decides whether leaving by the back arrow or the back key returns the
 * changed record with RESULT_OK.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.PeccancyResultResp;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class PeccancyDetailActivity extends MyBaseActivity {
    TextView timeView;
    TextView stateView;
    TextView addressView;
    TextView actionView;
    TextView moneyView;
    TextView scoreView;
    TextView agentButton;
    TextView titleView;
    TextView doneButton;

    private PeccancyResultResp.Peccancy peccancy;
    private DialogUtil dialogUtil;
    private boolean resultChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancydetail);
        ButterKnife.inject(this);
        titleView.setText("违章详情");
        populateDetail();
    }

    private void populateDetail() {
        Intent intent = getIntent();
        peccancy = (PeccancyResultResp.Peccancy) intent.getSerializableExtra("peccancy");
        // With no extra, the labels keep their layout text and both buttons stay visible.
        if (null != peccancy) {
            timeView.setText(peccancy.getV_Time());
            addressView.setText(peccancy.getV_Address());
            actionView.setText(peccancy.getV_Behavior());
            moneyView.setText(peccancy.getV_Money() + "元");
            scoreView.setText(peccancy.getV_Mark() + "分");
            // Status "0" keeps both action buttons. "1", "2" and "3" remove them with GONE. Any
            // other value leaves the state label and buttons as the layout has them.
            if (TextUtils.equals(peccancy.getStatus(), "0")) {
                stateView.setText("待处理");
            } else if (TextUtils.equals(peccancy.getStatus(), "1")) {
                stateView.setText("代办中");
                doneButton.setVisibility(View.GONE);
                agentButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(peccancy.getStatus(), "2")) {
                stateView.setText("审核中");
                doneButton.setVisibility(View.GONE);
                agentButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(peccancy.getStatus(), "3")) {
                stateView.setText("已处理");
                doneButton.setVisibility(View.GONE);
                agentButton.setVisibility(View.GONE);
            }
        }
        dialogUtil = new DialogUtil(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Without this, finish returns RESULT_CANCELED and the caller keeps its own copy
                // of the record.
                if (resultChanged) {
                    Intent i = new Intent();
                    i.putExtra("peccancy", peccancy);
                    setResult(RESULT_OK, i);
                }
                finish();
                break;
            case R.id.tvDone:
                submitAction(2);
                break;
            case R.id.tvApplicationAgent:
                submitAction(1);
                break;
        }
    }


    /**
     * type 1 asks for agent handling and 2 marks the record done; both values and V_ID go as
     * string form parameters. The response must be JSON with an IsSuccess flag and a Mes message.
     */
    public void submitAction(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("V_ID", "" + peccancy.getV_ID());
        params.put("Type", "" + type);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8043/ViolationServer/ViolationManage")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty response is ignored: no message appears and nothing
                            // changes.
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject json = new JSONObject(response);
                                if (json.getBoolean("IsSuccess")) {
                                    resultChanged = true;
                                    // Type 1 sets status "1"; any other type sets "2". The buttons
                                    // become INVISIBLE, keeping their space, unlike the GONE used
                                    // in populateDetail.
                                    if (type == 1) {
                                        stateView.setText("代办中");
                                        doneButton.setVisibility(View.INVISIBLE);
                                        agentButton.setVisibility(View.INVISIBLE);
                                        peccancy.setStatus("1");
                                    } else {
                                        stateView.setText("审核中");
                                        peccancy.setStatus("2");
                                        doneButton.setVisibility(View.INVISIBLE);
                                        agentButton.setVisibility(View.INVISIBLE);
                                    }
                                    ToastUtil.show(PeccancyDetailActivity.this, json.getString("Mes"));
                                } else {
                                    // A missing Mes makes getString throw, which lands in the
                                    // catch below and shows the timeout text.
                                    if (!TextUtils.isEmpty(json.getString("Mes"))) {
                                        ToastUtil.show(PeccancyDetailActivity.this, json.getString("Mes"));
                                    } else {
                                        ToastUtil.show(BMapManager.getContext(), "连接服务器超时");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON, or a missing IsSuccess or Mes, ends here with the
                            // same timeout text as a network error.
                            ToastUtil.show(BMapManager.getContext(), "连接服务器超时");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(BMapManager.getContext(), "连接服务器超时");
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Mirrors the back arrow so the system back key also returns the changed record.
        if (resultChanged) {
            Intent i = new Intent();
            i.putExtra("peccancy", peccancy);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void loadOnVisible() {

    }
}
