/*
 * Shows a fixed, read-only list of fee explanations. onCreate inflates the layout, binds views
 * through ButterKnife and sets the title, then initRecyclerView configures the list and loads two
 * parallel string arrays from resources. The inner adapter pairs titles[i] with contents[i] in
 * each row and takes its row count from contents. The back button finishes the screen.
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

public class ChargeDescriptionActivity extends MyBaseActivity {
    /**
     * Assigned by ButterKnife.inject in onCreate and null before that call.
     */
    TextView titleView;
    XRecyclerView recyclerView;
    private MyRecyerAdapter adapter;
    /**
     * Parallel arrays filled in initRecyclerView: entry i of titles is the heading and entry i of
     * contents is the body of row i.
     */
    private String[] contents,titles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargedescription);
        // Must run after setContentView so the views exist, and before initRecyclerView, which
        // uses recyclerView.
        ButterKnife.inject(this);
        titleView.setText("分时租赁车辆收费说明");
        initRecyclerView();
    }
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.list_item_divider_light_transparent);
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        // Both pull gestures are turned off, so the list behaves as a plain fixed list.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // The arrays are loaded before the adapter is attached because the adapter reads them
        // directly without any null check.
        contents = getResources().getStringArray(R.array.chargedescriptioncontent);
        titles = getResources().getStringArray(R.array.chargedescriptiontitle);
        adapter = new MyRecyerAdapter();
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkConnected() {

    }

    /**
     * The injector wires this only to the back view; any other id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;

        MyViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.question_tv);
            answerView = (TextView) itemView.findViewById(R.id.answer_tv);
            // Each question line is forced to black fake-bold text so it stands apart from the
            // answer.
            questionView.setTextColor(getResources().getColor(android.R.color.black));
            questionView.getPaint().setFakeBoldText(true);
        }
    }

    private class MyRecyerAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // resolved against the RecyclerView.
            return new MyViewHolder(LayoutInflater.from(ChargeDescriptionActivity.this).inflate(R.layout.items_familiar_list,null,false));
        }

        public void bindItemHolder(MyViewHolder viewHolder, int position) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            viewHolder.questionView.setText(titles[position]);
            viewHolder.answerView.setText(contents[position]);
        }

        @Override
        public int getItemCount() {
            // The row count comes from contents alone: with 3 content entries the list shows rows
            // 0 to 2 and reads titles[0] to titles[2].
            return contents.length;
        }

    }
}
