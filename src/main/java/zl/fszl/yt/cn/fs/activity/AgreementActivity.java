/*
 * Displays a static list of agreement title and content pairs, read from two string-array
 * resources into an XRecyclerView with refresh and load-more turned off. The adapter counts rows
 * by the titles array and binds each row from both arrays at the same position, so the contents
 * array must be at least as long. Unlike AccidentAndSafeguardActivity, it does not register itself
 * with AppManager.
 */
package zl.fszl.yt.cn.fs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class AgreementActivity extends MyBaseActivity {
    TextView toptitle;
    XRecyclerView recyclerView;
    private MyRecyerAdapter adapter;
    private String[] titles;
    private String[] contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreementnew);
        // Binding must follow setContentView, because the injector looks views up in the inflated
        // layout, and must precede the use of toptitle below.
        ButterKnife.inject(this);

        toptitle.setText("");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Sets up a vertical list with the default item animator and a light divider between rows.
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final Drawable dividerDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.list_item_divider_light_transparent
        );
        recyclerView.addItemDecoration(
                new DividerItemDecoration(dividerDrawable)
        );
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        // Both arrays are loaded before the adapter is attached, because getItemCount and bindItem
        // read them directly.
        titles = getResources().getStringArray(R.array.agreementtitle);
        contents = getResources().getStringArray(R.array.agreementcontent);
        adapter = new MyRecyerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Reached only through the back-button listener the injector installs; it closes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * An inner class, so it can reach the activity's getResources. The question line is made black
     * and fake-bold to set it apart from the answer.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        TextView answer;
        MyViewHolder(View itemView) {
            super(itemView);
            question = (TextView) itemView.findViewById(R.id.question_tv);
            answer = (TextView) itemView.findViewById(R.id.answer_tv);
            question.setTextColor(getResources().getColor(android.R.color.black));

            question.getPaint().setFakeBoldText(true);
        }
    }

    private class MyRecyerAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType) {
            // Passing a null parent means LayoutInflater does not apply the layout_ attributes of
            // the row's root view.
            return new MyViewHolder(LayoutInflater.from(AgreementActivity.this)
                    .inflate(R.layout.items_familiar_list, null, false));
        }

        public void bindItem(MyViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The title and content at the same index form one row.
            holder.question.setText(titles[position]);
            holder.answer.setText(contents[position]);
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }


    }
}
