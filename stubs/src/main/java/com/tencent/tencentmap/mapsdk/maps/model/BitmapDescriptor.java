// Stand-in for the Tencent map's marker image (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
