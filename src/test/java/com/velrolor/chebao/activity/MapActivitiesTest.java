/*
 * Covers the map screens. BaiduMarkersActivity draws a car's track, BaiduMapActivity marks the
 * car's location, and ServiceActivity keeps the phone's own position. The track and location tests
 * read the overlays, info window and map status back from the Baidu map object after drain.
 * NO_TRIPS_VIN is a car the server has no position data for, which produces the empty-case toasts.
 * Expected coordinates are compared within 0.01 degrees.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapActivitiesTest {

    /**
     * Same value as IndexActivityTest.VIN2.
     */
    private static final String NO_TRIPS_VIN = "LVRHDAEJ7KN000002";

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar(FaultActivityTest.PHONE, FaultActivityTest.VIN);
    }

    /**
     * Both map screens take the car from the "vin" extra.
     */
    private static Intent withVin(Class<?> screen, String vin) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("vin", vin);
    }

    @Test
    public void theTrackIsDrawnWithStartEndAndTurnedNodeMarkersAndTheMapFitsIt() throws Exception {
        BaiduMarkersActivity activity = Robolectric.buildActivity(BaiduMarkersActivity.class,
                withVin(BaiduMarkersActivity.class, FaultActivityTest.VIN)).setup().get();
        TestSupport.drain();
        BaiduMap map = activity.mapView.getMap();

        List<String> icons = new ArrayList<String>();
        PolylineOptions line = null;
        // Markers add their icon asset name. Every other overlay is cast to PolylineOptions, so an
        // overlay of another kind would fail the test with a ClassCastException.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getOptions() instanceof MarkerOptions) {
                String asset = ((MarkerOptions) overlay.getOptions()).getIcon().getAssetName();
                // Opening the asset proves the icon file ships in assets; a missing file throws
                // IOException, which this test declares.
                activity.getAssets().open(asset).close();
                icons.add(asset);
            } else {
                line = (PolylineOptions) overlay.getOptions();
            }
        }
        // Node markers are put back, turned with the map, after the map moves to fit the track.
        assertEquals("[Icon_start.png, Icon_end.png, Icon_line_node.png, Icon_line_node.png]", icons.toString());
        assertNotNull(line);
        // The line has four points. Its first latitude and last longitude match where the track
        // starts and ends.
        assertEquals(4, line.getPoints().size());
        assertEquals(39.9042, line.getPoints().get(0).latitude, 0.01);
        assertEquals(116.4434, line.getPoints().get(3).longitude, 0.01);
        // The map centres on the track's bounds. For example, latitude (39.9042 + 39.9219) / 2 =
        // 39.91305 and longitude (116.3975 + 116.4434) / 2 = 116.42045.
        LatLng centre = map.getMapStatus().target;
        assertEquals((39.9042 + 39.9219) / 2, centre.latitude, 0.01);
        assertEquals((116.3975 + 116.4434) / 2, centre.longitude, 0.01);
    }

    @Test
    public void aCarWithoutPositionsHasNoTrackAndNoLocation() {
        BaiduMarkersActivity track = Robolectric.buildActivity(BaiduMarkersActivity.class,
                withVin(BaiduMarkersActivity.class, NO_TRIPS_VIN)).setup().get();
        TestSupport.drain();
        // The track screen and the location screen show different empty-case toasts. Neither adds
        // any overlay.
        assertEquals("暂无行程信息", ShadowToast.getTextOfLatestToast());
        assertTrue(track.mapView.getMap().getOverlays().isEmpty());

        BaiduMapActivity location = Robolectric.buildActivity(BaiduMapActivity.class,
                withVin(BaiduMapActivity.class, NO_TRIPS_VIN)).setup().get();
        TestSupport.drain();
        assertEquals("暂无行驶数据", ShadowToast.getTextOfLatestToast());
        assertTrue(location.mapView.getMap().getOverlays().isEmpty());
    }

    @Test
    public void theCarLocationIsMarkedWithItsInfoWindow() {
        BaiduMapActivity activity = Robolectric.buildActivity(BaiduMapActivity.class,
                withVin(BaiduMapActivity.class, FaultActivityTest.VIN)).setup().get();
        TestSupport.drain();
        BaiduMap map = activity.mapView.getMap();

        // The location screen adds a single marker and nothing else.
        assertEquals(1, map.getOverlays().size());
        MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0).getOptions();
        // This marker's icon is a drawable resource, not an asset as on the track screen. It sits
        // at the same point as the track's last point.
        assertEquals(R.drawable.icon_gcoding, marker.getIcon().getResourceId());
        assertEquals(39.9219, marker.getPosition().latitude, 0.01);
        assertEquals(116.4434, marker.getPosition().longitude, 0.01);
        // The info window is a Button placed at the marker's position, and the map zooms to 19.
        assertEquals("所在位置", ((Button) map.getInfoWindow().getView()).getText());
        assertEquals(marker.getPosition(), map.getInfoWindow().getPosition());
        assertEquals(19.0f, map.getMapStatus().zoom, 0.01);
    }

    @Test
    public void theServicePageKeepsThePhonesPosition() {
        // The fine-location permission is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.3975);
        // simulateLocation delivers one GPS fix through the shadow LocationManager. After drain,
        // the activity's latitude and longitude fields must hold it to within 1e-6.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestSupport.drain();
        assertEquals(39.9042, activity.latitude, 1e-6);
        assertEquals(116.3975, activity.longitude, 1e-6);
    }
}
