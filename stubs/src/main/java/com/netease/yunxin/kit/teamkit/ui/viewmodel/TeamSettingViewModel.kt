// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team settings view model (only its icon data is used).
package com.netease.yunxin.kit.teamkit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult

open class TeamSettingViewModel : ViewModel() {
    private val iconData = MutableLiveData<FetchResult<String>>()

    fun getIconData(): MutableLiveData<FetchResult<String>> = iconData
}
