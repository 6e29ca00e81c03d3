/*
 * Backs the moment screens. Each network method wraps one apiService call in the shared request or
 * http helpers. It delivers the result either into a LiveData field that the UI observes or into a
 * success callback from the caller. Publishing runs through WorkManager and MMKV: the pending
 * PublishMomentData is stored under KEY_PUBLISH_MOMENT, a draft under KEY_PUBLISH_MOMENT_DRAFT,
 * and local media files under momentCacheDir. The retry, cancel and save-draft methods each cancel
 * all queued work before they rearrange those stores. navPublishMomentPage turns a loaded moment
 * back into publish-page input, and getKanbanData pairs dashboard panel items for display.
 */
package com.renvivo.app.ui.moment.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.momentCacheDir
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.campus.Kanban
import com.renvivo.app.data.model.bean.campus.KanbanData
import com.renvivo.app.data.model.bean.campus.Panel
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils

open class MomentViewModel : BaseViewModel() {
    /**
     * A mutable query kept across calls; callers change its fields before calling getMomentList,
     * which turns the current state into request parameters each time.
     */
    var momentListRequest = MomentListRequest()

    val momentList = ResponseLiveData<BaseResult<MomentInfo>>()

    /**
     * 获取动态列表
     */
    fun getMomentList(){
        // Results go to momentList rather than to a callback, so observers see the response of
        // every list request.
        request({ apiService.momentList(momentListRequest.createParams()) }, momentList, false)
    }

    /**
     * 上报动态浏览; success gets the viewer's remaining access count for the moment.
     */
    fun reportMomentView(momentId: String?, success: (Long) -> Unit) {
        // A null id is sent as an empty string rather than skipping the call. The result is read
        // loosely: the "total" entry of a Map is turned into text and parsed, so 3 or "3.0" gives
        // 3L, while a non-map result, a missing key or unparsable text gives 0L.
        http({ apiService.reportMomentView(createParams("momentId" to (momentId ?: ""))) }, onSuccess = {
            success((it as? Map<*, *>)?.get("total")?.toString()?.toDoubleOrNull()?.toLong() ?: 0L)
        })
    }

    val momentInfo = MutableLiveData<MomentInfo>()
    /**
     * Starts three separate requests one after another, each filling its own LiveData, so the
     * screen must not assume they finish in any set order.
     */
    fun getMomentDetails(momentId: String) {
        getMomentInfo(momentId)
        getMomentComments(momentId)
        getMomentLikes(momentId)
    }

    private fun getMomentInfo(momentId: String?) {
        http({ apiService.getMomentInfo(momentId ?: "") }, momentInfo)
    }

    val momentComments = MutableLiveData<BaseResult<MomentCommentInfo>>()
    /**
     * lastCommentId is passed on unchanged and is "0" when the caller gives none, which is what
     * getMomentDetails relies on.
     */
    fun getMomentComments(momentId: String?, lastCommentId: String = "0") {
        http({ apiService.getMomentComments(momentId ?: "", lastCommentId) }, momentComments)
    }


    val momentLikes = MutableLiveData<BaseResult<MomentLikeInfo>>()
    /**
     * The parameter is still named lastCommentId, but here it is passed as the argument of the
     * likes request, again with "0" as the default.
     */
    fun getMomentLikes(momentId: String?, lastCommentId: String = "0") {
        http({ apiService.getMomentLikes(momentId ?: "", lastCommentId) }, momentLikes)
    }

    /**
     * 点赞与取消点赞
     */
    fun setMomentLike(momentId: String?, operationType: Int, success: (Any) -> Unit) {
        // operationType is passed through as given, so the caller decides which operation it means
        // and receives the raw response in success.
        http(
            {
                apiService.setMomentLike(
                    createParams(
                        "momentId" to (momentId ?: ""),
                        "operationType" to operationType
                    )
                )
            }, onSuccess = success
        )
    }

    /**
     * 添加动态评论
     */
    fun addMomentComment(momentId: String?, replyId: String, content: String, success:(Any)->Unit) {
        // replyId and content are sent unchanged; only momentId is replaced by an empty string
        // when it is null.
        http(
            {
                apiService.addMomentComment(
                    createParams(
                        "momentId" to (momentId ?: ""),
                        "replyId" to replyId,
                        "content" to content
                    )
                )
            }, onSuccess = success
        )
    }

    fun recommendMoment(momentId: String?, recommendType:Int, success:(Any)->Unit){
        http(
            {
                // Unlike the other calls, the moment id goes as its own argument, and only
                // recommendType goes through createParams.
                apiService.recommendMoment(
                    momentId ?: "",
                    createParams("recommendType" to recommendType)
                )
            }, onSuccess = success
        )
    }

    /**
     * 删除动态
     */
    fun deleteMoment(momentId: String?, success:(Any)->Unit) {
        http({ apiService.deleteMoment(momentId ?: "") }, onSuccess = success)
    }

    /**
     * 删除评论
     */
    fun deleteMomentComments(momentId: String?, commentId: String?, success:(Any)->Unit) {
        http(
            { apiService.deleteMomentComments(commentId ?: "", momentId ?: "") },
            onSuccess = success
        )
    }

