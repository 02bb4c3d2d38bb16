/*
 * Plain holder for one payment's figures: time, rental fee, balance, deduction, coupon discount
 * and amount to pay, plus a coupon flag. It computes nothing, so callers must set each value
 * themselves and read it back.
 */
package zl.fszl.yt.cn.fs.model;

public class PayModel {
    private long time;
    private double couponDiscount;
    private boolean useCoupon;
    private double balance;
    private double rentalFee;
    private double payAmount;
    private double deduction;

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }



    public void setTime(long time) {
        this.time = time;
    }



    public void setRentalFee(double rentalFee) {
        this.rentalFee = rentalFee;
    }



    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    /**
     * Reads the same useCoupon field as isUseCoupon, so the two always agree.
     */
    public boolean isCouponChecked() {
        return useCoupon;
    }



    public double getBalance() {
        return balance;
    }



    public long getTime() {
        return time;
    }



    public double getRentalFee() {
        return rentalFee;
    }


    public double getPayAmount() {
        return payAmount;
    }

    public double getDeduction() {
        return deduction;
    }


}
