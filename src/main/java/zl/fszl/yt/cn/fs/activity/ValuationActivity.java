/*
 * Shows pricing notes as a fixed list of strings from the valuations array resource. onCreate
 * inflates the layout, injects the back button, title and faultText, registers the activity with
 * AppManager, loads contents and then runs setupList. Unlike the injected fields, recyclerView is
 * looked up by setupList itself, so it stays null until that call. Back taps reach handleBack
 * through the injector, and it finishes the screen only when canClick returns true.
 */
package zl.fszl.yt.cn.fs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.manager.AppManager;

public class ValuationActivity extends MyBaseActivity {
    ImageView backButton;

    TextView titleText;

    TextView faultText;

    /**
     * Not injected; setupList assigns it from valuationLv, so any use before setupList would find
     * null.
     */
    private XRecyclerView recyclerView;

    private String[] contents;

    private MyRecyerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation);

        // Must come after setContentView because injection searches the inflated layout.
        ButterKnife.inject(this);

        AppManager.getAppManager().addActivity(this);

        titleText.setText("计价说明");

        // Loaded before setupList attaches the adapter, so getItemCount never reads a null array.
        contents = getResources().getStringArray(R.array.valuations);

        setupList();
    }

    private void setupList(){
        recyclerView = (XRecyclerView)findViewById(R.id.valuationLv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.list_item_divider_light_transparent);

        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));

        // Both pull gestures are off because the list is a static resource array.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        adapter = new MyRecyerAdapter();

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    public void handleBack() {

        // Finishes only when canClick allows it.
        if (canClick()) {
            finish();
        }
    }

    /**
     * Raw adapter delegating to typed helpers; the MyViewHolder cast holds because createHolder
     * makes every holder.
     */
    private class MyRecyerAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType){
            // Inflating with a null root means the item root's layout_ attributes are not applied
            // as layout params.
            return new MyViewHolder(LayoutInflater.from(ValuationActivity.this).inflate(R.layout.item_valuation, null, false));
        }

        public void bindHolder(MyViewHolder holder, int position){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Position maps directly to the array index, so position 2 shows the third pricing
            // string, kept in range by getItemCount.
            holder.contentText.setText(contents[position]);
        }

        @Override
        public int getItemCount() {
            return contents.length;
        }
    }

    /**
     * Finds tv_content once per holder so each bind only sets its text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView contentText;

        MyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
