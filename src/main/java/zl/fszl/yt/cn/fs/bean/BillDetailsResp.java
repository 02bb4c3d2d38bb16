/*
 * Holds one bill's detail fields as text and builds itself from a JSON reply through
 * objectFromData.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsResp {

    private String Message;
    private String Name;
    private String Tel;
    private String Title;
    private String Content;
    private String Time;
    private String Address;
    /**
     * Status and Money are kept as text, so checks and arithmetic on them need parsing first.
     */
    private String Status;
    private String Money;
    private String isSuccess;

    /**
     * Parses str as a JSON object, reads the value under key as text and lets Gson map that text
     * onto this class. A missing key or invalid outer JSON throws JSONException, which is printed
     * and turns into a null result; a Gson parse error is not caught and reaches the caller.
     */
    public static BillDetailsResp objectFromData(String str, String key) {
        BillDetailsResp billDetailsResp = null;
        try {
            JSONObject obj = new JSONObject(str);
            Gson gson = new Gson();
            billDetailsResp = gson.fromJson(obj.getString(key), BillDetailsResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return billDetailsResp;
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

    public void setMessage(String value) {
        Message = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String value) {
        Tel = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        Title = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        Content = value;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String value) {
        Time = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        Status = value;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String value) {
        Money = value;
    }
}
