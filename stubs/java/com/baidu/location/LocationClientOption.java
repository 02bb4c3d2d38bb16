/* Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served here):
 * the settings of a LocationClient. The stand-in client reports the platform's last known location
 * whatever they say. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private String coorType;
    private boolean needAddress;
    private boolean openGps;
    private int scanSpan;
    private LocationMode locationMode;
    private String prodName;

    /**
     * Ignored here; the SDK returns positions in the coordinate type set.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
