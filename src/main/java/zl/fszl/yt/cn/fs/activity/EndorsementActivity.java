/*
 * Shows the violation records of the logged-in account in a list. initView relies on the views
 * injected in onCreate; it sets up the progress HUD and the list, then calls loadData, which posts
 * the saved login code and hands the Gson-parsed reply to handleResult. handleResult either fills
 * peccancyList and refreshes the adapter or shows the empty-state layout. Tapping a row opens
 * PeccancyDetailActivity for a result, and onActivityResult writes the returned record back at the
 * tapped position. The first row also carries a summary with the record count and the fines and
 * points summed over the whole list.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.PeccancyResultResp;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class EndorsementActivity extends MyBaseActivity {

    TextView titleView;
    XRecyclerView recyclerView;
    LinearLayout noEndorsementLayout;
    private DialogUtil dialogUtil;
    private MyRecylerAdapter adapter;
    private KProgressHUD progressHud;
    private int page=0;
    private int pageSize=10;
    /**
     * Backing list the adapter reads from. handleResult replaces its contents in place and
     * onActivityResult swaps single entries, so the same instance is shared by all of them.
     */
    private ArrayList<PeccancyResultResp.Peccancy> peccancyList=new ArrayList<>();
    private final String tag = EndorsementActivity.class.getName();
    /**
     * Row index saved when a row is tapped, so onActivityResult knows which entry the returned
     * record replaces.
     */
    private int selectedPosition=0;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endorsement);
        // Fills titleView, recyclerView and noEndorsementLayout and wires the back button;
        // initView and every later use of those fields depend on this having run.
        ButterKnife.inject(this);
        titleView.setText("违章记录");

    }


    /**
     * 初始化view
     */
    @Override
    protected void initView(){
        progressHud=new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中，请稍后...").setCancellable(true).setAnimationSpeed(2)
                .setDimAmount(0.5f);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final Drawable divider = ContextCompat.getDrawable(this,R.drawable.list_item_divider_gray);
        // The gap comes from SpaceItemDecoration's own spacing field, 10dp converted to pixels,
        // not from the argument passed here.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // With load-more and pull-to-refresh both off, the list changes only through loadData and
        // onActivityResult.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new MyRecylerAdapter();
        recyclerView.setAdapter(adapter);
        dialogUtil = new DialogUtil(EndorsementActivity.this);
        dialogUtil.showProgressWithTag("LOADING", "加载中...");
        loadData();
    }

    public void loadData(){
        progressHud.show();
        String loginCode = SPUtil.getString2(this,"loginCode");
        Map<String,String> params = new HashMap<>();
        params.put("AccountName",loginCode);
        OkHttpUtils.post().url("http://203.0.113.10:8043/ViolationServer/ViolationRecord").params(params)
                .build().execute(new Callback<PeccancyResultResp>() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request only hides the HUD and shows a timeout toast; the list keeps
                // what it showed before.
                progressHud.dismiss();
                ToastUtil.show(BMapManager.getContext(),"连接服务器超时");
            }

            @Override
            public void onResponse(PeccancyResultResp response) {
                handleResult(response);

            }

            //解析服务器端响应的json数据
            @Override
            public PeccancyResultResp parseNetworkResponse(Response response) throws IOException {
                // Runs before onResponse: the whole body is read as a string and mapped onto
                // PeccancyResultResp by Gson, so malformed JSON throws here instead of reaching
                // onResponse.
                String result = response.body().string();
                return new Gson().fromJson(result, PeccancyResultResp.class);
            }
        });
    }

    /**
     * Dismisses the HUD first. On success it clears peccancyList, then shows the empty-state
     * layout if zero records came back, or shows the list refilled with the new records. On
     * failure it shows the server's message and leaves the list as it was.
     */
    void handleResult(PeccancyResultResp resp){
            progressHud.dismiss();
            if (resp.isSuccess()) {
                peccancyList.clear();
                if(resp.getResultsData().size()==0){
                    noEndorsementLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    noEndorsementLayout.setVisibility(View.GONE);
                    peccancyList.addAll(resp.getResultsData());
                    adapter.notifyDataSetChanged();
                }

            }else {
                ToastUtil.show(BMapManager.getContext(),resp.getMsg());
            }

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Adds a bottom gap below each row except position 0, so with three rows the bottom offsets
     * are 0, spacing, spacing; left and top stay 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing=dpToPx(EndorsementActivity.this,10);

        public SpaceItemDecoration(int spacing) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int count = adapter.getItemCount();
            int position = parent.getChildAdapterPosition(view);
            outRect.left=0;
            outRect.top=0;
            outRect.bottom=0;
            if (position==0){
                outRect.bottom=0;
            }else {
                outRect.bottom=spacing;
            }
        }
    }

    /**
     * Multiplies dip by the screen density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel: 3dp at density 1.5 is (int)(4.5 + 0.5) = 5.
     */
    public static int dpToPx(Context context, float dip) {

        return (int) (context.getResources().getDisplayMetrics().density * dip
                + 0.5f);
    }

    /**
     * Row count and row data come straight from peccancyList; the two framework callbacks forward
     * to helpers typed with MyViewHolder.
     */
    class MyRecylerAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItemView((MyViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent,viewType);
        }
        public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(EndorsementActivity.this).inflate(R.layout.adapter_endorsement_recycle,parent,false));
        }

        public void bindItemView(MyViewHolder holder, final int position) {
        // Only row 0 shows the summary block. The explicit GONE is needed because holders are
        // recycled, and a reused row-0 holder would otherwise keep the block visible.
        if(position==0){
            holder.infoLayout.setVisibility(View.VISIBLE);
        }else{
            holder.infoLayout.setVisibility(View.GONE);
        }
            final PeccancyResultResp.Peccancy peccancy=peccancyList.get(position);
            holder.timeView.setText(peccancy.getV_Time());

            // Status codes 0 to 3 map to pending, being handled, under review and completed; any
            // other code sets no text.
            if(TextUtils.equals(peccancy.getStatus(),"0")){
                holder.stateView.setText("待处理");
            }else if(TextUtils.equals(peccancy.getStatus(),"1")){
                holder.stateView.setText("代办中");
            }else if(TextUtils.equals(peccancy.getStatus(),"2")){
                holder.stateView.setText("审核中");
            }else if(TextUtils.equals(peccancy.getStatus(),"3")){
                holder.stateView.setText("已完成");
            }

            float allMoney=0;
            float allMark=0;
            // Sums fines and points over the whole list on every bind, parsing each string with
            // Float.valueOf, so a null or non-numeric value throws. Example: fines "200" and "100"
            // with points "3" and "0" give 300.0元 and 3.0分.
            for(int i=0;i<peccancyList.size();i++){
                allMoney+=Float.valueOf(peccancyList.get(i).getV_Money());

                allMark+=Float.valueOf(peccancyList.get(i).getV_Mark());
            }
            SpannableString countText=new SpannableString(peccancyList.size()+"");
            // The count span covers just the digits, while the fine and points spans also cover
            // the unit character.
            countText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_peccancy)),0,String.valueOf(peccancyList.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString fineText=new SpannableString(allMoney+"元");
            fineText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_peccancy)),0,fineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString pointsText=new SpannableString(allMark+"分");
            pointsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_peccancy)),0,pointsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setText resets the view before the appends, so a recycled holder does not pile up
            // text from earlier binds.
            holder.contentView.setText("共");
            holder.contentView.append(countText);
            holder.contentView.append("条违章信息，累计罚金：");
            holder.contentView.append(fineText);
            holder.contentView.append(",累计扣分：");
            holder.contentView.append(pointsText);
            holder.actionView.setText(peccancy.getV_Behavior());
            holder.addressView.setText(peccancy.getV_Address());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when canClick allows. It stores the position, passes the record as
                    // an extra and uses request code 0, the code onActivityResult checks for.
                    if(canClick()){
                        selectedPosition=position;
                        Intent intent=new Intent(getApplicationContext(),PeccancyDetailActivity.class);
                        intent.putExtra("peccancy",peccancy);
                        startActivityForResult(intent,0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return peccancyList.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView timeView,stateView,actionView,addressView,contentView;
        LinearLayout infoLayout;
        MyViewHolder(View itemView) {
            super(itemView);
            timeView=(TextView)itemView.findViewById(R.id.tvTime);
            contentView=(TextView)itemView.findViewById(R.id.tvContent);
            actionView=(TextView)itemView.findViewById(R.id.tvActionInfo);
            addressView=(TextView)itemView.findViewById(R.id.tvAddressInfo);
            stateView=(TextView)itemView.findViewById(R.id.btnState);
            infoLayout=(LinearLayout)itemView.findViewById(R.id.linearEndorsementInfo);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        dialogUtil.dismissAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 is applied. The size check keeps set() inside the list,
        // and redrawing everything rather than one row also refreshes the totals shown in row 0.
        if(resultCode==RESULT_OK&&requestCode==0){
            if(peccancyList.size()>selectedPosition){
                peccancyList.set(selectedPosition,(PeccancyResultResp.Peccancy) data.getSerializableExtra("peccancy"));
                adapter.notifyDataSetChanged();
            }

        }
    }
}
