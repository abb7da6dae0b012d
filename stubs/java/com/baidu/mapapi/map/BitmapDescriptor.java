package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker icon. The stand-in map draws no markers, so it keeps only
 * where the image comes from: a drawable resource id or an asset name.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getAssetName() {
        return assetName;
    }
}
