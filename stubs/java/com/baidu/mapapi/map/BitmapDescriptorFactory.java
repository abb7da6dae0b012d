package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's icon factory: see {@link BitmapDescriptor}. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromAssetWithDpi(String assetName) {
        return new BitmapDescriptor(0, assetName);
    }
}
