/*
 * Shows a logged-in user's past coupons in a list, or offers to go to login when the stored
 * account id is empty. onCreate builds the login prompt dialog and a spinner, then either shows
 * the dialog or calls loadCoupons. loadCoupons posts the account id and, on success, stores the
 * returned list in the coupons field, reverses it and calls showCoupons. The adapter from
 * showCoupons reads that shared field for every row. The spinner is dismissed on every outcome,
 * and failures show a toast.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetCouponsResp;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.dialog.listener.DialogOnClickListener;
import zl.fszl.yt.cn.fs.view.dialog.view.NormalAlertDialog;

public class HistoryActivity extends MyBaseActivity {
    ImageView backIcon;
    TextView titleText;
    TextView faultRecordText;
    ListView listViewHistory;
    private String accountId;
    private KProgressHUD progressHud;
    private final String tag = HistoryActivity.class.getName();
    private List<GetCouponsResp.ListEntity> coupons;
    LinearLayout emptyLayout;
    /**
     * Built in onCreate and referenced from its own listener, which dismisses it on either button.
     */
    private NormalAlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.inject(this);
        titleText.setText("优惠历史");
        //未登录时提示前往登录的对话框
        dialog = new NormalAlertDialog.Builder(HistoryActivity.this).setHeight(0.23f) // 设置弹出框与屏幕高的比例
                .setWidth(0.65f) // 设置弹出框与屏幕宽的比例
                .setRoundedBackground(true) // 设置圆角背景
                .setTitleText("温馨提示").setTitleTextColor(R.color.black_light) // 设置大标题内容,与字体颜色
                .setContentText("您没有登录，是否前往登录?").setContentTextColor(R.color.black_light) // 设置框中间内容,与字体颜色
                .setLeftButtonText("确定").setLeftButtonTextColor(R.color.black_light) // 设置确定按钮显示内容,与字体颜色
                .setRightButtonText("取消").setRightButtonTextColor(R.color.black_light) // 设置取消按钮显示内容,与字体颜色
                .setOnClickListener(new DialogOnClickListener() { // 设置点击事件

                    @Override
                    public void onCancel(View v) {
                        //点击“取消”
                        dialog.dismiss();

                    }
                    @Override
                    public void onConfirm(View v) {
                        //点击“确定”
                        dialog.dismiss();
                        // Only the confirm path opens LoginActivity. This screen stays behind it,
                        // and coupons are not reloaded on return because loading happens only in
                        // onCreate.
                        Intent intent=new Intent(HistoryActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }).build();
        accountId= SPUtil.getString2(HistoryActivity.this,"accountId");
        progressHud=new KProgressHUD(HistoryActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        //如果账号没有登录，弹出警告框
        if(accountId.equals("")){
            // An empty account id is treated as logged out, so no request is made and the list
            // never gets an adapter.
            dialog.show();

        }else{
            loadCoupons();
        }


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the back id is handled; other forwarded clicks, such as the one from the record text,
     * reach the switch and do nothing.
     */
    public void onClick(View v){
        if(!canClick()){
            return;
        }
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * 查询优惠券
     */
    private void loadCoupons() {
        progressHud.show();
        // Type is sent as the fixed string "unvalid" along with the stored account id.
        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/FeeManager/GetCoupons")
                .addParams("AccountId",accountId)
                .addParams("Type","unvalid")
                .build()
                .execute(new Callback<GetCouponsResp>() {
                    @Override
                    public void onResponse(GetCouponsResp response) {
                        handleCouponsResponse(response);
                    }

                    @Override
                    public GetCouponsResp parseNetworkResponse(Response response) throws IOException {
                        return parseCouponsResponse(response);
                    }

                    public GetCouponsResp parseCouponsResponse(Response response) throws IOException {
                        String resp = response.body().string();
                        // The raw response body is logged at error level under the class name
                        // before it is parsed.
                        Log.e(tag,resp);
                        return new Gson().fromJson(resp, GetCouponsResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        progressHud.dismiss();
                        ToastUtil.show(HistoryActivity.this, "连接服务器超时");
                    }

                    /**
                     * 处理查询优惠券返回的结果
                     * @param couponsResp
                     */
                    public void handleCouponsResponse(final GetCouponsResp couponsResp) {
                        // Dismissed before the success check, so the spinner closes whether or not
                        // the server reports success.
                        progressHud.dismiss();
                        //结果返回成功
                        if(couponsResp.getIsSuccess().equals("true")){
                            // The list from the response becomes the adapter's data; a null list
                            // would throw on size().
                            coupons=couponsResp.getList();
                            //当历史列表数量为0的时候显示空白view
                            if(coupons.size()==0){
                                // The adapter is still attached below when the list is empty, with
                                // getCount returning 0, while the empty layout is what the user
                                // sees.
                                listViewHistory.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            //将历史优惠券倒序排列
                            Collections.reverse(coupons);
                            // Collections.reverse works in place: [a, b, c] from the server
                            // becomes [c, b, a], so the last entry returned is listed first.
                            showCoupons();
                        }else{
                            //结果返回失败，显示错误信息
                            String errorMessage = couponsResp.getMessage();
                            ToastUtil.show(HistoryActivity.this, errorMessage);
                        }

                    }
                });
    }

    /**
     * 显示优惠券
     */
    private void showCoupons() {
        // A new adapter is set on each successful load; it holds no copy and reads the coupons
        // field directly.
        listViewHistory.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The null guard keeps the count at 0 if the list is asked for its size before
                // coupons has been assigned.
                return coupons == null ? 0 : coupons.size();
            }

            @Override
            public Object getItem(int position) {
                return coupons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CommonViewHolder holder=CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.item_history);
                TextView tv_sale=holder.findView(R.id.tv_sale,TextView.class);
                TextView tv_sale_money=holder.findView(R.id.tv_sale_money,TextView.class);
                TextView tv_sale_time=holder.findView(R.id.tv_sale_time,TextView.class);
                TextView tv_sale_model=holder.findView(R.id.tv_sale_model,TextView.class);
                // Each row fills its four text views, in order, from the money, type, useful day
                // and status of the coupon at that position.
                tv_sale.setText(coupons.get(position).getMoney());
                tv_sale_money.setText(coupons.get(position).getType());
                tv_sale_time.setText(coupons.get(position).getUsefulDay());
                tv_sale_model.setText(coupons.get(position).getStatus());
                return holder.rootView;
            }
        });
    }
}
