/*
 * Holds the teacher campus screen's state as LiveData: a banner image list, the total unread
 * message count, the operational popup result and the staff review data. Each loader starts one
 * request through http or request and writes its outcome into the matching LiveData for observers
 * to read. The loaders read no shared state, so they can be called in any order.
 */
package com.renvivo.app.ui.home.teacher.campus.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.campus.CampusAudit
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel

class TeacherCampusViewModel : MomentViewModel() {

    val campusAudit = ResponseLiveData<CampusAudit>()

    var bannerData: MutableLiveData<ArrayList<String>> = MutableLiveData()

    /**
     * Sets the list directly, with no network call; using value rather than postValue means the
     * caller must be on the main thread.
     */
    fun getBannerData() {
        bannerData.value = arrayListOf("https://cdn.example/production/app/banner/default_banner.jpg")
    }

    /** Unread count over all message categories. */
    val msgCount = MutableLiveData<Int>()

    /** Operational-activity popups (girdType 3) of the teacher position 3. */
    var mActivitiesDialog = MutableLiveData<BaseResult<OperationGrids>>()

    fun getMessageCount() {
        // The count is the sum of unreadNum over every returned category, so an empty list yields
        // 0.
        http({ apiService.getMessageIndex() }, onSuccess = { msgCount.value = it.data.sumOf { item -> item.unreadNum } })
    }

    fun getOperationalActivitiesDialog() {
        http({ apiService.getOperationalActivities(3, 3) }, mActivitiesDialog)
    }

    fun getPendingReviewData() {
        // Uses request rather than http, and delivers the result through the ResponseLiveData
        // campusAudit.
        request({ apiService.homeStaff() }, campusAudit)
    }


}
