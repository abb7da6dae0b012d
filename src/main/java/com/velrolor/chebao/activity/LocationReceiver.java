/*
 * Baidu location callback for ServiceActivity: each fix is logged, and its coordinates are written
 * straight into the activity's latitude and longitude fields, where the activity can read them.
 */
package com.velrolor.chebao.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velrolor.chebao.util.LogUtils;

final class LocationReceiver implements BDLocationListener {
    
    final ServiceActivity activity;
    
    LocationReceiver(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        LogUtils.info("BaiduLocationApiDem", String.valueOf(location.getLongitude()));
        LogUtils.info("BaiduLocationApiDem", String.valueOf(location.getLatitude()));
        LogUtils.info("BaiduLocationApiDem", String.valueOf(location.getAddrStr()));
        // Coordinates are stored whatever the location type, so each new fix overwrites the
        // previous one.
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // These checks only choose a log line; GPS, network and offline fixes are stored alike,
        // and other types log nothing extra.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            LogUtils.info("BaiduLocationApiDem", "GPS");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            LogUtils.info("BaiduLocationApiDem", "NetWork");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            LogUtils.info("BaiduLocationApiDem", "OffLine");
        }
    }
}
