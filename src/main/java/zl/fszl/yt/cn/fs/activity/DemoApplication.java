/*
 * Sets up the application once per process. It loads hot-fix patches through AndFix's
 * PatchManager, keyed to the installed version name, then initializes the map SDK with the
 * application context. Finally it stores this instance in a static field.
 */
package zl.fszl.yt.cn.fs.activity;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends Application
{
	private static DemoApplication instance;
	private String patchVersion;
	private PatchManager patchManager;
	private static final String TAG = DemoApplication.class.getName();

	@Override
	public void onCreate()
	{
		super.onCreate();

		patchManager = new PatchManager(this);
		// If the package lookup throws, the patch manager is initialized with an empty version
		// name instead.
		String versionName = "";
		try {
			versionName = getVersionName();
		} catch (Exception e){
			e.printStackTrace();
		}
		patchManager.init(versionName);
		// loadPatch follows init, which receives the app version that the patches are checked
		// against.
		patchManager.loadPatch();
		Log.d(TAG, "apatch loaded.");
		// 在使用 SDK 各组间之前初始化 context 信息
		SDKInitializer.initialize(this);
		setPatchVersion("11");
		instance = this;
	}

	/**
	 * Reads versionName from the PackageInfo of this app's own package; a failed lookup surfaces
	 * as NameNotFoundException to the caller.
	 */
	public String getVersionName() throws PackageManager.NameNotFoundException
	{
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			Log.e(TAG,"get version name = "+version);
			return version;
	}
	public void setPatchVersion(String version){
		this.patchVersion = version;
	}
}
