/*
 * Holds one rental bill: a message, a success flag and, under list, a single ListBean with fee,
 * car, shop, time and deposit details, all kept as text.
 */
package zl.fszl.yt.cn.fs.bean;

public class BillResp {

    private String Message;
    /**
     * Despite its name, list holds one object, so the JSON value under it must be an object, not
     * an array.
     */
    private ListBean list;
    private String isSuccess;

    public String getIsSuccess()
    {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Groups the bill lines: rent fee, discount, insurance and total fee; the rental span; car
     * name, picture, seat size and AT_MT; pickup and return shop and time; and the CarDeposit and
     * PeccancyDeposit amounts.
     */
    public static class ListBean {

        /**
         * All amounts are strings and no total is computed here; TotalFee is taken from the reply
         * as is, and callers must parse it before doing arithmetic.
         */
        private String RentFee;
        private String Discount;
        private String Insurance;
        private String TotalFee;
        private String Timespan;
        private String CarName;
        private String PickupShop;
        private String ReturnShop;
        private String PickupTime;
        private String ReturnTime;
        private String AT_MT;
        private String CarPic;
        private String SeatSize;
        private String CarDeposit;
        private String PeccancyDeposit;

        public String getCarPic()
        {
            return CarPic;
        }

        public void setCarPic(String value)
        {
            CarPic = value;
        }

        public String getTimespan() {
            return Timespan;
        }

        public void setTimespan(String value) {
            Timespan = value;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String value) {
            CarName = value;
        }

        public String getAT_MT() {
            return AT_MT;
        }

        public void setAT_MT(String value) {
            AT_MT = value;
        }

        public String getPickupShop() {
            return PickupShop;
        }

        public void setPickupShop(String value) {
            PickupShop = value;
        }

        public String getReturnShop() {
            return ReturnShop;
        }

        public void setReturnShop(String value) {
            ReturnShop = value;
        }

        public String getPickupTime() {
            return PickupTime;
        }

        public void setPickupTime(String value) {
            PickupTime = value;
        }

        public String getReturnTime() {
            return ReturnTime;
        }

        public void setReturnTime(String value) {
            ReturnTime = value;
        }

        public String getRentFee() {
            return RentFee;
        }

        public void setRentFee(String value) {
            RentFee = value;
        }

        public String getInsurance() {
            return Insurance;
        }

        public void setInsurance(String value) {
            Insurance = value;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String value) {
            Discount = value;
        }

        public String getTotalFee() {
            return TotalFee;
        }

        public void setTotalFee(String value) {
            TotalFee = value;
        }

        public String getSeatSize() {
            return SeatSize;
        }

        public void setSeatSize(String value) {
            SeatSize = value;
        }

        public String getPeccancyDeposit() {
            return PeccancyDeposit;
        }

        public void setPeccancyDeposit(String value) {
            PeccancyDeposit = value;
        }

        public String getCarDeposit() {
            return CarDeposit;
        }

        public void setCarDeposit(String value) {
            CarDeposit = value;
        }
    }
}
