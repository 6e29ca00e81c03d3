/*
 * Delivers live-camera viewer data and watch statistics to observers, with one LiveData field per
 * query. Only the viewer list is requested from the API service, through the http helper, which is
 * given the LiveData to fill. The today, week, month, all-parent, parent-detail and playback
 * getters each build a fixed object in memory and post it straight away as a success ResultState.
 * Each call replaces the current value of its field.
 */
package com.renvivo.app.ui.lives.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.lives.WatchUserResponse
import com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record
import com.renvivo.base.viewmodel.BaseViewModel

class StatisticsViewModel : BaseViewModel() {

    //User watching video
    var mWatchUser = MutableLiveData<WatchUserResponse>()

    //Today's viewing data
    val mTodayData = ResponseLiveData<WatchRecord>()

    //This week's viewing data
    val mWeekData = ResponseLiveData<WatchRecord>()

    //This month's viewing data
    val mMonthData = ResponseLiveData<WatchRecord>()

    //All parent watching data
    val mAllParentData = ResponseLiveData<WatchRecord>()

    //The parent's viewing details
    val mParentDetailsData = ResponseLiveData<WatchRecord>()

    //Playback history
    val mPlayBackData = ResponseLiveData<WatchPlayback>()

    fun getCameraWatchUsers(platform: Int, liveID: String) {
        // The current mWatchUser instance is passed when this line runs, so reassigning the var
        // later leaves this request writing into the old instance.
        http({ getApiService().getCameraWatchUsers(platform, liveID) }, mWatchUser)
    }

    fun getTodayWatchStatisticsData() {
        // Arguments follow WatchRecord's constructor order. The five records share every value
        // except the first string, the seventh string and the ninth argument, which is 1 for the
        // first record and 2 for the rest.
        val data = WatchRecord(1, 5,
            arrayListOf(
                Record("大一班", 0, 1981634, "爸爸", 0, 1678609, "halo", "1", 1, "1"),
                Record("大二班1", 0, 1981634, "爸爸", 0, 1678609, "halo1", "1", 2, "1"),
                Record("大二班2", 0, 1981634, "爸爸", 0, 1678609, "halo2", "1", 2, "1"),
                Record("大二班3", 0, 1981634, "爸爸", 0, 1678609, "halo3", "1", 2, "1"),
                Record("大二班4", 0, 1981634, "爸爸", 0, 1678609, "halo4", "1", 2, "1"),
                ), 5)

        // No request is made here: the record is posted at once as a success, so this call never
        // gives observers of mTodayData a loading or error state.
        mTodayData.postValue(ResultState.onAppSuccess(data))
    }

    fun getWeekWatchStatisticsData() {
        // Builds the same list and numbers as the today getter, but as its own copy, so editing
        // one getter does not change the others.
        val data = WatchRecord(1, 5,
            arrayListOf(
                Record("大一班", 0, 1981634, "爸爸", 0, 1678609, "halo", "1", 1, "1"),
                Record("大二班1", 0, 1981634, "爸爸", 0, 1678609, "halo1", "1", 2, "1"),
                Record("大二班2", 0, 1981634, "爸爸", 0, 1678609, "halo2", "1", 2, "1"),
                Record("大二班3", 0, 1981634, "爸爸", 0, 1678609, "halo3", "1", 2, "1"),
                Record("大二班4", 0, 1981634, "爸爸", 0, 1678609, "halo4", "1", 2, "1"),
                ), 5)
        // Each call builds and posts a new WatchRecord instance, even though its contents never
        // change.
        mWeekData.postValue(ResultState.onAppSuccess(data))
    }

    fun getMonthWatchStatisticsData() {
        val data = WatchRecord(1, 5,
            arrayListOf(
                Record("大一班", 0, 1981634, "爸爸", 0, 1678609, "halo", "1", 1, "1"),
                Record("大二班1", 0, 1981634, "爸爸", 0, 1678609, "halo1", "1", 2, "1"),
                Record("大二班2", 0, 1981634, "爸爸", 0, 1678609, "halo2", "1", 2, "1"),
                Record("大二班3", 0, 1981634, "爸爸", 0, 1678609, "halo3", "1", 2, "1"),
                Record("大二班4", 0, 1981634, "爸爸", 0, 1678609, "halo4", "1", 2, "1"),
                ), 5)
        // Posts synchronously, with no background work to cancel or wait for.
        mMonthData.postValue(ResultState.onAppSuccess(data))
    }

    fun getAllParentWatchData() {
        val data = WatchRecord(1, 5,
            arrayListOf(
                Record("大一班", 0, 1981634, "爸爸", 0, 1678609, "halo", "1", 1, "1"),
                Record("大二班1", 0, 1981634, "爸爸", 0, 1678609, "halo1", "1", 2, "1"),
                Record("大二班2", 0, 1981634, "爸爸", 0, 1678609, "halo2", "1", 2, "1"),
                Record("大二班3", 0, 1981634, "爸爸", 0, 1678609, "halo3", "1", 2, "1"),
                Record("大二班4", 0, 1981634, "爸爸", 0, 1678609, "halo4", "1", 2, "1"),
                ), 5)
        // Only mAllParentData is updated; the other statistics fields keep their values.
        mAllParentData.postValue(ResultState.onAppSuccess(data))
    }

    fun getWatchDetailsForParent() {
        // Takes no parent argument, so every call yields the same records whichever parent is
        // shown.
        val data = WatchRecord(1, 5,
            arrayListOf(
                Record("大一班", 0, 1981634, "爸爸", 0, 1678609, "halo", "1", 1, "1"),
                Record("大二班1", 0, 1981634, "爸爸", 0, 1678609, "halo1", "1", 2, "1"),
                Record("大二班2", 0, 1981634, "爸爸", 0, 1678609, "halo2", "1", 2, "1"),
                Record("大二班3", 0, 1981634, "爸爸", 0, 1678609, "halo3", "1", 2, "1"),
                Record("大二班4", 0, 1981634, "爸爸", 0, 1678609, "halo4", "1", 2, "1"),
                ), 5)
        mParentDetailsData.postValue(ResultState.onAppSuccess(data))
    }

    fun getPlaybackHistories() {
        // Posts one WatchPlayback rather than a list, with the three strings filled positionally
        // as rtmpUrl, startTime and endTime.
        mPlayBackData.postValue(ResultState.onAppSuccess(WatchPlayback("1111", "2023-05-24 07:08:47",
            "2023-05-25 02:04:42")))
    }
}
