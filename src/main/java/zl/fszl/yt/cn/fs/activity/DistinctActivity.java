/*
 * Shows a paged, pull-to-refresh list of consumption records for the account id read through
 * SPUtil.getString2. Each onStart clears the list and asks for page 1; pulling down does the same,
 * and pulling up asks for the page after currentPage. requestData posts the account id and page
 * index, and onEventMainThread takes the GetDistinctListEvent reply and uses loadType to either
 * replace or extend records. The adapter reads the records field directly, so the rows change only
 * when that list is swapped or appended to and notifyDataSetChanged follows.
 */
package zl.fszl.yt.cn.fs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.RechargeResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 消费明细
 */
public class DistinctActivity extends MyBaseActivity {
    private final String TAG = DistinctActivity.class.getName();

    ImageView back;
    TextView toptitle;

    TextView faultrecoad;

    XRecyclerView recyclerView;
    TextView mTipsTv;

    /**
     * Rows shown by the adapter; a refresh replaces this reference, and a load-more appends to it.
     */
    private List<RechargeResp.ListBean> records; //消费记录数据

    private MyRecyerAdapter adapter;

    /**
     * currentPage is the last page merged into records; requestPage is the page asked for by the
     * latest request.
     */
    private int currentPage;
    private int requestPage;

    private String accountId;

    private KProgressHUD progressHud;

    /**
     * What the latest request is for; the reply handler reads it when the reply arrives, so it
     * describes whichever request was issued last.
     */
    private Type loadType = Type.REFRESH;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_distinct);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so GetDistinctListEvent replies reach the
        // activity only between those two calls.
        EventBus.getDefault().register(this);//注册eventbus
        toptitle.setText("消费明细");
        records = new ArrayList<>();

        accountId = SPUtil.getString2(DistinctActivity.this, "accountId");
        currentPage = 1;
        requestPage = currentPage;
        // Creates the adapter, which onStart needs before it calls notifyDataSetChanged.
        initRecyclerView();//初始化recyclerView
        // This trimmed value overwrites the earlier read, so it is the id that requests send.
        accountId = SPUtil.getString2(getApplicationContext(), "accountId").trim();
        // The HUD has to exist before onStart, since requestData shows it and onEventMainThread
        // dismisses it.
        progressHud = new KProgressHUD(DistinctActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first makes every return to this screen start from an empty list and reload
        // page 1.
        if (records != null) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadType = Type.REFRESH;
        requestPage = 1;
        requestData();

    }

    /*请求网络数据*/
    private void requestData() {
        progressHud.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountId", accountId);
        // The page index is sent as a decimal string, e.g. requestPage 3 becomes "3".
        params.put("PageIndex", "" + requestPage);
        // The GetDistinctListEvent instance is the reply type that onEventMainThread subscribes
        // to.
        new BaseAction<RechargeResp>().postAction(RechargeResp.class, "http://203.0.113.7:8043/FeeManager/GetConsumptionDetail", params, new GetDistinctListEvent());

    }

    //初始化recyclerView
    private void initRecyclerView() {

        recyclerView = (XRecyclerView) findViewById(R.id.listview_distinct);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直方向
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider = ContextCompat.getDrawable(DistinctActivity.this, R.drawable.list_item_divider_gray);
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(divider);
        recyclerView.addItemDecoration(itemDecoration);

        //设置下拉刷新，加载更多回调
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                requestPage = 1;
                loadType = Type.REFRESH;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the last merged one, e.g. currentPage 2
                // requests page 3; currentPage itself advances only once that page arrives.
                requestPage = currentPage + 1;
                loadType = Type.LOAD;
                requestData();
            }
        });

        adapter = new MyRecyerAdapter();
        recyclerView.setAdapter(adapter);
    }


    public void onBackClick() {
        if (canClick()) {
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(GetDistinctListEvent event) {
        progressHud.dismiss();
        Log.e(TAG, "RecordEventresult Code " + event.getResultCode());
        switch (event.getResultCode()) {
            case 0:
                RechargeResp resp = event.getResp();
                // Any isSuccess value other than "true" leaves records untouched.
                if (resp.getIsSuccess().equals("true")) {
                    switch (loadType) {
                        case REFRESH:
                            // A refresh swaps in the server list and resets paging to page 1, then
                            // shows the tip view when that list is empty.
                            records = resp.getList();
                            recyclerView.refreshComplete();
                            currentPage = 1;
                            if (records.isEmpty()) {
                                mTipsTv.setVisibility(View.VISIBLE);
                            } else {
                                mTipsTv.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case LOAD:
                            // Past the last page nothing is appended, e.g. with totalPage 3 a
                            // request for page 4 only shows a toast and currentPage stays 3;
                            // otherwise the page is appended and currentPage goes up by one.
                            if (requestPage > resp.getTotalPage()) {
                                ToastUtil.showToast(BMapManager.getContext(), "没有更多了");
                                recyclerView.loadMoreComplete();
                            } else {
                                records.addAll(resp.getList());
                                currentPage++;
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.loadMoreComplete();
                            break;
                    }
                }
                break;
            // Codes -1 and -2 show an error toast; either a refresh or a load-more may be pending,
            // so both indicators are stopped.
            case -1:
                Log.e(TAG, event.getErrMsg());
                ToastUtil.showToast(BMapManager.getContext(), "请求网络超时");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
            case -2:
                ToastUtil.showToast(BMapManager.getContext(), "服务器无响应");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
            // Other result codes are ignored once the HUD is dismissed.
            default:
                break;
        }

    }

    /**
     * Marker subclass whose type alone routes replies to this screen's requests into
     * onEventMainThread.
     */
    private class GetDistinctListEvent extends BaseEvent<RechargeResp> {
    }


    /*RecyclerView适配器*/
    private class MyRecyerAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MyViewHolder) holder, position);
        }

        /**
         * Each row inflates the itme_money layout without attaching it, leaving RecyclerView to
         * add it.
         */
        public MyViewHolder createHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.itme_money, parent, false));
        }


        public void bindItem(MyViewHolder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // All three texts come from the record at the same position in records.
            holder.classifyText.setText(records.get(position).getClassify());
            holder.timeText.setText(records.get(position).getCreatTime());
            holder.amountText.setText(records.get(position).getMoney());

        }


        @Override
        public int getItemCount() {
            // Counts the current records reference, so an empty or newly replaced list shows up
            // after notifyDataSetChanged.
            return records.size();
        }
    }

    /**
     * Holds the three text views of one row, looked up once when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView classifyText;
        TextView timeText;
        TextView amountText;

        MyViewHolder(View itemView) {
            super(itemView);
            classifyText = (TextView) itemView.findViewById(R.id.tv_money_forehead);
            timeText = (TextView) itemView.findViewById(R.id.tv_money_time);
            amountText = (TextView) itemView.findViewById(R.id.tv_money_Amount);

        }
    }

    /**
     * REFRESH replaces records with page 1; LOAD appends the next page.
     */
    enum Type {
        REFRESH, LOAD
    }

}
