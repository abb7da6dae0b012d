package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options, with the setters as the code writes them.
 * {@link LocationClient} acts on the scan span, GPS, address and simulated-GPS settings; the others
 * have no effect in the stand-in (it reports platform coordinates as they are).
 */
public final class LocationClientOption {
    public enum LocationMode {
        /**
         * Only this mode is defined here; the real enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes while started. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
