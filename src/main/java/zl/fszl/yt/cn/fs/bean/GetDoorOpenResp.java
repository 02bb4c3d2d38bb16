/*
 * Reads a success flag and a message from JSON text: objectFromData takes the string under key
 * with org.json and hands it to Gson.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDoorOpenResp {
    private String isSuccess;
    private String Message;

    /**
     * On malformed outer text or a missing key the JSONException is printed and null is returned.
     */
    public static GetDoorOpenResp objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GetDoorOpenResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
