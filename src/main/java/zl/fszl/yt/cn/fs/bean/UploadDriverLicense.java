/*
 * Turns one keyed entry of a JSON reply into an object holding a boolean success flag.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDriverLicense {

    /**
     * isSuccess : True
     */

    private boolean isSuccess;

    /**
     * Given {"data":"{\"isSuccess\":true}"} and key "data", it returns an object with isSuccess
     * true; bad JSON or a missing key ends in a printed stack trace and null.
     */
    public static UploadDriverLicense objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), UploadDriverLicense.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
