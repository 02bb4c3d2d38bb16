/*
 * Shows the credit screen with a back button and passes activity results on to CreditApp. onCreate
 * sets the layout, binds the back click, adds the activity to AppManager and sets the title.
 * onActivityResult forwards each result to CreditApp.onActivityResult and then dismisses
 * progressDialog if it is set.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.manager.AppManager;

public class CarReward extends MyBaseActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhima);

        ButterKnife.inject(this);

        AppManager.getInstance().addActivity(this);

        assert findViewById(R.id.toptitle) != null;
        ((TextView) findViewById(R.id.toptitle)).setText("芝麻信用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so CreditApp receives every result this activity gets.
        CreditApp.onActivityResult(requestCode, resultCode, data);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void loadOnVisible() {

    }

    /**
     * Only the back id is handled, and clicks that canClick rejects are dropped.
     */
    public void onClick(View view) {
        if (!canClick())
            return;
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
