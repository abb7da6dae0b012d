/*
 * Draws a vehicle's GPS track on a Baidu map. onCreate initialises the SDK, installs a map status
 * listener, creates an empty trackPoints list and starts CoordinateConvertTask for the vin extra.
 * drawTrack then turns trackPoints into a start marker, an end marker, direction-rotated node
 * markers and a connecting polyline. Node markers are also collected in overlayOptions and
 * overlays, while the start, end and line overlays are not.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.velrolor.chebao.R;
import com.velrolor.chebao.service.TravelApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaiduMarkersActivity extends BaseActivity  {

    static final String TAG = BaiduMarkersActivity.class.getSimpleName();

    MapView mapView = null;

    /**
     * Set to an empty list in onCreate, so drawTrack sees a non-null list from then on.
     */
    List<LatLng> trackPoints = null;

    TravelApi helper = new TravelApi();

    Set<OverlayOptions> overlayOptions = new HashSet<OverlayOptions>();
    Set<Overlay> overlays = new HashSet<Overlay>();

    /**
     * 绘制轨迹: 起点、终点、带方向的中间节点以及连线
     */
    static void drawTrack(BaiduMarkersActivity activity) {
        // At least two points are needed; with zero or one nothing is drawn, not even a single
        // marker.
        if (activity.trackPoints != null && activity.trackPoints.size() > 1) {
            BaiduMap baiduMap = activity.mapView.getMap();
            // Each call replaces any earlier map-loaded callback with a new MapLoadedZoomCallback.
            baiduMap.setOnMapLoadedCallback(new MapLoadedZoomCallback(activity, baiduMap));
            int i = 0;
            for (LatLng point : activity.trackPoints) {
                // The first point gets the start icon and the last the end icon; with exactly two
                // points there are no node markers.
                if (i == 0) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
                    baiduMap.addOverlay(new MarkerOptions().position(point).icon(descriptor).alpha(0.9F).zIndex(10));
                } else if (i == activity.trackPoints.size() - 1) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
                    baiduMap.addOverlay(new MarkerOptions().position(point).icon(descriptor).alpha(0.9F).zIndex(9));
                } else {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png");
                    // atan2 gives the direction from current to previous in degrees within (-180,
                    // 180]; adding 90 and taking Java's sign-keeping remainder yields (-90, 270].
                    // Example: previous due north (dLat 1, dLon 0) gives 90 + 90 = 180; previous
                    // due east gives 0 + 90 = 90; previous south-west gives -135 + 90 = -45, which
                    // % 360 leaves as -45.
                    LatLng current = activity.trackPoints.get(i);
                    LatLng previous = activity.trackPoints.get(i - 1);
                    // 节点图标朝向由前一个点指向当前点
                    float rotation = (float) ((Math.atan2(previous.latitude - current.latitude, previous.longitude - current.longitude)
                            * 180.0 / Math.PI + 90.0) % 360.0);
                    // Anchor 0.5, 0.5 centres the icon on the point, so the rotation turns it
                    // about its middle.
                    MarkerOptions options = new MarkerOptions().position(point).anchor(0.5F, 0.5F).rotate(rotation)
                            .icon(descriptor).alpha(0.9F).zIndex(0);
                    activity.overlayOptions.add(options);
                    activity.overlays.add(baiduMap.addOverlay(options));
                }
                i++;
            }
            // zIndex 11 draws the line above every marker (start 10, end 9, nodes 0); it is added
            // after the loop and spans the full point list.
            baiduMap.addOverlay(new PolylineOptions().width(10).color(0xAAFF0000).points(activity.trackPoints).zIndex(11));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidu_markers);

        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("GPS轨迹");

        // 获取地图对象
        mapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapStatusChangeListener(new MarkerRotationListener(this, baiduMap));

        // 初始化轨迹数组
        trackPoints = new ArrayList<LatLng>();

        // The starting intent must carry extras holding a vin, which the task receives.
        String vin = getIntent().getExtras().getString("vin");
        new CoordinateConvertTask(this, this, vin).execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
