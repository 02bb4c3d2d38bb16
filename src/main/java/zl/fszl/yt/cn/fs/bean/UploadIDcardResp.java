/*
 * Turns one keyed entry of a JSON reply into an object with a text success flag: org.json pulls
 * the entry out as a string, then Gson maps that string onto this class.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIDcardResp {
    /**
     * isSuccess : True
     */

    private String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Invalid JSON in str or a missing key raises JSONException, which is printed and turned into
     * a null return, so callers must check for null.
     */
    public static UploadIDcardResp objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), UploadIDcardResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
