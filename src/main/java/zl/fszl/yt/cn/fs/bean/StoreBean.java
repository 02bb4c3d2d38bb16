/*
 * Describes one shop with its location, contact and car count. Implementing Serializable lets a
 * whole instance pass through Java serialization, so every field type must stay serializable.
 * Unlike the reply beans, this class keeps its coordinates as doubles, which distance or map code
 * can use without parsing.
 */
package zl.fszl.yt.cn.fs.bean;

import java.io.Serializable;

public class StoreBean implements Serializable{
    /**
     * ShopId : 1
     * CarNumber : 10
     * Address : 东方商圈
     * ShopName :
     * Tel :
     * Longitude : 113.385851
     * Latitude : 23.134347
     * Distance : 1.11km
     */

    private int ShopId;
    private int CarNumber;
    private String Address;
    /**
     * ShopName and Tel may be empty strings, as in the sample, not only null.
     */
    private String ShopName;
    private String Tel;
    private double Longitude;
    private double Latitude;
    /**
     * Preformatted text with a unit, e.g. "1.11km", so sorting shops by distance means stripping
     * the unit and parsing 1.11 first.
     */
    private String Distance;

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }

    public int getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(int CarNumber) {
        this.CarNumber = CarNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }
}
