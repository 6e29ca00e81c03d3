// Stand-in for the Tencent map view (tencent-map-vector-sdk), whose renderer is native code: a plain view; lines and camera
// moves draw nothing, markers keep their place and text, and a marker's info window (the adapter's view) shows inside the view.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

public class MapView extends FrameLayout {
    private final Map map = new Map();

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public TencentMap getMap() { return map; }

    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() { removeAllViews(); }

    private final class Map implements TencentMap {
        private InfoWindowAdapter infoWindowAdapter;

        @Override public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
        /**
         * The listener is dropped, so taps never reach it; the SDK calls it when a marker is
         * tapped.
         */
        @Override public void setOnMarkerClickListener(OnMarkerClickListener listener) {}
        /**
         * Camera moves are ignored and the returned line draws nothing; the SDK animates the
         * camera and draws the line.
         */
        @Override public void animateCamera(CameraUpdate update) {}
        @Override public Polyline addPolyline(PolylineOptions options) { return () -> {}; }

        @Override public Marker addMarker(MarkerOptions options) {
            return new Marker() {
                private LatLng position = options.getPosition();
                @Override public LatLng getPosition() { return position; }
                @Override public void setPosition(LatLng latLng) { position = latLng; }
                @Override public String getTitle() { return options.getTitle(); }
                @Override public String getSnippet() { return options.getSnippet(); }
                @Override public void setClickable(boolean clickable) {}
                @Override public void showInfoWindow() { show(infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(this)); }
                @Override public void remove() { show(null); }
            };
        }

        /** Shows [window] as the only info window on the map (null: none). */
        private void show(View window) {
            for (int i = getChildCount() - 1; i >= 0; i--) if (getChildAt(i) != window) removeViewAt(i);
            if (window != null && window.getParent() != MapView.this) {
                if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
                addView(window);
            }
        }
    }
}
