// Stand-in for a line on the Tencent map (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps.model;

public interface Polyline {
    void remove();
}
