/*
 * Holds the details of a reserved car: success flag and message, CarClassName, AT_MT, SeatSize,
 * PeopleNum, pick-up and return times and shops, the fee parts, deposit, total and a picture. All
 * seventeen fields are Strings, each with a bare setter and getter. Nothing here parses times or
 * amounts, or checks that the fee parts add up to TotalFee.
 */
package zl.fszl.yt.cn.fs.bean;

public class GetReservedCarInfoResp {

    private String isSuccess;
    private String Message;
    private String CarClassName;
    private String AT_MT;
    /**
     * SingleFee, RentalFee, Insurance, Deposit and TotalFee are Strings; callers doing arithmetic
     * must parse them first and decide how to treat null when a field was never set.
     */
    private String SingleFee;
    private String SeatSize;
    private String PeopleNum;
    /**
     * Picktime and ReturnTime are kept as raw text with no format check, so ordering or comparing
     * them is left to the caller; TimeRange likewise stays a String.
     */
    private String Picktime;
    private String ReturnTime;
    private String PickShop;
    private String ReturnShop;
    private String RentalFee;
    private String Insurance;
    private String TimeRange;
    private String Deposit;
    private String TotalFee;
    private String CarPic;

    /**
     * Setters are listed first and getters after, each in field order; adding a field means adding
     * one of each to keep the pair complete.
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setCarClassName(String CarClassName) {
        this.CarClassName = CarClassName;
    }

    public void setAT_MT(String AT_MT) {
        this.AT_MT = AT_MT;
    }

    public void setSingleFee(String SingleFee) {
        this.SingleFee = SingleFee;
    }

    public void setSeatSize(String SeatSize) {
        this.SeatSize = SeatSize;
    }

    public void setPeopleNum(String PeopleNum) {
        this.PeopleNum = PeopleNum;
    }

    public void setPicktime(String Picktime) {
        this.Picktime = Picktime;
    }

    public void setReturnTime(String ReturnTime) {
        this.ReturnTime = ReturnTime;
    }

    public void setPickShop(String PickShop) {
        this.PickShop = PickShop;
    }

    public void setReturnShop(String ReturnShop) {
        this.ReturnShop = ReturnShop;
    }

    public void setRentalFee(String RentalFee) {
        this.RentalFee = RentalFee;
    }

    public void setInsurance(String Insurance) {
        this.Insurance = Insurance;
    }

    public void setTimeRange(String TimeRange) {
        this.TimeRange = TimeRange;
    }

    public void setDeposit(String Deposit) {
        this.Deposit = Deposit;
    }

    public void setTotalFee(String TotalFee) {
        this.TotalFee = TotalFee;
    }

    public void setCarPic(String CarPic) {
        this.CarPic = CarPic;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getCarClassName() {
        return CarClassName;
    }

    public String getAT_MT() {
        return AT_MT;
    }

    public String getSingleFee() {
        return SingleFee;
    }

    public String getSeatSize() {
        return SeatSize;
    }

    public String getPeopleNum() {
        return PeopleNum;
    }

    public String getPicktime() {
        return Picktime;
    }

    public String getReturnTime() {
        return ReturnTime;
    }

    public String getPickShop() {
        return PickShop;
    }

    public String getReturnShop() {
        return ReturnShop;
    }

    public String getRentalFee() {
        return RentalFee;
    }

    public String getInsurance() {
        return Insurance;
    }

    public String getTimeRange() {
        return TimeRange;
    }

    public String getDeposit() {
        return Deposit;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public String getCarPic() {
        return CarPic;
    }
}
