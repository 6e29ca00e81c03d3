/*
 * Holds class watch statistics, watch records, playback and highlight-playback data for the lives
 * screens as LiveData fields. Most methods hand an apiService request and a target LiveData to
 * http, so observers of that field get the response. parentWatches and studentWatches both target
 * mUserWatchData, so whichever response is posted last is what observers see.
 * needToConsumeViewsThisMonth reads both mVipFreeBenefitsInfo and mHighlightsPlayBackHistoryData,
 * so both highlight fetches must finish before it is read. readAndProcessM3u8 runs M3u8Splitter
 * inside launch and returns segment info through callbacks.
 */
package com.renvivo.app.ui.lives.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.videoPlaybackCacheDownloadDir
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.playback.M3u8FileInfo
import com.renvivo.app.app.playback.M3u8Splitter
import com.renvivo.app.data.model.bean.lives.HighlightsPlaybackResponse
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.data.model.bean.lives.PaybackResponse
import com.renvivo.app.data.model.bean.lives.TodayWatchResponse
import com.renvivo.app.data.model.bean.lives.VipFreeBenefitsResponse
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.data.model.bean.lives.WatchUserResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import kotlin.math.max

class StatisticsViewModel : BaseViewModel() {

    //班级视频数据
    val mWatchUser = MutableLiveData<WatchUserResponse>()

    //今日看视频排行
    val mTodayTopData = MutableLiveData<TodayWatchResponse>()

    //观看记录
    val mWatchRecords = MutableLiveData<WatchStartResponse>()

    //观看用户记录
    val mUserWatchData = MutableLiveData<WatchStartResponse>()

    //回看列表
    val mPlayBackHistoryData = MutableLiveData<BaseResult<PaybackHistoryResponse>>()

    //精彩时刻回看列表
    val mHighlightsPlayBackHistoryData = MutableLiveData<HighlightsPlaybackResponse>()

    //精彩时刻免费权益
    val mVipFreeBenefitsInfo = MutableLiveData<VipFreeBenefitsResponse>()

    //回看详情(家长)
    val mPlayBackData = MutableLiveData<PaybackResponse>()

    /**
     * Errors go to the caller's onError, and the result goes to mWatchUser.
     */
    fun getCameraWatchUsers(platform: Int, liveID: String, onError: (AppException) -> Unit) {
        http(
            { apiService.getCameraWatchUsers(platform, liveID) },
            mWatchUser,
            onError = onError
        )
    }

    /**
     * Unlike the other list requests, this one passes no onError.
     */
    fun getTodayWatchTopStatisticsData(classId: String, studentName: String) {
        http(
            { apiService.todayWatches(classId, studentName) },
            mTodayTopData
        )
    }

    /**
     * parentId defaults to null, so class-wide callers can leave it out. page and perPage pass
     * through unchanged for server-side paging.
     */
    fun watchRecords(
        classId: String,
        parentId: String? = null,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: (AppException) -> Unit
    ) {
        http(
            {
                apiService.watchRecords(
                    classId,
                    parentId,
                    studentName,
                    startTime,
                    endTime,
                    page,
                    perPage
                )
            },
            mWatchRecords,
            onError = onError
        )
    }
    /**
     * Shares mUserWatchData with studentWatches, so an observer cannot tell which of the two calls
     * a value came from.
     */
    fun parentWatches(
        classId: String,
        studentId: String?,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: (AppException) -> Unit
    ) {
        http(
            {
                apiService.parentWatches(
                    classId,
                    studentId,
                    studentName,
                    startTime,
                    endTime,
                    page,
                    perPage
                )
            },
            mUserWatchData,
            onError = onError
        )
    }


    fun studentWatches(
        classId: String,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: (AppException) -> Unit
    ) {
        http(
            {
                apiService.studentWatches(
                    classId, studentName, startTime, endTime, page, perPage
                )
            },
            mUserWatchData,
            onError = onError
        )
    }

    /*回看列表*/
    fun getPlaybackHistories(liveId: String, startTime: Long, endTime: Long, onError: (AppException) -> Unit) {
        // This is the only request here with isShowDialog = true. The LiveData keeps the
        // BaseResult wrapper rather than the bare response.
        http({apiService.channelHistoryPlaybacks(liveId, startTime, endTime) }, mPlayBackHistoryData, isShowDialog = true, onError = onError)
    }

