/* Stand-in of the Mapbox map SDK: only what this project calls, with no renderer. */
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    private final List<Annotation> annotations = new ArrayList<>();

    public void addAnnotation(Annotation annotation) {
        annotations.add(annotation);
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }
}
