/*
 * Activity that lists system messages. onCreate sets the layout, binds the views, configures a
 * cancellable spinner HUD and starts a single POST to the system-message endpoint. The callback's
 * parse step turns the body into a GetSystemMessageResp with Gson. A successful reply has its list
 * stored in a field and rendered through an anonymous adapter. Errors and unsuccessful replies
 * dismiss the HUD and show a toast. Messages load once per creation of the activity.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetSystemMessageResp;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class CarMessage extends MyBaseActivity {
    /**
     * Left package-visible so the generated injector can assign it. reset nulls it in onDestroy,
     * and onResponse checks for that.
     */
    ListView listView;
    /**
     * Replaced as a whole by each successful reply. The adapter reads this field directly, so a
     * null list shows as empty.
     */
    private List<GetSystemMessageResp.ListEntity> messages;
    private KProgressHUD progressHud;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carmessage_fragment);
        ButterKnife.inject(this);
        TextView title= (TextView) findViewById(R.id.toptitle);
        title.setText("消息");
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        loadMessages();
    }

    public void onClick(View view) {
        if(canClick()){
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHud.dismiss();
        ButterKnife.reset(this);
    }

    private void loadMessages() {
        progressHud.show();
        String url = "http://203.0.113.7:8043/AppMaintain/GetSystemMessage";
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<GetSystemMessageResp>() {

                    @Override
                    public GetSystemMessageResp parseNetworkResponse(Response response) throws IOException {
                        // Reading the body consumes the stream, so it is read once here and then
                        // parsed.
                        String body = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(body, GetSystemMessageResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Dismissing here as well keeps a failed request from leaving the spinner
                        // on screen.
                        progressHud.dismiss();
                        ToastUtil.show(BMapManager.getContext(), "连接服务器超时");
                    }

                    @Override
                    public void onResponse(GetSystemMessageResp response) {
                        // Skips handling if the activity is finishing or its views were reset,
                        // because the reply can arrive after the screen is closed. In that case
                        // onDestroy has already dismissed the HUD.
                        if (!isFinishing() && listView != null) {
                            handleResult(response);
                        }
                    }

                    // A null reply counts as failure, as does any success flag other than the
                    // string "true"; the null case gets the fixed no-response text.
                    public void handleResult(GetSystemMessageResp response) {
                        progressHud.dismiss();
                        // On failure the server's own message is shown as a toast.
                        if (response != null && "true".equals(
                                response.getIsSuccess())) {
                            messages = response
                                    .getList();
                            // Sets a new adapter on each call rather than notifying an existing
                            // one.
                            showMessages();
                        } else {
                            ToastUtil.show(
                                    BMapManager
                                            .getContext(),
                                    response == null ? "服务器无响应" : response.getMessage());
                        }
                    }

                });
    }

    private void showMessages() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return messages == null ? 0 : messages.size();
            }

            @Override
            public Object getItem(int position) {
                // Assumes messages is non-null, which holds whenever getCount is above zero.
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CommonViewHolder holder = CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.itme_news);
                TextView tv_news_Title = holder.findView(R.id.tv_news_Title, TextView.class);
                TextView tv_news_time = holder.findView(R.id.tv_news_time, TextView.class);
                TextView tv_news_content = holder.findView(R.id.tv_news_content, TextView.class);
                // Each row shows the title, time and content of the entry at its position; for
                // example, position 2 shows the third message in the list.
                tv_news_Title.setText(messages.get(position).getTitle());
                tv_news_time.setText(messages.get(position).getTime());
                tv_news_content.setText(messages.get(position).getContent());
                return holder.rootView;
            }
        });
    }

}
