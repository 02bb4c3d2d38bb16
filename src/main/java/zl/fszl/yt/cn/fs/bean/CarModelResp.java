/*
 * Holds a reply carrying a message and a list of car-model entries, each entry a plain set of
 * fields about one model such as name, picture, AT_MT and seat information. Everything goes
 * through getters and setters with no checks or derived values, so whatever is stored is returned
 * unchanged. Fields not set read null for Strings and 0 for ints.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class CarModelResp extends BaseResp {
    private String Message;
    /**
     * getList and setList pass the same List reference in and out, so edits made through either
     * side are seen by this object; the list stays null until set.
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
     * The nested class is static, so entries can be built on their own without an outer response.
     */
    public static class ListBean {
        private int CarClassId;
        private int EnduranceMileage;
        private int CarNumber;
        private String CarName;
        private String CarPic;
        private String AT_MT;
        private String SeatSize;
        private String PeopleNum;
        /**
         * Price, CarClassId, EnduranceMileage and CarNumber are ints, so an entry that never had
         * them set reads 0 rather than null and callers cannot tell unset from zero; SeatSize and
         * PeopleNum are Strings and read null instead.
         */
        private int Price;

        public int getCarClassId() {
            return CarClassId;
        }

        public void setCarClassId(int CarClassId) {
            this.CarClassId = CarClassId;
        }

        public int getEnduranceMileage() {
            return EnduranceMileage;
        }

        public void setEnduranceMileage(int EnduranceMileage) {
            this.EnduranceMileage = EnduranceMileage;
        }

        public int getCarNumber() {
            return CarNumber;
        }

        public void setCarNumber(int CarNumber) {
            this.CarNumber = CarNumber;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public String getCarPic() {
            return CarPic;
        }

        public void setCarPic(String CarPic) {
            this.CarPic = CarPic;
        }

        public String getAT_MT() {
            return AT_MT;
        }

        public void setAT_MT(String AT_MT) {
            this.AT_MT = AT_MT;
        }

        public String getSeatSize() {
            return SeatSize;
        }

        public void setSeatSize(String SeatSize) {
            this.SeatSize = SeatSize;
        }

        public String getPeopleNum() {
            return PeopleNum;
        }

        public void setPeopleNum(String PeopleNum) {
            this.PeopleNum = PeopleNum;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }
    }
}
