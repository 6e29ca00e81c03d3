/*
 * Loads the teacher workbench's module lists and banner from apiService and publishes them through
 * LiveData for the screen to observe. A successful module load also caches the whole response,
 * which both navigation methods forward as the "response" argument. Hot-module, sort and badge
 * edits go to the server, and the local badge list is rebuilt from a response passed in.
 */
package com.renvivo.app.ui.home.teacher.workbench.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.CateModuleBean
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.base.viewmodel.BaseViewModel

class WorkbenchViewModel : BaseViewModel() {

    /**
     * Holds an empty WorkModuleResponse until getModuleListData succeeds, so navigating before
     * then forwards an empty response.
     */
    private var workModuleResponse = WorkModuleResponse()
    var bannerData = MutableLiveData<ArrayList<OperationGrids>>()
    var hotModulesData = MutableLiveData<ArrayList<ModuleBean>>()
    var ordinaryModulesData = MutableLiveData<ArrayList<CateModuleBean>>()
    var allModulesData = MutableLiveData<ArrayList<CateModuleBean>>()
    var cateModulesData = MutableLiveData<ArrayList<ModuleBean>>()
    var badgeModulesData = MutableLiveData<ArrayList<ModuleBean>>()

    //获取应用列表
    fun getModuleListData(onError: () -> Unit) {
        request(
            { apiService.workModuleList() },
            {
                workModuleResponse = it
                // postValue is used because this callback may run off the main thread; observers
                // receive the values later on the main thread.
                hotModulesData.postValue(it.hotModules)
                ordinaryModulesData.postValue(it.ordinaryModules)
                allModulesData.postValue(it.allModules)
            },
            { onError() },
            false
        )
    }

    // 导航去添加常用应用页面
    fun navAddHotModulePage() {
        navigation("app/workbench/addHotModule", "response" to workModuleResponse)
    }

    // 导航去工作台设置页面
    fun navWorkbenchSetPage() {
        navigation("app/workbench/set", "response" to workModuleResponse)
    }

    // 操作常用应用
    fun updateHotModules(moduleId: String, modifyType: Int, onSuccess: () -> Unit) {
        request(
            { apiService.updateHotModules(moduleId, modifyType) },
            { onSuccess() },
            { },
            false
        )
    }

    // 常用应用排序
    fun sortHotModules(sortModules: ArrayList<SortModule>) {
        // Failures are ignored, so a rejected order leaves the locally shown order unchanged
        // without any notice.
        request(
            { apiService.sortHotModules(createParams("modules" to sortModules)) },
            { },
            { },
            false
        )
    }

    // 汇总红点应用列表集合
    fun getHasBadgeModules(response: WorkModuleResponse) {
        val badgeModules = ArrayList<ModuleBean>()
        // Flattens every category and keeps modules with moduleTips == 1. For example, categories
        // holding 3 and 2 modules with one flagged in each give a list of 2.
        response.allModules.forEach { cate ->
            cate.modules.forEach { bean ->
                if (bean.moduleTips == 1) {
                    badgeModules.add(bean)
                }
            }
        }
        // Setting value directly requires the main thread, unlike the postValue calls above.
        badgeModulesData.value = badgeModules
    }

    // 修改应用红点
    fun switchModulesBadge(moduleId: String, moduleTips: Int) {
        request(
            { apiService.switchModulesBadge(moduleId, moduleTips) },
            { },
            { },
            false
        )
    }

    //获取轮播条数据
    fun getBannerData() {
        http(
            { apiService.getOperationalActivities(3) }, onSuccess = {
            this.bannerData.value = it.data
        })
    }

    fun addCommonApp(item: ModuleBean) {
        // Mutates the current list in place and skips the add when no list is loaded yet.
        this.hotModulesData.value?.add(item)
        // Re-posting the same list instance is what notifies observers of the in-place change.
        hotModulesData.postValue(hotModulesData.value)
        eventViewModel.hotModulesChange.postValue(hotModulesData.value)
    }
}