    fun navPublishMomentPage(data: MomentInfo) {
        // Rebuilds publish-page input from an existing moment so that it can be edited: label ids
        // are collected, and each viewUsers id becomes an object that carries only that id.
        val tagIds = arrayListOf<String>()
        data.label?.forEach { tagIds.add(it.labelId) }
        // scope numbers the lists as chooseType does (1 classes, 2 students, 3 teachers); the worker reads chooseType.
        val filterData = FilterData(chooseType = data.scope)
        // Only the list that matches the scope is filled; a scope outside the three known types
        // leaves every list on filterData unset.
        when (data.scope) {
            PublishMomentScope.CLASSES.type -> {
                val classList = arrayListOf<DepartmentsResponse>()
                data.viewUsers?.forEach {
                    classList.add(DepartmentsResponse(id = it))
                }
                filterData.classes = classList
            }
            PublishMomentScope.STUDENTS.type -> {
                val studentList = arrayListOf<ContactStudent>()
                data.viewUsers?.forEach {
                    studentList.add(ContactStudent(id = it))
                }
                filterData.students = studentList
            }
            PublishMomentScope.TEACHERS.type -> {
                val teacherList = arrayListOf<Teacher>()
                data.viewUsers?.forEach {
                    teacherList.add(Teacher(id = it))
                }
                filterData.publisherTeacher = teacherList
            }
        }
        //媒体内容
        val fileList = arrayListOf<PublishFile>()
        data.media?.forEach {
            val file = PublishFile()
            file.url = it.url
            file.type = it.type
            file.fileSize = it.fileSize
            // A missing duration is stored as 0.
            file.duration = it.duration ?: 0
            file.cover = it.cover
            file.videoPlayType = it.videoPlayType
            fileList.add(file)
        }
        // momentId carries the existing moment's id to the publish page, while tempId is always
        // empty and isAddGrowthRecord is always 0 here.
        navigation(
            "app/moment/publish", "pageData" to PublishMomentData(
                userId = userID,
                title = data.title,
                content = data.content,
                tempId = "",
                momentType = data.momentType,
                labelId = tagIds,
                viewScopeData = filterData,
                media = fileList,
                momentId = data.momentID,
                isAddGrowthRecord = 0
            )
        )
    }

    /**
     * 重新发布动态
     */
    fun retryPublishMoment(context: Context) {
        // Cancels every WorkManager job of the app, not only publish work, before anything is
        // rescheduled, so an earlier upload does not run beside the retry.
        WorkManager.getInstance(context).cancelAllWork()
        //删除本地缓存的文件
        FileUtils.deleteFilesInDir(momentCacheDir)
        val publishMomentData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        // If nothing is stored under KEY_PUBLISH_MOMENT, the method stops after clearing the work
        // and the cached files.
        publishMomentData?.let {
            //设置联网才能执行
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            constraints.build().run {
                val oneTimeWorkRequest =
                    OneTimeWorkRequest.Builder(PublishMomentWorker::class.java).setConstraints(this).build()
                // The new work id and the PROGRESS state are saved before enqueueing, so the
                // stored record already points at the request that will run.
                it.workId = oneTimeWorkRequest.id
                it.publishState = PublishMomentState.PROGRESS
                putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, it)
                WorkManager.getInstance(RenvivoApplication.instance).enqueue(oneTimeWorkRequest)
                // Posted after enqueueing, so observers that read the stored record see the new id
                // and state.
                eventViewModel.publishMomentEvent.postValue(true)
            }
        }
    }

    /**
     * 取消发送动态
     */
    fun cancelPublishMoment(context: Context = RenvivoApplication.instance) {
        // Clears both the pending publish and any draft, so nothing can be resumed afterwards.
        WorkManager.getInstance(context).cancelAllWork()
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)
        //删除本地缓存的文件
        FileUtils.deleteFilesInDir(momentCacheDir)
    }

    /**
     * 保存为草稿
     */
    fun cancelAndSaveDraft(context: Context = RenvivoApplication.instance) {
        WorkManager.getInstance(context).cancelAllWork()
        // Read before the key is cleared. The pending record overwrites any earlier draft, and if
        // nothing is pending the draft becomes null.
        val publishData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, publishData)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        //删除本地缓存的文件
        FileUtils.deleteFilesInDir(momentCacheDir)
    }

    fun getKanbanData(panel: Panel?): List<KanbanData> {
        val data = arrayListOf<KanbanData>()
        // A null panel yields an empty list.
        panel ?: let { return data }
        val list = arrayListOf<Kanban>()
        panel.attend?.let { list.add(it) }
        panel.studentAttend?.let { list.add(it) }
        // Pairs the collected items two per KanbanData. With both attend and studentAttend
        // present, this gives one entry with first=attend and second=studentAttend. With only
        // studentAttend present, first=studentAttend and second stays unset.
        var index = 0
        while (index < list.size) {
            val kanbanData = KanbanData()
            //第一个
            if (list.size > index) {
                kanbanData.first = list[index]
            }
            //第二个
            if (list.size > index + 1) {
                kanbanData.second = list[index + 1]
            }
            data.add(kanbanData)
            index += 2
        }
        return data
    }

}
