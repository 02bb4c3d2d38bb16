/*
 * Holds one order's detail: a message and a success flag as strings, plus a nested record. That
 * record covers car picture and name, pickup and return times and addresses, booking and payment
 * times, rental, discount and total amounts, a charging-time label, the plate and elapsed time. It
 * does not extend BaseResp, so it carries its own isSuccess. Every field is a string stored
 * exactly as set; no dates are parsed and no amounts are computed.
 */
package zl.fszl.yt.cn.fs.bean;

public class OrderDetailResp {
    /**
     * Message : string
     * isSuccess : true
     * list : {"CarPic":"","CarName":"自在A6 ","PickupTime":"2017-06-06 06:00","ReturnTime":"2017-06-06 12:12","PickupAddress":"广州市天河区公园前","ReturnAddress":"广东省广州市天河区广东技术师范学院(公园前地铁站D出口)","BookingTime":"2017-06-05 02:00","PayTime":"2017-06-05 02:01","RentalFee":"527.19","DiscountAmount":"1601.00","TotalAmount":"0.00","ChargingTime":"Peak","LicencePlate":"","CostTimeSpan":"6小时12分"}
     */

    private String Message;
    private String isSuccess;
    /**
     * A single ListEntity, null until setList is called.
     */
    private ListEntity list;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    public String getMessage() {
        return Message;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public ListEntity getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * CarPic :
         * CarName : 自在A6
         * PickupTime : 2017-06-06 06:00
         * ReturnTime : 2017-06-06 12:12
         * PickupAddress : 广州市天河区公园前
         * ReturnAddress : 广东省广州市天河区广东技术师范学院(公园前地铁站D出口)
         * BookingTime : 2017-06-05 02:00
         * PayTime : 2017-06-05 02:01
         * RentalFee : 527.19
         * DiscountAmount : 1601.00
         * TotalAmount : 0.00
         * ChargingTime : Peak
         * LicencePlate :
         * CostTimeSpan : 6小时12分
         */
        private String CarPic;
        /**
         * May carry a trailing space, as the sample 自在A6 in the response does, so trim it before
         * comparing.
         */
        private String CarName;
        /**
         * Times are text in the form yyyy-MM-dd HH:mm, such as 2017-06-06 06:00, and must be
         * parsed before any comparison.
         */
        private String PickupTime;
        private String ReturnTime;
        private String PickupAddress;
        private String ReturnAddress;
        /**
         * BookingTime and PayTime use the same text form; in the sample, PayTime 02:01 falls one
         * minute after BookingTime 02:00.
         */
        private String BookingTime;
        private String PayTime;
        /**
         * Amounts are two-decimal text, and nothing here ties RentalFee, DiscountAmount and
         * TotalAmount together, as the sample values 527.19, 1601.00 and 0.00 show.
         */
        private String RentalFee;
        private String DiscountAmount;
        private String TotalAmount;
        /**
         * A label rather than a time value, such as Peak in the sample.
         */
        private String ChargingTime;
        /**
         * An empty string in the sample, so a plate that is present but blank is possible.
         */
        private String LicencePlate;
        /**
         * Elapsed time as text. In the sample, 6小时12分 matches the span from PickupTime 06:00 to
         * ReturnTime 12:12, but this class stores it as given and computes nothing.
         */
        private String CostTimeSpan;

        public void setCarPic(String CarPic) {
            this.CarPic = CarPic;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public void setPickupTime(String PickupTime) {
            this.PickupTime = PickupTime;
        }

        public void setReturnTime(String ReturnTime) {
            this.ReturnTime = ReturnTime;
        }

        public void setPickupAddress(String PickupAddress) {
            this.PickupAddress = PickupAddress;
        }

        public void setReturnAddress(String ReturnAddress) {
            this.ReturnAddress = ReturnAddress;
        }

        public void setBookingTime(String BookingTime) {
            this.BookingTime = BookingTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public void setRentalFee(String RentalFee) {
            this.RentalFee = RentalFee;
        }

        public void setDiscountAmount(String DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public void setChargingTime(String ChargingTime) {
            this.ChargingTime = ChargingTime;
        }

        public void setLicencePlate(String LicencePlate) {
            this.LicencePlate = LicencePlate;
        }

        public void setCostTimeSpan(String CostTimeSpan) {
            this.CostTimeSpan = CostTimeSpan;
        }

        public String getCarPic() {
            return CarPic;
        }

        public String getCarName() {
            return CarName;
        }

        public String getPickupTime() {
            return PickupTime;
        }

        public String getReturnTime() {
            return ReturnTime;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public String getReturnAddress() {
            return ReturnAddress;
        }

        public String getBookingTime() {
            return BookingTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public String getRentalFee() {
            return RentalFee;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public String getChargingTime() {
            return ChargingTime;
        }

        public String getLicencePlate() {
            return LicencePlate;
        }

        public String getCostTimeSpan() {
            return CostTimeSpan;
        }
    }
}
