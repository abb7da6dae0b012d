package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's map view (the renderer is not rebuilt): a plain area that layouts
 * can hold, showing only the info window's view over its middle. Its {@link BaiduMap} keeps what the
 * screen puts on the map; onResume marks the map shown (firing the loaded callback).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE6E4E0);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        map.onShown();
    }

    /**
     * Empty here; the real view pauses map rendering.
     */
    public void onPause() {
    }

    /**
     * Only drops the info window's view; the real one releases the map.
     */
    public void onDestroy() {
        removeAllViews();
    }

    void show(InfoWindow infoWindow) {
        removeAllViews();
        if (infoWindow.view.getParent() != null) {
            ((ViewGroup) infoWindow.view.getParent()).removeView(infoWindow.view);
        }
        addView(infoWindow.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindow.view.setTranslationY(infoWindow.yOffset);
    }
}
