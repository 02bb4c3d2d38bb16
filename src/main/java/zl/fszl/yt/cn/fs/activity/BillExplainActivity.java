/*
 * Shows a screen with a fixed header over its layout and closes when the back icon is tapped.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;

public class BillExplainActivity extends MyBaseActivity {


    ImageView backButton;
    TextView titleText;
    TextView faultRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_explain);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Nothing is loaded from the network; initData only sets the header text.
     */
    @Override
    protected void initData() {
        initTitle();
    }

    private void initTitle() {
        titleText.setText("开票说明");
    }

    /**
     * Finishes on any bound click, gated by the base class's canClick().
     */
    public void onClick(View view) {
        if(canClick()){
            finish();
        }
    }
}
