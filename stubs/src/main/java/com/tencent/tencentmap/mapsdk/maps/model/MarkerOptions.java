// Stand-in for the Tencent map's marker description (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    private final LatLng position;
    private String title, snippet;

    public MarkerOptions(LatLng position) { this.position = position; }

    /**
     * Icon, anchor and info-window flag are ignored here, unlike in the SDK.
     */
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions anchor(float u, float v) { return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions viewInfoWindow(boolean view) { return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
}
