package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's coordinate converter. The real one turns GPS (WGS-84) points into
 * the map's own coordinates; that takes more than a few lines of formula, and the stand-in map draws
 * no tiles to be offset against, so convert() passes the point through unchanged.
 */
public final class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
