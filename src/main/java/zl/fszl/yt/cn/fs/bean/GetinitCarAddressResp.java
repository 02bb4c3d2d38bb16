/*
 * Holds a shop-list response: the success flag inherited from BaseResp, a message, and a list of
 * shop records. Each record has an id, a vehicle count, an address, a name, a phone number, a
 * distance text and coordinates. The class only stores what is set on it; nothing here fetches,
 * filters or sorts shops.
 */
package zl.fszl.yt.cn.fs.bean;

import java.io.Serializable;
import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 获取门店实体类
 */

public class GetinitCarAddressResp extends BaseResp{

    /**
     * Message : String content
     * list : [{"ShopId":123123,"CarNumber":3,"Address":"广州市某街同乐大厦网点","ShopName":"广州旗舰店","Tel":"","Distance":"644.62千米","Longitude":23.73344755272341,"Latitude":113.12272018186748}]
     */

    private String Message;
    /**
     * Null until setList is called, so callers must handle both an empty list and a missing one.
     */
    private List<ListBean> list;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so a shop record can be created and serialized without any enclosing
     * response instance.
     */
    public static class ListBean implements Serializable{
        /**
         * ShopId : 123123
         * CarNumber : 3
         * Address : 广州市某街同乐大厦网点
         * ShopName : 广州旗舰店
         * Tel :
         * Distance : 644.62千米
         * Longitude : 23.73344755272341
         * Latitude : 113.12272018186748
         */

        private int ShopId;//门店ID
        /**
         * An int that is 0 when never set, so a zero count cannot tell an empty shop from a
         * missing value.
         */
        private int CarNumber;//门店车辆数
        private String Address;//门店地址
        private String ShopName;//门店名称
        private String Tel;//门店电话
        /**
         * Distance arrives as display text with its unit attached, as in the sample 644.62千米, so
         * comparing or sorting shops by distance means parsing this string first.
         */
        private String Distance;//门店距离
        /**
         * Coordinates are plain doubles with no range check, and both are 0.0 when never set.
         */
        private double Longitude;//门店经度
        private double Latitude;//门店纬度

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public int getCarNumber() {
            return CarNumber;
        }

        public void setCarNumber(int CarNumber) {
            this.CarNumber = CarNumber;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }
    }
}
