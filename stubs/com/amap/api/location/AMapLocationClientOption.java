// Stand-in for the AMap location SDK's AMapLocationClientOption: the options of a locating run.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    private boolean needAddress = true;
    private boolean onceLocation;

    /** The stand-in reports a fixed place, so the mode, wifi scan and mock options change nothing. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
