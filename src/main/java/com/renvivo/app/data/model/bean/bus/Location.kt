package com.renvivo.app.data.model.bean.bus

import com.google.gson.annotations.SerializedName
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/** One point of a bus track. */
data class Location(
    var latLng: LatLng? = null,
    @SerializedName("bus_route_id")
    val busRouteID: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
)
