/*
 * Holds a success flag plus a car's address, coordinates, picture, name and number.
 */
package zl.fszl.yt.cn.fs.bean;

public class BalanceResp {
    private String isSuccess;
    private String Address;
    /**
     * Coordinates are primitive doubles, so a value absent from the reply stays 0.0 instead of
     * null and can't be told apart from a real zero.
     */
    private double Longitude;
    private double Latitude;
    private String CarPic;
    private String CarName;
    private String CarNum;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String value) {
        this.isSuccess = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double value) {
        this.Longitude = value;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double value) {
        this.Latitude = value;
    }

    public String getCarPic() {
        return CarPic;
    }

    public void setCarPic(String value) {
        this.CarPic = value;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String value) {
        this.CarName = value;
    }

    public String getCarNum() {
        return CarNum;
    }

    public void setCarNum(String value) {
        this.CarNum = value;
    }
}
