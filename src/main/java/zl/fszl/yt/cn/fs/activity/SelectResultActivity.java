/*
 * Shows the image files whose paths arrive in the "extraImages" intent extra. A single path is
 * loaded full size into one ImageView. Any other count hides that view and fills a three-column
 * RecyclerView, whose adapter reads the same path list. Glide loads every image from a File built
 * from the stored path.
 */
package zl.fszl.yt.cn.fs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;

public class SelectResultActivity extends MyBaseActivity {

    /**
     * The empty list is replaced in initViews by the list from the intent, and the adapter then
     * reads that list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView singleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initViews();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void initViews() {
        Intent intent = getIntent();
        // The extra is expected to be a serializable list of file paths; the cast is unchecked.
        imagePaths = (ArrayList<String>) intent.getSerializableExtra("extraImages");
        singleImage = (ImageView) findViewById(R.id.single_image);
        recyclerView = (RecyclerView) findViewById(R.id.result_recycler);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // Exactly one path gets the large view. Zero or several paths get the grid, so an empty
        // list shows an empty grid.
        if (imagePaths.size() == 1) {
            recyclerView.setVisibility(View.GONE);
            // Given as a platform Activity, so Glide takes its platform-fragment path, not the
            // support-fragment one
            Glide.with((Activity) this)
                    .load(new File(imagePaths.get(0)))
                    .into(singleImage);
        } else {
            singleImage.setVisibility(View.GONE);
            // The adapter keeps no copy; it indexes imagePaths directly, so its item count follows
            // that list.
            recyclerView.setAdapter(new GridAdapter());
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            public ViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.image);
            }
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflates without attaching (false), because RecyclerView adds each item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
            return new ViewHolder(itemView);
        }

        public void bindItemView(ViewHolder holder, int position) {
            // centerCrop fills each square cell, unlike the single-image path, which loads without
            // cropping.
            Glide.with((Activity) SelectResultActivity.this)
                    .load(new File(imagePaths.get(position)))
                    .centerCrop()
                    .into(holder.thumbnail);

        }
    }
}
