// Stand-in for the Tencent map's coordinate (tencent-map-vector-sdk): a latitude and longitude, equal by value.
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng() {}
    public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }

    @Override public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }
    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }
    @Override public String toString() { return "LatLng(" + latitude + ", " + longitude + ")"; }
}
