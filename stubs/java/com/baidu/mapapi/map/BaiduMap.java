package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map (the renderer is not rebuilt). It keeps what a screen gives
 * it: map type, camera status, overlays, the info window (shown by its {@link MapView}) and the
 * listeners, so it can be read back. The loaded callback fires, on the main thread, once the view has
 * been shown (MapView.onResume) and the callback is set; a camera change tells the status-change
 * listener start, change and finish. Fitting bounds picks the centre and the largest zoom level that
 * keeps the box in the view, with 256-pixel tiles of a Mercator world.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0);
    private InfoWindow infoWindow;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private boolean shown;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.status;
        if (next == null && update.bounds != null && update.bounds.northeast != null) {
            next = fit(update.bounds);
        }
        if (next != null) {
            MapStatus old = status;
            status = next;
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(old);
                statusListener.onMapStatusChange(next);
                statusListener.onMapStatusChangeFinish(next);
            }
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // The real map returns a subclass matching the options (a Marker for MarkerOptions, a
        // Polyline for PolylineOptions); here it is always a plain Overlay, so such casts fail.
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** What is on the map now, in the order it was added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.show(infoWindow);
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        fireLoaded();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    void onShown() {
        shown = true;
        fireLoaded();
    }

    private void fireLoaded() {
        final OnMapLoadedCallback callback = loadedCallback;
        if (shown && callback != null) {
            loadedCallback = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    private MapStatus fit(LatLngBounds bounds) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        LatLng ne = bounds.northeast, sw = bounds.southwest;
        double lngSpan = (ne.longitude - sw.longitude) / 360;
        double latSpan = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, Math.log(width / (256 * lngSpan)) / Math.log(2));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, Math.log(height / (256 * latSpan)) / Math.log(2));
        }
        LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
        return new MapStatus(centre, (float) Math.max(MIN_ZOOM, zoom), status.rotate);
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
