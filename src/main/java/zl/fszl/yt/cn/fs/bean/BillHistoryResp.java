/*
 * Holds a list of bill summaries with a message, success flag and result code, parsed from JSON
 * through objectFromData. Each entry in list is a ListBean carrying an invoice id, time, money,
 * status and content, all as text.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillHistoryResp {

    private String Message;
    private String isSuccess;
    private String resut_code;
    /**
     * Gson fills this from a JSON array of objects; when the key is absent it stays null, so
     * callers must check before iterating.
     */
    private List<ListBean> list;

    /**
     * Same steps as BillDetailsResp.objectFromData: a JSONException is printed and yields null,
     * while Gson errors propagate.
     */
    public static BillHistoryResp objectFromData(String str, String key) {
        BillHistoryResp billHistoryResp = null;
        try {
            JSONObject obj = new JSONObject(str);
            Gson gson = new Gson();
            billHistoryResp = gson.fromJson(obj.getString(key), BillHistoryResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return billHistoryResp;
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

    public String getResut_code() {
        return resut_code;
    }

    public void setResut_code(String resut_code) {
        this.resut_code = resut_code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String InvoiceId;
        private String Time;
        private String Money;
        private String Status;
        private String Content;

        /**
         * Lets one entry be parsed on its own from the text under key in a JSON object, with the
         * same null-on-JSONException rule.
         */
        public static ListBean objectFromData(String str, String key) {
            ListBean listBean = null;
            try {
                JSONObject obj = new JSONObject(str);
                Gson gson = new Gson();
                listBean = gson.fromJson(obj.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return listBean;
        }

        public String getInvoiceId() {
            return InvoiceId;
        }

        public void setInvoiceId(String value) {
            InvoiceId = value;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String value) {
            Time = value;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String value) {
            Money = value;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String value) {
            Status = value;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String value) {
            Content = value;
        }
    }
}
