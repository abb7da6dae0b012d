package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's camera: centre, zoom level and rotation in degrees. */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;

    MapStatus(LatLng target, float zoom, float rotate) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = BaiduMap.MIN_ZOOM;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            // Rotation is always 0 here; the real builder also sets rotate and overlook.
            return new MapStatus(target, zoom, 0);
        }
    }
}
