/* Stand-in of the Mapbox map SDK: only what this project calls, with no renderer. */
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
}
