/* Stand-in of the Mapbox map SDK: only what this project calls, with no renderer. */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap mapboxMap = new MapboxMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
    }

    /**
     * With no renderer there is nothing to wait for, so the map is handed over at once.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(mapboxMap);
    }

    /**
     * Nothing is rendered, so no marker view is found on screen.
     */
    public List<MarkerView> getMarkerViewsInBounds(LatLngBounds bbox) {
        return new ArrayList<>();
    }
}
