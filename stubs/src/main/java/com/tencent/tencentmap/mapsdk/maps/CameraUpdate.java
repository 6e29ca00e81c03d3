// Stand-in for the Tencent map's camera move (tencent-map-vector-sdk).
package com.tencent.tencentmap.mapsdk.maps;

public final class CameraUpdate {
    CameraUpdate() {}
}
