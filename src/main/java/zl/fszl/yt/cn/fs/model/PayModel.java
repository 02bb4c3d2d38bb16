package zl.fszl.yt.cn.fs.model;

/**
 * Holds the figures for one payment. Nothing here derives payAmount from the price, coupon,
 * balance or deduction; callers must set every value themselves.
 */
public class PayModel {
    private long time;
    private double totalPrice;
    private boolean useCoupon;
    private double couponMoney;
    private double balanceMoney;
    private double payAmount;
    private double deduction;

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }



    public void setTime(long time) {
        this.time = time;
    }



    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }



    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    /**
     * Same value as isUseCoupon; both read the useCoupon flag.
     */
    public boolean isCouponChecked() {
        return useCoupon;
    }



    public double getCouponMoney() {
        return couponMoney;
    }



    public long getTime() {
        return time;
    }



    public double getBalanceMoney() {
        return balanceMoney;
    }


    public double getPayAmount() {
        return payAmount;
    }

    public double getDeduction() {
        return deduction;
    }


}
