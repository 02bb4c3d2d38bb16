/*
 * Shows the car-use limit rules as a fixed list of strings from the accidentandsaftguardcontent
 * array resource. onCreate inflates the layout, injects titleText and recyclerView, sets the
 * title, then setupList configures the list and attaches an adapter over contents. setupList must
 * run after injection because it uses recyclerView, and it fills contents before attaching the
 * adapter that reads it. The back view's click arrives at onClick through the injector and
 * finishes the screen.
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

public class UserCarLimitActivity extends MyBaseActivity {

    /**
     * Assigned by the generated injector, hence package-private; null before ButterKnife.inject.
     */
    TextView titleText;

    XRecyclerView recyclerView;

    private String[] contents;

    private MyRecyerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercarlimit);

        // Injection must come after setContentView so the ids can be found in the inflated layout.
        ButterKnife.inject(this);

        titleText.setText("用车限制");

        setupList();
    }

    private void setupList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.list_item_divider_light_transparent);

        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));

        // Refresh and load-more are disabled because the data is a resource array that never
        // changes at runtime.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // Read before setAdapter, so the adapter's first getItemCount call finds a non-null array.
        contents = getResources().getStringArray(R.array.accidentandsaftguardcontent);

        adapter = new MyRecyerAdapter();

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    /**
     * Untyped adapter; the overrides forward to createHolder and bindHolder, and the MyViewHolder
     * cast holds because every holder comes from createHolder.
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
            // With a null parent, the item root's layout_ attributes are not applied as layout
            // params during inflation.
            return new MyViewHolder(LayoutInflater.from(UserCarLimitActivity.this)
                    .inflate(R.layout.item_valuation, null, false));
        }

        public void bindHolder(MyViewHolder holder, int position){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });

            // The list position maps straight onto the array: position 0 shows the first string,
            // and getItemCount keeps position below contents.length.
            holder.contentText.setText(contents[position]);
        }

        @Override
        public int getItemCount() {
            return contents.length;
        }
    }

    /**
     * Called for the back view via the injector; other ids fall through the switch with no effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Stores the tv_content view once when the holder is built, so rebinding only changes its
     * text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView contentText;

        MyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
