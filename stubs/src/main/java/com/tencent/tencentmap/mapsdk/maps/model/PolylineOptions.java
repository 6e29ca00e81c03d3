// Stand-in for the Tencent map's line description (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps.model;

public class PolylineOptions {
    public PolylineOptions lineCap(boolean cap) { return this; }
    public PolylineOptions addAll(Iterable<LatLng> points) { return this; }
    public PolylineOptions color(int color) { return this; }
    public PolylineOptions width(float width) { return this; }
}
