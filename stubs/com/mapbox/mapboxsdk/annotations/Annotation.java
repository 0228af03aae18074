/* Stand-in of the Mapbox map SDK: only what this project calls, with no renderer. */
package com.mapbox.mapboxsdk.annotations;

public class Annotation {
}
