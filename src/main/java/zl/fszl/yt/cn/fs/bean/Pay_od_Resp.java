/*
 * Holds a payment-preparation response: a message, a coupon flag and one nested record, all as
 * strings added to BaseResp. The record covers deposits, balance, score, coupon count, total fee,
 * rental fee, car id and waiting time. Values are stored exactly as set; nothing here sums
 * deposits or checks the balance.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class Pay_od_Resp extends BaseResp{
    /**
     * Message : string
     * HaveCoupons : true
     * list : {"CarDeposit":"5000","PeccancyDeposit":"0.00","Deposit":"5000","ZMXYDeposit":"0.00","Balance":"22300","Score":"81.00","Coupons":"1","TotalFee":"8,941.76","Rental":"441.76","CarId":"36562","AvailuableTime":"48"}
     */
    private String Message;
    /**
     * A string flag such as true, not a boolean.
     */
    private String HaveCoupons;
    /**
     * A single ListEntity despite its name; null until setList is called.
     */
    private ListEntity list;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setHaveCoupons(String HaveCoupons) {
        this.HaveCoupons = HaveCoupons;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    public String getMessage() {
        return Message;
    }

    public String getHaveCoupons() {
        return HaveCoupons;
    }

    public ListEntity getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * CarDeposit : 5000
         * PeccancyDeposit : 0.00
         * Deposit : 5000
         * ZMXYDeposit : 0.00
         * Balance : 22300
         * Score : 81.00
         * Coupons : 1
         * TotalFee : 8,941.76
         * Rental : 441.76
         * CarId : 36562
         * AvailuableTime : 48
         */
        private String CarDeposit;//车辆押金
        private String PeccancyDeposit;//违章押金
        private String Deposit;//租赁押金
        /**
         * The sample gives 0.00 here while Deposit and CarDeposit are 5000, so each deposit is
         * reported on its own.
         */
        private String ZMXYDeposit;//芝麻信用押金
        /**
         * Amounts mix forms: the sample gives Balance as 22300 with no decimals but Score as
         * 81.00, so parsing code cannot assume one format.
         */
        private String Balance;//余额
        private String Score;//积分
        /**
         * A count as text, such as 1, kept separate from HaveCoupons.
         */
        private String Coupons;//优惠卷
        /**
         * Can contain a thousands separator, as in the sample 8,941.76, so Double.parseDouble on
         * it throws NumberFormatException unless the comma is removed first.
         */
        private String TotalFee;//费用
        private String Rental;//租车费
        /**
         * A numeric id kept as text, such as 36562.
         */
        private String CarId;//车ID
        /**
         * A bare number such as 48, with no unit in the text.
         */
        private String AvailuableTime;//距可用时间

        public void setCarId(String CarId) {
            this.CarId = CarId;
        }

        public void setRental(String Rental) {
            this.Rental = Rental;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public void setAvailuableTime(String AvailuableTime) {
            this.AvailuableTime = AvailuableTime;
        }

        public void setTotalFee(String TotalFee) {
            this.TotalFee = TotalFee;
        }

        public void setCarDeposit(String CarDeposit) {
            this.CarDeposit = CarDeposit;
        }

        public void setPeccancyDeposit(String PeccancyDeposit) {
            this.PeccancyDeposit = PeccancyDeposit;
        }

        public void setDeposit(String Deposit) {
            this.Deposit = Deposit;
        }

        public void setZMXYDeposit(String ZMXYDeposit) {
            this.ZMXYDeposit = ZMXYDeposit;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setCoupons(String Coupons) {
            this.Coupons = Coupons;
        }

        public String getCarId() {
            return CarId;
        }

        public String getRental() {
            return Rental;
        }

        public String getBalance() {
            return Balance;
        }

        public String getAvailuableTime() {
            return AvailuableTime;
        }

        public String getTotalFee() {
            return TotalFee;
        }

        public String getCarDeposit() {
            return CarDeposit;
        }

        public String getPeccancyDeposit() {
            return PeccancyDeposit;
        }

        public String getDeposit() {
            return Deposit;
        }

        public String getZMXYDeposit() {
            return ZMXYDeposit;
        }

        public String getScore() {
            return Score;
        }

        public String getCoupons() {
            return Coupons;
        }
    }
}
