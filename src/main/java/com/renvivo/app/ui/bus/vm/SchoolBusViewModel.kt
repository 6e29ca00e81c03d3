/*
 * Loads school bus data from apiService into LiveData for observers. Each fetch method passes an
 * apiService call to http together with the LiveData that receives its result. Where a fail
 * callback is given, it is passed to http as onError. getDefBus reads only the last loaded bus
 * list, so it returns null until getSchoolBusList has delivered a value.
 */
package com.renvivo.app.ui.bus.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusAttendModel
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SchoolBusViewModel : BaseViewModel() {


    var mSchoolBusList: MutableLiveData<List<SchoolBusModel>> = MutableLiveData()
    var mDrivingTrack = MutableLiveData<List<Location>>()
    var mBusLineStatistics = MutableLiveData<SchoolBusAttendModel>()

    /**
     * 简述：获取车辆信息
     */
    fun getSchoolBusList(fail: ((error: AppException) -> Unit)? = null) {
        http(
            { apiService.getSchoolBusList() },
            mSchoolBusList,
            onError = fail
        )
    }

    /**
     * 简述：轨迹
     * busRouteId	路线id
     */
    fun getDrivingTrack(busRouteId: String, trackId: Int) {
        // No onError is passed here, so callers get no failure callback for the track request.
        http(
            { apiService.getDrivingTrack(busRouteId, trackId) },
            mDrivingTrack
        )
    }

    /**
     * 简述：获取线路统计
     */
    fun getLineStatistics(
        busRouteId: String,
        type: Int,
        fail: ((error: AppException) -> Unit)? = null
    ) {
        http(
            { apiService.getLineStatistics(busRouteId, type) },
            mBusLineStatistics,
            onError = fail
        )
    }


    // First bus that has a route id and a known position
    fun getDefBus(): SchoolBusModel? = mSchoolBusList.value?.firstOrNull {
        // isNullOrEmpty rejects both null and "", so a bus with an empty latitude is skipped. An
        // empty or unloaded list gives null.
        !it.busRouteID.isNullOrEmpty() && !it.latitude.isNullOrEmpty() && !it.longitude.isNullOrEmpty()
    }
}
