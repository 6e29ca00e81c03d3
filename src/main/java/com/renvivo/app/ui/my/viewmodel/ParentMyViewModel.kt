/*
 * Backs the parent's "My" screen: each fetch method passes an apiService call to http and delivers
 * the response into one of the LiveData fields below. Parent and student IDs come from the cached
 * userData and fall back to empty strings when absent. Only getParentInfo also writes local state.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ad.StudentClassIdCache
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.ParentBasicInfo
import com.renvivo.app.data.model.bean.StudentBasicInfo
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.data.model.bean.point.PointsResponse
import com.renvivo.base.viewmodel.BaseViewModel

class ParentMyViewModel : BaseViewModel() {

    // 我的页面-我的信息（家长）
    val parentBasicInfoData = MutableLiveData<ParentBasicInfo>()

    // 我的页面-我的信息（学生）
    val studentBasicInfoData = MutableLiveData<StudentBasicInfo>()
    val point=MutableLiveData<PointsResponse>()

    /**
     * 获取家长信息
     */
    fun getParentInfo(onSuccess: (() -> Unit)? = null) {

        val parentID = userData?.parentInfo?.parentID ?: ""
        val studentId = userData?.studentInfo?.studentID ?: ""

        http(
            block = { apiService.getParentInfo(parentID, studentId) },
            onSuccess = {
                // 保存手机号
                mmkvUtils().putString("account_name", it.mobile)

                // classId 不为空时，更新内存 + 持久化到当前账号配置
                val classId = it.classInfo?.classId
                if (!classId.isNullOrBlank()) {
                    // The in-memory userData is updated first so that the putMmkvObject call below
                    // persists it with the new class ID; StudentClassIdCache also stores the ID
                    // under studentId.
                    userData?.studentInfo?.classId = classId
                    StudentClassIdCache.save(studentId, classId)
                    putMmkvObject("userData", userData)
                }

                parentBasicInfoData.value = it
                onSuccess?.invoke()
            },
        )
    }

    /**
     * 获取学生信息
     */
    fun getStudentInfo() {
        val studentID = userData?.studentInfo?.studentID ?: ""
        // Unlike getParentInfo, this has no side effects: the response goes straight into
        // studentBasicInfoData.
        http({ apiService.getStudentInfo(studentID) },
            studentBasicInfoData)
    }
    val adEntrances = MutableLiveData<List<AdEntrance>>()

    fun getPoints(){
        http({apiService.points()},point)
    }

    fun getAdEntrance() {
        // Audit accounts skip the request, so adEntrances is never set for them.
        if(isAuditAccount()){   // 屏蔽广告模块
            return
        }
        http({ apiService.getAdEntrance() }, adEntrances)
    }

    fun getZxVipStatus() {}

}
