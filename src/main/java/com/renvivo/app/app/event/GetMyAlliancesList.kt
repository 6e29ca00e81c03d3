package com.renvivo.app.app.event

import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.cloud.Authorizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppViewModel.getMyAlliancesList(
    showDialog: kotlin.Boolean,
    model: AppViewModel,
    onSuccess: ((MutableList<Authorizer>) -> Unit)?
) = try {
    // The member fetch runs on the IO dispatcher. Every later update uses postValue, which works
    // from any thread.
    val alliances = withContext(Dispatchers.IO) {
        getAllMembers(showDialog, model)
    }

    if (showDialog) model.loadingChange.dismissDialog.postValue(false)

    model.mAlliances.postValue(alliances.toMutableList())

    // This is true only if some member has roleType 1 and the current school id. An empty list
    // gives false.
    val isTopSchool = alliances.any {
        it.roleType == 1 && it.id == getSchoolId()
    }
    model.mIsTopSchool.postValue(isTopSchool)

    // The callback gets a fresh copy, separate from the list posted to mAlliances.
    onSuccess?.invoke(alliances.toMutableList())
} catch (e: Exception) {
    e.printStackTrace()
    ALog.eToFile(model.tag, "getMyAlliancesList error: ", e)
    if (showDialog) model.loadingChange.dismissDialog.postValue(false)
    showToast("获取成员列表失败")
}
