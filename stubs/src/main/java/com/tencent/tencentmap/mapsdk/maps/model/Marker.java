// Stand-in for a marker on the Tencent map (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps.model;

public interface Marker {
    LatLng getPosition();
    void setPosition(LatLng position);
    String getTitle();
    String getSnippet();
    void setClickable(boolean clickable);
    void showInfoWindow();
    void remove();
}
