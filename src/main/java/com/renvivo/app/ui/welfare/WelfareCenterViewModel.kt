/*
 * Loads the welfare activity home data into an observable holder, and sends sign, video and
 * shopping actions, each through the shared http helper with an ad transaction id.
 */
package com.renvivo.app.ui.welfare

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.welfare.ActivityHomeInfo
import com.renvivo.app.data.model.bean.welfare.ShoppingActionResponse
import com.renvivo.app.data.model.bean.welfare.SignActionResponse
import com.renvivo.app.data.model.bean.welfare.VideoActionResponse
import com.renvivo.base.viewmodel.BaseViewModel

class WelfareCenterViewModel : BaseViewModel() {

    /**
     * Only getActivityHome writes this holder, through http's livedata argument.
     */
    val activityHomeInfo = MutableLiveData<ActivityHomeInfo>()


    fun getActivityHome() {
        http(
            block = { apiService.getActivityHome() },
            livedata = activityHomeInfo
        )

    }

    /**
     * day goes out as targetDay next to adTransId; the response reaches only the caller's
     * onSuccess, not any LiveData, and a loading indicator is requested.
     */
    fun signActivity(adTransId: String,day:Int?=null, onSuccess: (SignActionResponse) -> Unit) {
        http(
            block = { apiService.signActivity(createParams("adTransId" to adTransId,"targetDay" to day)) },
            showLoading = true,
            onSuccess = onSuccess,
        )
    }

    /**
     * Same flow as signActivity, sending only adTransId.
     */
    fun videoActivity(adTransId: String, onSuccess: (VideoActionResponse) -> Unit) {
        http(
            block = { apiService.videoActivity(createParams("adTransId" to adTransId)) },
            showLoading = true,
            onSuccess = onSuccess,
        )
    }
    /**
     * Same flow as videoActivity, using the shopping endpoint and response type.
     */
    fun shoppingActivity(adTransId: String, onSuccess: (ShoppingActionResponse) -> Unit) {
        http(
            block = { apiService.shoppingActivity(createParams("adTransId" to adTransId)) },
            showLoading = true,
            onSuccess = onSuccess,
        )
    }
}
