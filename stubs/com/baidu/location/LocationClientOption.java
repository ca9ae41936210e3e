// Stand-in for the Baidu location SDK: the request options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;

    /** When false, the GPS provider's fix is not used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Recorded only: fixes keep the coordinates the system gives. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 a single fix is delivered per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
