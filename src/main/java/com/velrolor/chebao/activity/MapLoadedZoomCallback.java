/*
 * Once the map finishes loading, fits the view to every point in the activity's trackPoints, then
 * zooms out a little around the resulting centre.
 */
package com.velrolor.chebao.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.util.Iterator;

final class MapLoadedZoomCallback implements BaiduMap.OnMapLoadedCallback {

    MapLoadedZoomCallback(BaiduMarkersActivity activity, BaiduMap baiduMap) {
        this.activity = activity;
        this.baiduMap = baiduMap;
    }

    @Override
    public final void onMapLoaded() {
        MapStatusUpdate mapstatusupdate;
        com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
        LatLng latlng;
        // Each point widens the bounds. The builder returned by include is reassigned, so the
        // chained builder is the one that gets built.
        for (Iterator iterator = activity.trackPoints.iterator(); iterator
                .hasNext(); builder = builder.include(latlng)) {
            latlng = (LatLng) iterator.next();
        }

        mapstatusupdate = MapStatusUpdateFactory.newLatLngBounds(builder
                .build());
        baiduMap.setMapStatus(mapstatusupdate);
        // zoom out slightly so the outermost points are not on the edge
        MapStatus mapstatus = baiduMap.getMapStatus();
        // This second update keeps the target and lowers the zoom reported after the fit by 0.3.
        // For example, a fitted zoom of 15 becomes 14.7.
        MapStatus mapstatus1 = (new com.baidu.mapapi.map.MapStatus.Builder())
                .target(mapstatus.target).zoom(mapstatus.zoom - 0.3F).build();
        mapstatusupdate = MapStatusUpdateFactory.newMapStatus(mapstatus1);
        baiduMap.setMapStatus(mapstatusupdate);
    }

    final BaiduMarkersActivity activity;
    private final BaiduMap baiduMap;
}
