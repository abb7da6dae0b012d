/*
 * Redraws the activity's markers whenever the map finishes a status change, so that their rotation
 * follows the map's rotation. Start and in-progress changes are ignored.
 */
package com.velrolor.chebao.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.Iterator;

final class MarkerRotationListener implements BaiduMap.OnMapStatusChangeListener {

    MarkerRotationListener(BaiduMarkersActivity activity, BaiduMap baiduMap) {
        this.activity = activity;
        this.baiduMap = baiduMap;
    }

    @Override
    public final void onMapStatusChange(MapStatus mapstatus) {
    }

    @Override
    public final void onMapStatusChangeFinish(MapStatus mapstatus) {
        // Every overlay drawn last time is removed from the map and the list is emptied, so
        // repeated changes do not stack markers.
        if (activity.overlays != null) {
            Overlay overlay;
            for (Iterator iterator = activity.overlays.iterator(); iterator
                    .hasNext(); overlay.remove()) {
                overlay = (Overlay) iterator.next();
            }

            activity.overlays.clear();
        }
        if (activity.overlayOptions != null) {
            OverlayOptions overlayoptions;
            for (Iterator iterator1 = activity.overlayOptions.iterator(); iterator1
                    .hasNext();) {
                overlayoptions = (OverlayOptions) iterator1.next();
                // Only MarkerOptions are redrawn and other option types are skipped. The rotation
                // is set on the stored options object itself, and the returned Overlay is kept so
                // the next change can remove it.
                if (overlayoptions instanceof MarkerOptions) {
                    MarkerOptions markeroptions = (MarkerOptions) overlayoptions;
                    markeroptions.rotate(mapstatus.rotate);
                    activity.overlays.add(baiduMap.addOverlay(markeroptions));
                }
            }

        }
    }

    @Override
    public final void onMapStatusChangeStart(MapStatus mapstatus) {
    }

    final BaiduMarkersActivity activity;
    private final BaiduMap baiduMap;
}
