/*
 * Hosts the home map screen by adding a HomeFragment to the main container on creation, exposes
 * the base class's tap throttle to the map through canOperateMap, and stores the latitude and
 * longitude strings that setLocation receives.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.fragment.HomeFragment;

/**
 * 主界面：承载地图首页 HomeFragment
 */
public class MainActivity extends MyBaseActivity {

    //当前位置
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
    }

    /**
     * 地图上的点击是否处理（防止重复点击）
     */
    public boolean canOperateMap() {
        return canClick();
    }

    /**
     * 首次定位成功后由 HomeFragment 告知当前位置
     */
    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
