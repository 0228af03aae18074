/* Stand-in of the Mapbox map SDK: only what this project calls, with no renderer. */
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    private final double north, east, south, west;

    public LatLngBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }
}
