/*
 * About screen: once ButterKnife fills the view fields, it shows the app version from
 * TelephonyUtils, closes on the back button, and starts a phone call through TelephonyUtils when
 * the phone text is tapped.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.util.TelephonyUtils;

public class AboutUsActivity extends MyBaseActivity {

    /**
     * Package-private so the generated injector can assign them.
     */
    ImageView backButton;
    TextView toptitle;
    TextView faultRecord;
    TextView versionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.inject(this);

        toptitle.setText("");
        // Concatenation with the empty prefix shows a null version as the text "null".
        versionNumber.setText("" + TelephonyUtils.getVersionName(getApplicationContext()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void onClick(View view) {
        // Clicks are ignored whenever the base class's canClick returns false.
        if (!canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_app_Tel:
                TelephonyUtils.callPhone(AboutUsActivity.this, "");
                break;

        }
    }
}
