/*
 * Turns JSON text into a paged list of shop entries, each with name, address, distance, car count
 * and ids. The static objectFromData methods first parse the text with org.json and take the value
 * stored under the given key as a string. Gson then maps that inner JSON onto the class by exact,
 * case-sensitive field name. The outer response keeps paging counters next to the list, and the
 * nested ListBean can be parsed on its own the same way.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class CarNetResp extends BaseResp {
    private int currentListPage;
    private int totalCount;
    /**
     * Default Gson leaves any int missing from the JSON at 0, so a reply without pageCount yields
     * pageCount 0 rather than an error.
     */
    private int pageCount;
    private List<ListBean> list;

    /**
     * Returns null when the outer text is not a JSON object or has no entry under key, because
     * getString throws JSONException and the catch only prints it; callers must check for null. A
     * malformed inner string makes Gson throw its own unchecked exception, which is not caught
     * here.
     */
    public static CarNetResp objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CarNetResp.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentListPage() {
        return currentListPage;
    }

    public void setCurrentListPage(int currentListPage) {
        this.currentListPage = currentListPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String ShopName;
        private String Distance;
        private String Address;
        private String CarsCount;
        private String ShopId;
        /**
         * Sum is the only int in ListBean; Distance and CarsCount arrive as Strings, so any
         * numeric use needs parsing by the caller.
         */
        private int Sum;

        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getCarsCount() {
            return CarsCount;
        }

        public void setCarsCount(String CarsCount) {
            this.CarsCount = CarsCount;
        }

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String ShopId) {
            this.ShopId = ShopId;
        }

        public int getSum() {
            return Sum;
        }

        public void setSum(int Sum) {
            this.Sum = Sum;
        }
    }
}
