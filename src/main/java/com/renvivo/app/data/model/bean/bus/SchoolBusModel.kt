/*
 * Holds one school bus record read from JSON through Gson field names, and is Parcelable so it can
 * be passed between Android components. It derives two values on demand: a map coordinate from the
 * string latitude and longitude, and an operating phase from the morning and afternoon time
 * windows. Both are lazy and skipped when parcelling, so a copy restored from a parcel computes
 * them again on first read.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcelable
import com.renvivo.app.app.ext.duringTime
import com.google.gson.annotations.SerializedName
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchoolBusModel(
    @SerializedName("bind_numb")
    val bindNumb: Long? = null,
    @SerializedName("bus_route_id")
    var busRouteID: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("del_flag")
    val delFlag: Long? = null,
    @SerializedName("driver_id")
    val driverID: String? = null,
    @SerializedName("driver_mobile")
    val driverMobile: String? = null,
    @SerializedName("driver_name")
    val driverName: String? = null,
    @SerializedName("inst_id")
    val instID: String? = null,
    val latitude: String? = null,
    @SerializedName("load_numb")
    val loadNumb: Long? = null,
    val longitude: String? = null,
    @SerializedName("machine_id")
    val machineID: String? = null,
    val name: String? = null,
    @SerializedName("operate_time")
    val operateTime: OperateTime? = null,
    @SerializedName("plate_numb")
    val plateNumb: String? = null,
    @SerializedName("student_ids")
    val studentIDS: List<String>? = null,
    @SerializedName("teacher_id")
    val teacherID: String? = null,
    @SerializedName("teacher_mobile")
    val teacherMobile: String? = null,
    @SerializedName("teacher_name")
    val teacherName: String? = null,
    @SerializedName("teacher_avatar")
    val teacherAvatar: String? = null,
    @SerializedName("update_time")
    val updateTime: String? = null,
    @SerializedName("track_id")
    val trackId: Int? = null
) : Parcelable {

    @IgnoredOnParcel
    val latLng: LatLng by lazy {
        // A null or empty coordinate string becomes 0.0, so the point is computed even when
        // isEmptyAddress() is true.
        LatLng(
            if (latitude.isNullOrEmpty()) 0.0 else latitude.toDouble(),
            if (longitude.isNullOrEmpty()) 0.0 else longitude.toDouble()
        )
    }

    @IgnoredOnParcel
    val type: Int by lazy {
        // Computed once on first read and cached for this object's lifetime.
        getOperatingType()
    }

    fun isEmptyAddress(): Boolean {
        // True if either coordinate is missing, even when the other is present.
        return latitude.isNullOrEmpty() || longitude.isNullOrEmpty()
    }

    /**
     * 运行时间
     */
    fun getOperatingHours(): String {

        // For example, am 07:00-08:00 and pm 16:00-17:00 give "07:00-08:00, 16:00-17:00".
        return if (this.operateTime == null) ""
        else "${operateTime.am.startTime}-${operateTime.am.endTime}, ${operateTime.pm.startTime}-${operateTime.pm.endTime}"
    }

    // 1 = morning run in progress, 2 = afternoon run in progress, 0 = neither
    private fun getOperatingType(): Int {
        // The morning window is checked first, so it wins if the two windows overlap.
        operateTime?.let { time ->
            // 返回上学时间
            if (duringTime(time.am.startTime, time.am.endTime)) return 1
            // 返回放学时间
            if (duringTime(time.pm.startTime, time.pm.endTime)) return 2
        }
        // Reached when operateTime is null or neither window matches.
        return 0
    }
}
