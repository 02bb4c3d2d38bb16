/*
 * Holds one reply about a car for pickup: a text success flag and message at the top, with the
 * car's details in the nested ListBean, which is a single object despite the name list. Every
 * value is kept as a String and every member is a plain getter or setter, so nothing is checked or
 * converted here and callers parse what they need. Field names keep the reply's capitalisation,
 * because a name-matching JSON mapper such as Gson looks up each field by its exact name.
 */
package zl.fszl.yt.cn.fs.bean;

public class PickupResp {


    /**
     * isSuccess : ture
     * Message : 请求成功
     * list : {"CarPic":"/Images/CarPic/ShareCar/TBoxImg/0001.jpg","CarName":"2015斯柯达速派","CarNum":"T0053","Longitude":"115.345345","Latitude":"32.123456","AvailuableTime":"12：00之前"}
     */

    private String isSuccess;
    private String Message;
    /**
     * A single object, not an array; it stays null until setList is called, for example when the
     * reply carries no list.
     */
    private ListBean list;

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

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * CarPic : /Images/CarPic/ShareCar/TBoxImg/0001.jpg
         * CarName : 2015斯柯达速派
         * CarNum : T0053
         * Longitude : 115.345345
         * Latitude : 32.123456
         * AvailuableTime : 12：00之前
         */

        private String CarPic;
        private String CarName;
        private String CarNum;
        /**
         * Longitude and Latitude arrive as decimal text, e.g. "115.345345", so map or distance
         * code must first parse them with Double.parseDouble, which throws on null or empty text.
         */
        private String Longitude;
        private String Latitude;
        /**
         * Tel, DeviceName, TBoxMAC, PickupAddress and ShopName are absent from the sample reply
         * and stay null unless the reply carries them.
         */
        private String Tel;
        /**
         * Display text, as the sample shows, not a time value that can be parsed.
         */
        private String AvailuableTime;
        private String DeviceName;
        private String TBoxMAC;
        private String PickupAddress;
        private String ShopName;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            PickupAddress = pickupAddress;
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

        public String getAvailuableTime() {
            return AvailuableTime;
        }

        public void setAvailuableTime(String AvailuableTime) {
            this.AvailuableTime = AvailuableTime;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public String getTBoxMAC() {
            return TBoxMAC;
        }

        public void setTBoxMAC(String TBoxMAC) {
            this.TBoxMAC = TBoxMAC;
        }
    }
}
