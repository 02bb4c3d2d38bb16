/*
 * Shows a screen with two swipeable fragment pages under a pair of tab labels and an underline
 * that slides between them. Tapping a tab, or swiping, turns the matching label blue, turns the
 * other gray and moves the pager to that page. initView builds the pager and sizes the underline
 * to half the screen width, and the page-scroll listener uses that width to place it.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.FragmentAdapter;
import zl.fszl.yt.cn.fs.fragment.BokeFragment;
import zl.fszl.yt.cn.fs.fragment.WenkeFragment;

public class DisobeyActivity extends MyBaseActivity{
    ImageView back;
    TextView toptitle;
    TextView faultrecoad;
    private LinearLayout bkLL, wkLL;
    private TextView bkTV, wkTV;
    private ViewPager vp;
    private FragmentAdapter adapter;
    private View bottomLine;
    /**
     * Index of the last page the pager reported as selected; only onPageSelected writes it.
     */
    private int currentPage;
    /**
     * Display width in pixels, set by initBottomLine; the underline's width and offset are
     * half-screen multiples of it, so it has to be set before any page scroll.
     */
    private int screenWidth;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_disobey);
        // Injection has to run before toptitle is used, since the field stays null until then.
        ButterKnife.inject(this);
        toptitle.setText("违章订单");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        bkLL = (LinearLayout) findViewById(R.id.bk_ll);
        wkLL = (LinearLayout) findViewById(R.id.wk_ll);
        bottomLine = findViewById(R.id.bottom_line);
        // Sizes the underline and stores screenWidth before the adapter and scroll listener are
        // attached.
        initBottomLine();
        bkTV = (TextView) findViewById(R.id.bk_tv);
        wkTV = (TextView) findViewById(R.id.wk_tv);
        //给viewpager装载数据
        BokeFragment bokeFragment = new BokeFragment();
        WenkeFragment wenkeFragment = new WenkeFragment();
        fragments.add(bokeFragment);
        fragments.add(wenkeFragment);
        // List order fixes the page index: BokeFragment is page 0 and WenkeFragment page 1, which
        // matches the tab ids and the switch in onPageSelected.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new myOnPageChangeListener());
        //监听单击事件
        myOnClickListener listener = new myOnClickListener();
        bkLL.setOnClickListener(listener);
        wkLL.setOnClickListener(listener);

        vp.setAdapter(adapter);


    }

    /**
     * Sets both tab labels gray so the caller can then mark just the active one blue.
     */
    private void resetTabColors() {
        int gray = getResources().getColor(R.color.gray);
        bkTV.setTextColor(gray);
        wkTV.setTextColor(gray);
    }

    public void onBackClick() {
        if (canClick()) {
            finish();
        }
    }

    class myOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Maps each tab container to its page index; if the page actually changes,
            // onPageSelected runs and recolors the labels the same way.
            if (canClick()) {
                resetTabColors();
                int blue = getResources().getColor(R.color.blueness);
                switch (v.getId()) {
                    case R.id.bk_ll:
                        bkTV.setTextColor(blue);
                        vp.setCurrentItem(0);
                        break;
                    case R.id.wk_ll:
                        wkTV.setTextColor(blue);
                        vp.setCurrentItem(1);
                        break;
                }
            }

        }
    }

    /**
     * 初始化游标的长度为屏幕的一半
     */
    private void initBottomLine() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The cast requires the underline's parent to be a LinearLayout; the width uses integer
        // division, e.g. 1081 px gives 540.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        params.width = screenWidth / 2;
        bottomLine.setLayoutParams(params);
    }

    class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        //页面滑动时底部游标移动
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //移动的距离
            int offsetX = screenWidth / 2 * position + (int) (screenWidth / 2 * positionOffset);
            // offsetX above becomes the underline's left margin: half a screen per whole page plus
            // the dragged fraction, e.g. width 1080, position 0, offset 0.5 gives 540*0 + 270 =
            // 270, and position 1 at rest gives 540.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
            params.leftMargin = offsetX;
            bottomLine.setLayoutParams(params);

        }

        @Override
        public void onPageSelected(int position) {
            //更新当前页面
            currentPage = position;
            resetTabColors();
            int blue = getResources().getColor(R.color.blueness);
            // Only indices 0 and 1 are handled, matching the two fragments added in initView.
            switch (position) {
                case 0:
                    bkTV.setTextColor(blue);
                    break;
                case 1:
                    wkTV.setTextColor(blue);
                    break;
            }
        }
    }
}
