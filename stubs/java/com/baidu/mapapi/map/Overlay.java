package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's handle on something put on the map; remove() takes it off. */
public final class Overlay {
    private final BaiduMap map;
    private final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    public OverlayOptions getOptions() {
        return options;
    }
}
