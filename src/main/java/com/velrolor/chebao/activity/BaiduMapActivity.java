/*
 * Shows one vehicle position on a Baidu map. onCreate initialises the map SDK, reads the vin extra
 * and starts LocationParseTask with it; showLocation then converts a GPS coordinate to the map's
 * own system, centres and zooms on it and marks it with an icon and a popup label. The map view's
 * lifecycle follows the activity's through onResume, onPause and onDestroy.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.velrolor.chebao.R;
import com.velrolor.chebao.service.TravelApi;
import com.velrolor.chebao.util.LogUtils;

public class BaiduMapActivity extends BaseActivity {

    static final String TAG = BaiduMapActivity.class.getSimpleName();

    MapView mapView = null;

    TravelApi helper = new TravelApi();

    /**
     * 将GPS坐标转换为百度坐标并在地图上标出车辆位置
     */
    static void showLocation(BaiduMapActivity activity, LatLng gpsLatLng) {
        // A null position leaves the map untouched.
        if (gpsLatLng != null) {
            // The converter takes a GPS-type coordinate and returns one in the map's own
            // coordinate system, which is what the map status, marker and popup all use.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(gpsLatLng);
            LatLng latLng = converter.convert();
            LogUtils.debug(TAG, latLng.toString());
            BaiduMap baiduMap = activity.mapView.getMap();
            // Zoom 19 centres the view closely on the converted point.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(19.0F)
                    .build()));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            // Each call adds another marker; earlier ones are not removed.
            baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(descriptor).alpha(0.9F));
            Button button = new Button(activity.getApplicationContext());
            button.setText("所在位置");
            button.setTextColor(activity.getResources().getColor(R.color.blue));
            button.setBackgroundResource(R.drawable.popup);
            // The label is attached at the same point with a vertical offset of -90.
            baiduMap.showInfoWindow(new InfoWindow(button, latLng, -90));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidu_map);

        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("车辆GPS位置");

        // 获取地图对象
        mapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // The starting intent must carry extras holding a vin; getExtras returns null when none
        // were put.
        String vin = getIntent().getExtras().getString("vin");
        new LocationParseTask(this, this, vin).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's own onDestroy is forwarded so it is torn down along with the activity.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }


}
