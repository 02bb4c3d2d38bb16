/*
 * Shows the user-notice menu, opening one of four information screens for the tapped entry and
 * finishing on back. Butter Knife fills the fields and routes every click to onClick.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;

public class UserInformationActivity extends MyBaseActivity {

    TextView accidentButton;

    TextView trafficButton;

    TextView userCarLimitButton;

    TextView chargeButton;

    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userinformation);

        // Must follow setContentView so the injected ids exist in the layout.
        ButterKnife.inject(this);

        titleText.setText("用户须知");
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    /**
     * Each case has its own block so intent can be declared in every one; unmatched ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvAccident:
            {
                Intent intent = new Intent(this, AccidentAndSafeguardActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.tvTraffic:
            {
                Intent intent = new Intent(this, TrafficActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.tvUsercarlimit:
            {
                Intent intent = new Intent(this, UserCarLimitActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.tvCharge:
            {
                Intent intent = new Intent(this, ChargeDescriptionActivity.class);
                startActivity(intent);
            }
                break;
        }
    }
}
