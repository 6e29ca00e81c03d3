/*
 * Reports whether location providers are enabled, using the platform LocationManager. One check
 * needs a Context and accepts GPS or network, the other uses a shared locationManager extension
 * and checks GPS alone.
 */
package com.renvivo.app.app.utils

import android.content.Context
import android.location.LocationManager

import com.renvivo.base.ext.util.locationManager

/**
 * Des: 定位工具类
 */
object LocationUtils {

    /**
     * 判断是否打开GPS或网络定位
     */
    fun isGPSOpen(context: Context): Boolean {
        val locationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        val gps = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络确定的位置
        val network = locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // True when either provider is on, so GPS off with network on still returns true.
        return gps || network
    }

    /**
     * GPS是否打开
     */
    fun isGpsEnabled(): Boolean {
        // A null manager makes the comparison below false rather than throwing.
        val locationManager = locationManager
        // Get the gps status, return boolean
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }
}
