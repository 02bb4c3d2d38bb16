/*
 * Reads and writes values in the app's private "config" preference file. Values are written
 * synchronously with commit, and strings read back as "" when the key is missing.
 */
package zl.fszl.yt.cn.fs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	
	private static SharedPreferences getPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return preferences;
	}
	
	//存值方法
	public static void putValue(Context context, String key, Object value) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Only String, Integer, Boolean and Long are stored. Any other type, or null, writes
		// nothing, but the commit still runs.
		if (value instanceof String) {
			editor.putString(key,(String)value);
		}else if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
		}else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
		}else if (value instanceof Long) {
			editor.putLong(key, (Long)value);
		}
		editor.commit();
	}
	//取值方法
	public static String getString2(Context context, String key) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getString(key, "");
	}
}
