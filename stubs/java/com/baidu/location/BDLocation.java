package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: degrees as the phone's platform gave them (WGS-84; the
 * stand-in does no conversion), the address text when one was found, and where the fix came from.
 */
public final class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String address;
    private final int locType;

    BDLocation(double latitude, double longitude, String address, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    public int getLocType() {
        return locType;
    }
}
