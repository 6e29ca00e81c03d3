// Stand-in for the Tencent map (tencent-map-vector-sdk), whose renderer is native code: the calls the school bus screen makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

public interface TencentMap {
    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    void setInfoWindowAdapter(InfoWindowAdapter adapter);
    void setOnMarkerClickListener(OnMarkerClickListener listener);
    Polyline addPolyline(PolylineOptions options);
    Marker addMarker(MarkerOptions options);
    void animateCamera(CameraUpdate update);
}
