/*
 * Holds the reply describing a trip: BaseResp's success flag, a message, and one ListBean object
 * with shop, car, timing, order and return-location details. The nested list is a single object,
 * not an array, and every member is a plain getter or setter with no checks. Coordinates come in
 * two types: pickup Longitude and Latitude as text, and ReturnCarLon and ReturnCarLat as doubles.
 * Code that plots both pairs must therefore parse one pair and not the other.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class TripResp extends BaseResp{

    /**
     * isSuccess : True
     * Message :
     * list : {"ShopName":"北密门公交站","PickupAddress":"北密门公交站","ReturnAddress":"北密门公交站","CarPic":"/Images/1(1).jpg","CarName":"2015斯柯达速派","CarNum":"20150509002","Longitude":"113.385851","Latitude":"23.134347","UseTime":"2017-03-28 15:35","Password":"","OrderStatus":"1","DeviceName":"AB1234","ReturnCarLon":115.345345,"ReturnCarLat":32.123456}
     */

    private String Message;
    /**
     * Stays null until set, for example when the reply carries no list, so callers check it before
     * reading trip details.
     */
    private ListBean list;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * ShopName : 北密门公交站
         * PickupAddress : 北密门公交站
         * ReturnAddress : 北密门公交站
         * CarPic : /Images/1(1).jpg
         * CarName : 2015斯柯达速派
         * CarNum : 20150509002
         * Longitude : 113.385851
         * Latitude : 23.134347
         * UseTime : 2017-03-28 15:35
         * Password :
         * OrderStatus : 1
         * DeviceName : AB1234
         * ReturnCarLon : 115.345345
         * ReturnCarLat : 32.123456
         */

        private String ShopName;
        private String PickupAddress;
        private String ReturnAddress;
        private String CarPic;
        private String CarName;
        private String CarNum;
        private String Longitude;
        /**
         * Parse with Double.parseDouble before use, e.g. "23.134347" becomes 23.134347; null or
         * empty text makes that call throw.
         */
        private String Latitude;
        /**
         * Absent from the sample and stays null unless the reply includes it.
         */
        private String Tel;
        private String UseTime;
        /**
         * May be an empty string, as in the sample, so test for empty as well as null before
         * treating it as set.
         */
        private String Password;
        /**
         * A status code kept as text, e.g. "1". Compare it with equals or parse it, never with ==,
         * since two equal strings need not be the same object.
         */
        private String OrderStatus;
        private String DeviceName;
        /**
         * A primitive double left unset stays 0.0, which can't be told apart from a real 0.0
         * reading; the String coordinates above are null when missing instead.
         */
        private double ReturnCarLon;
        private double ReturnCarLat;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public void setPickupAddress(String PickupAddress) {
            this.PickupAddress = PickupAddress;
        }

        public String getReturnAddress() {
            return ReturnAddress;
        }

        public void setReturnAddress(String ReturnAddress) {
            this.ReturnAddress = ReturnAddress;
        }

        public String getCarPic() {
            return CarPic;
        }

        public void setCarPic(String CarPic) {
            this.CarPic = CarPic;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public String getCarNum() {
            return CarNum;
        }

        public void setCarNum(String CarNum) {
            this.CarNum = CarNum;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getUseTime() {
            return UseTime;
        }

        public void setUseTime(String UseTime) {
            this.UseTime = UseTime;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public double getReturnCarLon() {
            return ReturnCarLon;
        }

        public void setReturnCarLon(double ReturnCarLon) {
            this.ReturnCarLon = ReturnCarLon;
        }

        public double getReturnCarLat() {
            return ReturnCarLat;
        }

        public void setReturnCarLat(double ReturnCarLat) {
            this.ReturnCarLat = ReturnCarLat;
        }
    }
}
