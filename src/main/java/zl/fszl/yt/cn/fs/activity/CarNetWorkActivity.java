/*
 * Shows a searchable list of shops for the caller's coordinates that loads one page at a time, and
 * tapping a row opens CarModelActivity with the shop id and name. onCreate, the keyboard search
 * action, pull-down refresh and load-more all set page and loadType and then call loadStores,
 * which posts the request without waiting. The reply arrives as a BaseBean<StoreBean> event in
 * onEventMainThread. It uses the loadType stored at that moment to replace or append to stores,
 * advances page, stops the matching list indicator and hides the loading dialog. The adapter reads
 * stores directly, so each change is followed by notifyDataSetChanged.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.BaseBean;
import zl.fszl.yt.cn.fs.bean.StoreBean;
import zl.fszl.yt.cn.fs.constant.Request;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class CarNetWorkActivity extends MyBaseActivity {
    ImageView backBtn;
    TextView titleTv;
    TextView faultRecordTv;
    EditText searchEdit;

    private  final String className=CarNetWorkActivity.class.getName();

    private DialogUtil dialog;
    private String latitude;//纬度
    private String longitude;//经度
    private String searchText;
    private List<StoreBean> stores;
    private XRecyclerView recyclerView;
    private MyRecylerAdapter adapter;
    private BaseAction action;
    /**
     * Next page to request: 0 for the first page, raised by one only when a reply brings rows, so
     * after a refresh with rows page is 1 and load-more asks for Page=1.
     */
    private int page;//搜索车店面信息页码
    /**
     * Set by whoever starts a request and read by onEventMainThread when the reply comes, to
     * decide between replacing and appending.
     */
    private Type loadType = Type.REFRESH;
    private enum Type {LOAD, REFRESH}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_net_work);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppManager.getInstance().addActivity(this);
        ButterKnife.inject(this);
        // Registration lets onEventMainThread receive the request reply; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Coordinates stay as strings; they may be null, which loadStores filters out and
        // bindHolder skips.
        latitude = intent.getStringExtra("wd");
        longitude = intent.getStringExtra("jd");
        searchText=intent.getStringExtra("tvSearch");
        // loadStores takes the condition from this box, not from searchText, so the passed-in text
        // must be placed here before the first request.
        searchEdit.setText(searchText);

        titleTv.setText("选择有车网点");
        stores = new ArrayList<>();//初始化服务器数据为空
        action = new BaseAction<>();
        // initDialog and initRecycler must run before loadStores, since it shows the LOADING
        // dialog at once and the reply handler uses recyclerView and adapter.
        initDialog();
        setupSearch();
        initRecycler();
        //加载数据
        page = 0;//设置请求页为第一页
        this.loadType = Type.REFRESH;
        loadStores();
    }

    /**
     * 为搜索框添加搜索操作
     */
    private void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener () {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden for every editor action, before the action id is checked.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = searchEdit.getText().toString();
                    // Every search, an empty one too, starts again at the first page.
                    //加载数据
                    page = 0;//设置请求页为第一页
                    loadType = Type.REFRESH;
                    loadStores();
                    handle = true;
                }
                return handle;
            }
        });
    }

    /**
     * 加载网点选择页面网点信息
     */
    private void loadStores(){
        // The LOADING tag matches the progress registered in initDialog and dismissed in
        // onEventMainThread.
        dialog.showDialog("LOADING");
        Map<String, String> params=new HashMap<>();
        params.put("City","null");
        params.put("Page",String.valueOf(page));
        // An empty box sends the literal text "null" as Condition, as City always does; any typed
        // text, such as "abc", is sent unchanged.
        params.put("Condition",TextUtils.isEmpty(searchEdit.getText().toString())?"null":searchEdit.getText().toString());
        // A coordinate is left out when empty or exactly equal to "4.9E-324", the text Java gives
        // for Double.MIN_VALUE; other values are sent unchanged as text.
        if (!TextUtils.isEmpty(latitude)&&!TextUtils.equals(latitude,"4.9E-324")){
            params.put("Latitude",latitude);
        }
        if (!TextUtils.isEmpty(longitude)&&!TextUtils.equals(longitude,"4.9E-324")){
            params.put("Longitude",longitude);
        }
        // Nothing waits here for the reply; the list changes only in onEventMainThread, the
        // subscriber for BaseBean<StoreBean> events.
        zl.fszl.yt.cn.fs.constant.Request.getInstance().sendRequest("http://203.0.113.7:8043/Account/SearchShops_YT",params,new BaseBean<StoreBean>());
    }
    /**
     * 初始化Dialog
     */
    private void initDialog(){
        dialog=new DialogUtil(this);
        // Creates the progress dialog under the tag LOADING, which loadStores shows and
        // onEventMainThread dismisses by that tag.
        dialog.showProgressWithTag("LOADING","加载中...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching this activity after it is gone;
        // ButterKnife.reset then nulls the four injected view fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        dialog.release();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    private void initRecycler() {
        recyclerView = (XRecyclerView) findViewById(R.id.stationShop_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_item_divider_gray);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // The listener drives paging: onRefresh restarts at page 0, while onLoadMore keeps page so
        // the request asks for the page after the last one received.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;//下拉为第一页
                loadType = Type.REFRESH;
                loadStores();
            }

            @Override
            public void onLoadMore() {
                loadType = Type.LOAD;//设置为加载更多
                //加载数据
                loadStores();
            }
        });
        adapter = new MyRecylerAdapter();
        recyclerView.setAdapter(adapter);
    }
    /**
     * Receives clicks from the injector's back-view listener; only the back id has a case.
     */
    public void onClick(View v) {
        // Debounces repeated taps; the handler returns early when canClick reports false.
        if (!canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle=false;
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            handle=true;
        }else{
            handle= super.onKeyDown(keyCode, event);
        }
        return handle;
    }
    @Subscribe
    public void onEventMainThread(BaseBean<StoreBean> bean) {

        if (bean.isSuccess()) {

            switch (loadType) {
                case REFRESH:
                    // An empty refresh clears the old list, so no unrelated stores stay shown.
                    stores.clear();
                    // page advances only when rows arrive, so an empty refresh leaves it at 0.
                    if (bean.getResultsData().size() > 0) {
                        stores.addAll(bean.getResultsData());
                        page++;

                    }
                    // REFRESH ends the pull-down indicator with refreshComplete(), LOAD ends load-more
                    // with loadMoreComplete().
                    recyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD:
                    if (bean.getResultsData().size() > 0) {
                        stores.addAll(bean.getResultsData());
                        page++;
                    } else {
                        // The no-more-data toast appears only once at least one page has loaded;
                        // an empty load-more at page 0 stays silent.
                        if (page > 0)
                            ToastUtil.showToast(this,"没有更多数据了");
                    }
                    recyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            ToastUtil.showToast(this,"服务器无响应");
            if (loadType == Type.REFRESH)
                recyclerView.refreshComplete();
            else
                recyclerView.loadMoreComplete();
        }
        // The dialog is dismissed on both success and failure, so each request's LOADING progress
        // ends here.
        dialog.dismissDialog("LOADING");
    }

    /**
     * Holds the four text views of one item_network row; bindHolder fills them with address, shop
     * name, distance and available car count.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView numberTv;
        TextView moneyTv;
        TextView dateTv;
        TextView stateTv;

        MyViewHolder(View view) {
            super(view);
            numberTv = (TextView) view.findViewById(R.id.orderNumer_tv);
            moneyTv = (TextView) view.findViewById(R.id.orderMoney_tv);
            dateTv = (TextView) view.findViewById(R.id.orderDate_tv);
            stateTv = (TextView) view.findViewById(R.id.orderState_tv);
        }
    }

    /**
     * Sizes and binds rows straight from the activity's stores list, so it shows whatever stores
     * held at the last notifyDataSetChanged.
     */
    class MyRecylerAdapter extends RecyclerView.Adapter<MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            bindHolder(holder,position);
        }

        public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row its layout parameters
            // while leaving attachment to the RecyclerView.
            View view = LayoutInflater.from(CarNetWorkActivity.this)/*服务商列表*/
                    .inflate(R.layout.item_network, parent, false);//放入ViewHolder
            return new MyViewHolder(view);
        }

        public void bindHolder(MyViewHolder holder, int position) {

            final StoreBean store = stores.get(position);
            // The listener is set again on each bind, so a recycled row opens the store it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canClick()) {
                        return;
                    }
                    // The numeric shop id becomes text by concatenation and is passed with the
                    // name as the ShopId and ShopName extras.
                    String storeId = store.getShopId() + "";
                    String storeName = store.getShopName();
                    Intent intent = new Intent(getApplicationContext(), CarModelActivity.class);
                    intent.putExtra("ShopId", storeId);
                    intent.putExtra("ShopName",storeName);
                    startActivity(intent);

                }
            });
            holder.numberTv.setText(store.getAddress());
            //名称
            holder.moneyTv.setText(store.getShopName());
            //距离
            if (!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)&&Double.valueOf(latitude)!=0&&Double.valueOf(longitude)!=0) {
                if (!TextUtils.isEmpty(store.getDistance())&&!TextUtils.equals(store.getDistance(),"null")){
                    // The distance must be whole-number text; Integer.valueOf throws
                    // NumberFormatException on anything else, such as "12.5".
                    int distance = Integer.valueOf(store.getDistance());
                    holder.dateTv.setVisibility(View.VISIBLE);
                    //距离计算,改变单位
                    if (distance<1000){
                        String format=" m";
                        holder.dateTv.setText(distance + format);
                    }else{
                        DecimalFormat df = new DecimalFormat("#.0");
                        String dis=df.format(distance/1000.0)+"km";
                        holder.dateTv.setText(dis);
                    }
                }else {
                    // INVISIBLE keeps the row's layout space and also hides a distance left over
                    // from a recycled row.
                    holder.dateTv.setVisibility(View.INVISIBLE);
                }

            }else{
                holder.dateTv.setVisibility(View.INVISIBLE);
            }

            holder.stateTv.setText(store.getCarNumber()+"辆可用");
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }



    }

}
