/*
 * Parses a success flag, message and Name out of JSON text via objectFromData: org.json extracts
 * the string under key, and Gson maps that inner JSON onto these fields by exact, case-sensitive
 * name.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityByLngLat {

    private String isSuccess;
    private String Message;
    private String Name;

    /**
     * Returns null if str is not a JSON object or key is absent, since the JSONException is only
     * printed.
     */
    public static GetCityByLngLat objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GetCityByLngLat.class);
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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
