/*
 * Shows a fixed, read-only list of strings from the trafficcontent array resource under a set
 * title. onCreate sets the layout, lets Butter Knife fill titleText and recyclerView, then
 * setupList configures the list and attaches an adapter that reads the contents array. That order
 * is needed because setupList uses the injected recyclerView and loads contents before the adapter
 * can ask for its size. A click on the back view reaches onClick through the injector and closes
 * the screen.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;

public class TrafficActivity extends MyBaseActivity {
    /**
     * Package-private so the generated injector in the same package can assign it; null until
     * ButterKnife.inject runs.
     */
    TextView titleText;

    XRecyclerView recyclerView;

    private String[] contents;

    private MyRecyerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_traffic);

        // Must follow setContentView, because injection looks up views in the content just
        // inflated.
        ButterKnife.inject(this);

        titleText.setText("交通违章处理");

        setupList();
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    private void setupList(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.list_item_divider_light_transparent);

        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));

        // Both pull gestures are off since the list never changes after it is loaded.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // Loaded before the adapter is attached, so getItemCount never reads a null array.
        contents = getResources().getStringArray(R.array.trafficcontent);

        adapter = new MyRecyerAdapter();

        recyclerView.setAdapter(adapter);
    }

    /**
     * Raw adapter whose overrides delegate to typed helpers; the cast to MyViewHolder in
     * onBindViewHolder holds because createHolder is the only source of holders.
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
            // Inflating with a null root means the item root's layout_ attributes are not turned
            // into layout params by the inflater.
            return new MyViewHolder(LayoutInflater.from(TrafficActivity.this).inflate(R.layout.item_valuation, null, false));
        }

        public void bindHolder(MyViewHolder holder, int position){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // position indexes contents directly; with three strings, positions 0, 1 and 2 show
            // them in array order, bounded by the length getItemCount reports.
            holder.contentText.setText(contents[position]);
        }

        @Override
        public int getItemCount() {
            return contents.length;
        }
    }

    /**
     * Reached through the injector's back listener; any other id matches no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Looks up tv_content once per holder, so each bind only sets text instead of searching the
     * item view again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView contentText;

        MyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