    /*获取回看地址*/
    fun parentPaybackUrl(liveId: String, startTime: Long, endTime: Long, onError: (AppException) -> Unit) {
        http({apiService.parentPaybackUrl(liveId, startTime, endTime) }, mPlayBackData, onError = onError)
    }

    /*获取精彩回看地址*/
    fun getMonitorHighlightsPlaybackUrl(
        liveId: String,
        checkRights: Int = 0,
        showDialog: Boolean = false,
        onSuccess: ((HighlightsPlaybackResponse) -> Unit)? = null,
        onError: ((AppException) -> Unit)? = null
    ) {
        // No LiveData target is given. The result is handled in the onSuccess lambda below.
        http(
            { apiService.getMonitorHighlightsPlaybackUrl(liveId, checkRights) },
            isShowDialog = showDialog,
            onError = onError,
            onSuccess = { bean ->
                /** 播放地址回调保存录播内容 **/
                if (bean.playback?.playbackId?.isNotEmpty() == true) {
                    // The response is stored only when playbackId is non-empty. A response without
                    // a playback leaves the earlier value in place, and
                    // needToConsumeViewsThisMonth keeps comparing against it. The caller's
                    // onSuccess runs in both cases.
                    mHighlightsPlayBackHistoryData.value = bean
                }
                onSuccess?.invoke(bean)
            })
    }

    /*获取VIP免费权益的监控回看限制*/
    fun getVipFreeBenefits(
        showDialog: Boolean = false,
        onSuccess: (VipFreeBenefitsResponse) -> Unit,
        onError: ((AppException) -> Unit)? = null
    ) {
        // The response is stored before onSuccess runs, so getRemainingFreeViews and
        // needToConsumeViewsThisMonth already see it inside the callback.
        http({ apiService.getVipFreeBenefits() }, isShowDialog = showDialog, onError = onError, onSuccess = {
            mVipFreeBenefitsInfo.value = it
            onSuccess.invoke(it)
        })
    }

    /*免费权益剩余次数*/
    fun getRemainingFreeViews(): Int {
        val vipFreeBenefitsResponse = mVipFreeBenefitsInfo.value
        val max = vipFreeBenefitsResponse?.monitorPlaybackQuota ?: 0
        val used = vipFreeBenefitsResponse?.playbackCnt ?: 0
        // The result is clamped at zero. A quota of 5 with playbackCnt 2 gives 3, and a quota of 5
        // with 7 gives 0. With no benefits loaded, both values default to 0 and the result is 0.
        return max(max - used, 0)
    }

    /*用户当月是否还需要消费观看精彩回看的次数*/
    val needToConsumeViewsThisMonth: Boolean
        get() {
            // With no benefits info, the user is assumed to need a view.
            val vipFreeBenefitsResponse = mVipFreeBenefitsInfo.value ?: return true
            if (vipFreeBenefitsResponse.isVip == true) return false
            // A non-VIP user with no playbackIds list also needs one.
            val playbackIds = vipFreeBenefitsResponse.playbackIds ?: return true
            var result = true
            for (id in playbackIds) {
                // A match means the current highlight's playbackId is already in this month's
                // list. For example, playbackIds [a, b] with current b gives false, so no further
                // view is needed.
                if (id == mHighlightsPlayBackHistoryData.value?.playback?.playbackId) {
                    result = false
                    break
                }
            }
            return result
        }

    /**
     * @param m3u8Url  m3u8视频地址
     * @param playbackId  录播分片合并保存的记录ID
     * @param onSuccess  录播分片集合
     * @param onError  分片失败
     */
    fun readAndProcessM3u8(
        m3u8Url: String?,
        playbackId: String? = millis2String(
            pattern = "yyyyMMddHHmmss"
        ) + generateRandomString(6),
        onSuccess: (List<M3u8FileInfo>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The split runs only for a non-null m3u8Url.
        m3u8Url?.let {
            launch({
                // Segments are written to a folder named by playbackId under
                // videoPlaybackCacheDownloadDir. The default id is built at each call from the
                // current time as yyyyMMddHHmmss plus generateRandomString(6), so calls without an
                // explicit id get their own timestamped folder name.
                M3u8Splitter.splitM3u8ByTimestamp(m3u8Url, 1, "$videoPlaybackCacheDownloadDir/$playbackId")
            }, onSuccess = { onSuccess(it) }, onError = onError)
        } ?: run {
            // A null m3u8Url skips the split and reports an empty list as success, not an error.
            onSuccess(ArrayList())
        }
    }
}
