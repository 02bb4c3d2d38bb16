/*
 * Shows a paged list of questions and answers from the server, with pull-to-refresh and load-more.
 * requestData posts the page number and a page size of 10 through BaseAction together with a
 * FamiliarEvent. The subscribed onEventMainThread handles that event, replacing questionList for a
 * refresh or appending to it for load-more according to loadType. page holds the last page merged
 * into the list and pageNumber the page being requested, so page only advances once a reply
 * arrives. onStart empties the list and requests page 1 each time the screen becomes visible.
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

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.FamiliarResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class FamiliarActivity extends MyBaseActivity {

    ImageView backButton;
    TextView titleView;
    TextView faultRecordView;

    /**
     * Example: after pages 1 and 2 are loaded, page is 2, so load-more asks for pageNumber 3.
     */
    private int page,pageNumber;						// 分页页码
    /**
     * Set before each requestData so the reply handler knows whether to replace or extend the
     * list; the reply itself does not carry this.
     */
    private Type loadType = Type.REFRESH;		// 默认操作为刷新
    private BaseAction action;
    private DialogUtil dialogUtil;
    private List<FamiliarResp.ListBean> questionList;
    private XRecyclerView recyclerView;
    private MyRecyerAdapter adapter;
    private final String tag = FamiliarActivity.class.getName();
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familiar);
        ButterKnife.inject(this);

        // Registered before onStart sends the first request so FamiliarEvent replies reach
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        AppManager.getInstance().addActivity(this);
        titleView.setText("常见问题");
        dialogUtil = new DialogUtil(this);
        page = 1;
        pageNumber = page;
        action = new BaseAction<>();
        questionList = new ArrayList<FamiliarResp.ListBean>();
        // Must run in onCreate, since onStart calls adapter.notifyDataSetChanged straight after.
        initRecycler();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        // Closes any dialog DialogUtil still holds.
        dialogUtil.dismissAll();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is emptied and reloaded from page 1 each
        // time.
        if (questionList!= null) {
            questionList.clear();
            adapter.notifyDataSetChanged();
        }
        loadType = Type.REFRESH;
        pageNumber = 1;
        requestData();
    }
    private class FamiliarEvent extends BaseEvent<FamiliarResp> {

    }
    private void requestData() {
        // The LOADING dialog opened here is closed at the top of onEventMainThread, whatever the
        // result code.
        dialogUtil.showDialog("LOADING");
        //参数拼装
        Map<String,String> params = new HashMap<>();
        params.put("Page",String.valueOf(pageNumber));
        // Page size is fixed at 10 rows per request.
        params.put("Count","10");
        //网络请求
        action.postAction(FamiliarResp.class,"http://203.0.113.10:8043/User/GetQuestion",params, new FamiliarEvent());
    }

    private void initRecycler() {
        recyclerView = (XRecyclerView) findViewById(R.id.ls_mylist);
        LinearLayoutManager manager = new LinearLayoutManager(FamiliarActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final Drawable divider = ContextCompat.getDrawable(this,R.drawable.list_item_divider_light_transparent);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                pageNumber = 1;		// 第一页
                loadType = Type.REFRESH; // 下拉刷新
                requestData();
            }

            @Override
            public void onLoadMore() {
                pageNumber = page + 1;	// 获取将要加载第几页
                loadType = Type.LOAD;		// 加载更多
                requestData();
            }
        });
        adapter = new MyRecyerAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void goBack(){
        if (canClick())
        finish();
    }

    @Subscribe
    public void onEventMainThread(FamiliarEvent event){
        dialogUtil.dismissDialog("LOADING");
        FamiliarResp resp = event.getResp();
        switch (event.getResultCode()){
            case 0:
                // Result code 0 carries a reply, and its body is applied only when getIsSuccess is
                // exactly the string true.
                if (resp.getIsSuccess().equals("true")) {
                    switch (loadType) {
                        case REFRESH:
                            // A refresh swaps in the reply's list object. The adapter reads the
                            // field, so it sees the new list, and page goes back to 1.
                            questionList = resp.getList();
                            recyclerView.refreshComplete();
                            page = 1;
                            adapter.notifyDataSetChanged();
                            break;
                        case LOAD:
                            // A page past getSumPage appends nothing: with 3 pages in total and
                            // page 3 loaded, asking for page 4 shows the no-more toast.
                            if (pageNumber > resp.getSumPage()) {
                                ToastUtil.show(FamiliarActivity.this, "没有更多了");
                                recyclerView.loadMoreComplete();
                            } else {
                                questionList.addAll(resp.getList());
                                page += 1;
                                adapter.notifyDataSetChanged();
                            }
                            // Runs after either branch, so the footer spinner stops whether or not
                            // rows were added.
                            recyclerView.loadMoreComplete();
                            break;
                    }
                }
                break;
            // Both failure codes stop both spinners, since the handler cannot tell whether a
            // refresh or a load-more is waiting.
            case -1:
                Log.e(tag, event.getErrMsg());
                ToastUtil.show(this, "请求网络超时");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
            case -2:
                ToastUtil.show(this, "服务器无响应");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
        }
    }


    class MyViewHolder extends  RecyclerView.ViewHolder {
        TextView questionView,answerView;
        MyViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView)itemView.findViewById(R.id.question_tv);
            answerView = (TextView)itemView.findViewById(R.id.answer_tv);
        }
    }


    private class MyRecyerAdapter extends  RecyclerView.Adapter{
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItemView((MyViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent,viewType);
        }
        public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(FamiliarActivity.this).inflate(R.layout.items_familiar_list,null,false));
        }

        public void bindItemView(MyViewHolder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            final FamiliarResp.ListBean listBean=questionList.get(position);
            holder.questionView.setText(listBean.getQuestion());
            holder.answerView.setText(listBean.getAnswer());

        }

        @Override
        public int getItemCount() {
            // Row count follows questionList, which a refresh may replace with the reply's own
            // list.
            return questionList.size();
        }
    }

    /**
     * The two request kinds loadType switches between.
     */
    private enum Type {
        LOAD, REFRESH
    }
}
