/*
 * Fetches the data for a parent's campus home screen and publishes it through LiveData fields that
 * the screen observes. Each public method starts its own network call. Results are reshaped here
 * only for the workbench pages and the banner, while rank and popup results go straight into their
 * LiveData. A weekday check paired with a persisted flag limits one school-config request to
 * Mondays.
 */
package com.renvivo.app.ui.home.parent.campus.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.data.model.bean.point.PointRankResponse
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.blankj.utilcode.util.TimeUtils

class ParentCampusViewModel : MomentViewModel() {

    /**广告banner*/
    var bannerData = MutableLiveData<List<Any>>()

    /**运营活动弹窗*/
    var mActivitiesDialog = MutableLiveData<BaseResult<OperationGrids>>()

    /**家长工作台*/
    var workbenchData = MutableLiveData<ArrayList<ArrayList<ModuleBean>>>()

    /**排名*/
    var rankData = MutableLiveData<ArrayList<PointRankResponse>>()

    fun getWorkbenchData() {
        http({ getApiService().parentWorkbench() }, onSuccess = {
            // Split the modules into pages of 10
            val list = ArrayList<ArrayList<ModuleBean>>()
            it.data.forEachIndexed { index, moduleBean ->
                val i = index / 10
                // A new page starts at every multiple of 10, so 23 modules give pages of 10, 10
                // and 3. An empty response posts an empty page list.
                if (index % 10 == 0) {
                    list.add(ArrayList())
                }
                list[i].add(moduleBean)
            }
            workbenchData.postValue(list)
            launch {
                list.flatten()
            }
        }, onError = { })
    }


    fun isShowFriendsGroupPage(context: Context) {
        /**
         * 班务群
         * 周一情况判断开启模块的配置接口
         */
        if (TimeUtils.getChineseWeek(System.currentTimeMillis()) == "周一") {
            // After a successful request the flag stays true, so later calls on that Monday skip
            // the request. Any other weekday clears the flag so the next Monday asks again.
            if (!getMmkvBoolean("isOpenedFriendsOfWeek")) request({
                getApiService().getSchoolConfig(8, getSchoolId())
            }, {
                putMmkvBoolean("isOpenedFriendsOfWeek", true)
            })
        } else putMmkvBoolean("isOpenedFriendsOfWeek", false)
    }

    fun getRankForWeek() {
        http({ getApiService().getRankForWeek() }, rankData, isShowDialog = false)
    }

    fun getOperationalActivities() {
        // Both requests append to this one list and post it after each success, so observers may
        // first see one source's items and later both together.
        val list = ArrayList<Any>()

        http({
            getApiService().getFamilyTaskList(
                createParams("listType" to 1, "page" to 1, "pageSize" to 20)
            )
        }, onSuccess = {
            list.addAll(it.data)
            bannerData.postValue(list)
        })

        http({
            getApiService().getOperationalActivities(2)
        }, onSuccess = {
            list.addAll(it.data)
            bannerData.postValue(list)
        })
    }

    fun getOperationalActivitiesDialog() {
        http({ getApiService().getOperationalActivities(2, 3) }, mActivitiesDialog)
    }

    fun getZxVipStatus() {

    }
}
