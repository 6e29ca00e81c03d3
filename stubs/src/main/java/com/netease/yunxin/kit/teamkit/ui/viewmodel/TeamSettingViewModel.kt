// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team settings
// view model: the team's icon and name as the pages last set them, and the result of a manager change.
package com.netease.yunxin.kit.teamkit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult

open class TeamSettingViewModel : ViewModel() {
    private val iconData = MutableLiveData<FetchResult<String>>()
    private val nameData = MutableLiveData<FetchResult<String>>()
    @JvmField
    val addRemoveManagerLiveData = MutableLiveData<FetchResult<Void>>()

    fun getIconData(): MutableLiveData<FetchResult<String>> = iconData

    fun getNameData(): MutableLiveData<FetchResult<String>> = nameData

    /** The team's new name (the app has changed it on its server). */
    fun updateName(teamId: String?, name: String) { nameData.value = FetchResult(name) }
}
