/*
 * A Mapbox MapView that keeps the MapboxMap handed to it through setMapBoxMap and reads
 * annotations from that map to answer the marker-view lookup. Until the map is set, the lookup
 * returns an empty list.
 */
package com.jalberix.wialon_client.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import java.util.ArrayList;
import java.util.List;

public class MapBoxMapView extends MapView {

    /**
     * Stays null until setMapBoxMap is called. It is package-private, so code in the same package
     * can also read or replace it.
     */
    MapboxMap mMapboxMap;

    public MapBoxMapView(@NonNull Context context) {
        super(context);
    }

    public MapBoxMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapBoxMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapBoxMapView(@NonNull Context context, @Nullable MapboxMapOptions options) {
        super(context, options);
    }

    public void setMapBoxMap(MapboxMap mapBoxMap) {
        this.mMapboxMap = mapBoxMap;
    }

    @Override
    public List<MarkerView> getMarkerViewsInBounds(@NonNull LatLngBounds bbox) {
        // Walks every annotation of the stored map and keeps only MarkerView instances. The bbox
        // argument is never consulted, so markers outside it are included too.
        List<MarkerView> markerViews = new ArrayList<>();
        if (mMapboxMap != null) {
            List<Annotation> annotations = mMapboxMap.getAnnotations();
            for (Annotation annotation : annotations) {
                if (annotation instanceof MarkerView) {
                    markerViews.add((MarkerView) annotation);
                }
            }
        }
        return markerViews;
    }
}
