/*
 * Shows the settings screen. onCreate sets the layout, binds views through the generated injector,
 * titles the top bar and registers the activity with AppManager. Each time the screen starts, the
 * installed version name is read from PackageManager and shown in versionNumber. Row taps arrive
 * in onClick, which either opens the matching screen or closes this one.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.AboutUsActivity;
import zl.fszl.yt.cn.fs.activity.FamiliarActivity;
import zl.fszl.yt.cn.fs.activity.FeedBackActivity;
import zl.fszl.yt.cn.fs.activity.UserInformationActivity;
import zl.fszl.yt.cn.fs.activity.ValuationActivity;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.manager.AppManager;

public class Setting extends MyBaseActivity {
    TextView aboutUs;
    TextView feedback;
    TextView rlValuation;
    TextView rlFamiliar;
    TextView versionNumber;
    TextView edition;
    private String versionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_fragment);
        // Must come after setContentView, because the injector finds views by id in the current
        // content and each required lookup would throw before it.
        ButterKnife.inject(this);
        ((TextView) findViewById(R.id.toptitle)).setText("设置");
        AppManager.getInstance().addActivity(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: loadVersionName stores versionName in a field, and refreshVersionNumber
        // then copies that field into the view. If the two calls were swapped, the label would be
        // set before the field is filled.
        loadVersionName();
        refreshVersionNumber();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields, pairing with the inject call in onCreate.
        ButterKnife.reset(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    private void refreshVersionNumber() {
        this.versionNumber.setText(versionName);
    }
    private String loadVersionName(){
        PackageManager pm=this.getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
            // Flags of 0 ask only for basic package info, which already includes versionName; the
            // lookup is for this app's own package.
            packageInfo=pm.getPackageInfo(this.getPackageName(),0);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        assert packageInfo != null;
        versionName=packageInfo.versionName;
        return versionName;
    }
    /**
     * Returns without action when the base activity's canClick() is false. Otherwise back finishes
     * this screen and each other known id starts its own activity. An id with no case is ignored.
     */
    public void onClick(View view) {
        if (!canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_addone:
                startActivity(new Intent(this, UserInformationActivity.class));
                break;
            case R.id.rl_valuation:
                startActivity(new Intent(this, ValuationActivity.class));
                break;
            case R.id.rl_familiar:
                startActivity(new Intent(this, FamiliarActivity.class));
                break;
            case R.id.about_Us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }

}
