/*
 * Backs the PBL material screen. It loads the project list and the grade and class tree, and keeps
 * the user's chosen grade, class and project. It turns the picked media into a PblTask that is
 * handed to PblUploadFileWorker. The other methods pass task queries, retries and deletes on to
 * that worker, and turn progress, time and state into text and colors for list rows.
 * mSelectedProject and mSelectedClass are read when addMaterials runs, so they must be set before
 * it is called.
 */
package com.renvivo.app.ui.pbl.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblProject
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.data.model.bean.pbl.UploadPblFileTaskData
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject

class PblViewModel : BaseViewModel() {

    //年级和班级响应数据
    val mClassResponse = MutableLiveData<List<DepartmentsResponse>>()

    //项目响应数据
    val mProjects = MutableLiveData<BaseResult<PblProject>>()

    //年级和班级多级联动
    val mGradeAndClassDataProvider = GradeAndClassDataProvider()


    //选择的年级
    var mSelectedGrade: DepartmentsResponse? = null

    //选择的班级
    var mSelectedClass: DepartmentsResponse? = null

    //选择的项目
    var mSelectedProject: PblProject? = null

    //我的pbl项目
    var mClassProjects: MutableList<PblProject>? = null

    //存储任务的展开状态
    val mTaskFoldState: MutableMap<Long, Boolean> by lazy { mutableMapOf<Long, Boolean>() }


    /**
     * Sends two requests that do not depend on each other. Projects go to mProjects, and the class
     * tree is filtered before it is posted.
     */
    fun getProjects() {
        //获取我的项目列表，多级联动的数据——班级列表
        http({
            apiService.getPblProjects()
        }, mProjects)
        http({
            apiService.getGradeAndClass()
        }, onSuccess = { it ->
            mClassResponse.postValue(it.children?.filter { !it.children.isNullOrEmpty() }?.toMutableList() ?: mutableListOf())

        })

    }

    //添加任务
    fun addMaterials(
        medias: List<LocalMedia>,
        isMerge: Int,
        observationId: String?,
        caption: String,
        needCompress: Boolean,
        videoCompressQuality: Int,
        videoCompressBitrate: Int
    ) {

        //创建上传的文件对象列表
        val timeString=millis2String(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
        // The task id is the 17-digit timestamp text read as a number. getTaskTimeStr later turns
        // this id back into a readable time.
        val taskId = (timeString).toLong()

        // Each file id appends its index to the timestamp as text, so index 12 adds two digits.
        val list = medias.mapIndexed { index, media ->
            val fileId = (timeString + index).toLong()
            // A ratio above 1, meaning wider than tall, gives 2. Any ratio at or below 1,
            // including 0, gives 1.
            val videoPlayType = if (media.cropResultAspectRatio > 1f) 2 else 1
            // Converts milliseconds to seconds, so 8200 becomes 8.
            val duration = media.duration / 1000
            PublishFile(
                fileId = fileId,
                filePath = media.realPath!!,
                dirType = "pbl",
                type = 2,
                videoPlayType = videoPlayType,
                fileName = media.fileName,
                fileSize = media.size,
                duration = duration
            )
        }.toMutableList()

        //定义上传的参数
        val bizData = JSONObject().also {
            // JSONObject.put with a null value removes the key, so with no selection the projectId
            // or deptId key is absent from bizData.
            it.put("projectId", mSelectedProject?.projectId)
            it.put("deptId", mSelectedClass?.id)
            it.put("observationId", observationId)
            it.put("isMerge", isMerge)
        }.toString()

        val attributes = JSONObject().also {
            it.put("caption", caption)
        }.toString()

        //开启任务
        val task = PblTask(
            id = taskId,
            uploadFiles = list,
            needCompress = needCompress,
            videoCompressQuality = videoCompressQuality,
            videoCompressBitrate = videoCompressBitrate,
            bizData = bizData,
            attributes = attributes
        )
        // Every upload, compression and retry step after this point is handled by the worker.
        PblUploadFileWorker.addUploadTask(task)
    }

    //查询所有的上传任务
    fun findAllUploadTask() = PblUploadFileWorker.findAllUploadTask()

    //查询正在上传的任务
    fun findUploadingTask(task: UploadPblFileTaskData = findAllUploadTask()) =
        PblUploadFileWorker.findUploadingTask(task)

    //获取指定的上传任务
    fun getUploadTask(id: Long) = PblUploadFileWorker.getUploadTask(id)

    //重新上传任务
    fun reUploadFileWork(pblTask: PblTask) {
        PblUploadFileWorker.reUploadFileWork(pblTask)
    }

    //删除上传任务
    fun deleteUploadFileWork(id: Long) {
        PblUploadFileWorker.deleteUploadFileWork(id)
    }

    //文件的上传进度
    fun getFileProgress(item: PublishFile): String =
        byte2FitMemorySize(item.fileSize).let { size ->
            "${if (item.upSuccessFlag) size else byte2FitMemorySize(item.fileSize / 100 * item.progress)}/${size}"
        }


    //获取 时间
    fun getTaskTimeStr(item: PblTask) =
        string2String((item.id).toString(), "yyyyMMddHHmmssSSS", "yyyy-MM-dd HH:mm:ss")

    /**
     * WAITING, PAUSED and SUCCESS get fixed labels. Any other state, such as PROGRESS or FAILED,
     * shows the progress passed in, so 42 becomes "42%".
     */
    fun getTaskStatusStr(pblTask: PblTask, progress: Int) = when (pblTask.state) {
        PblFileState.WAITING -> "待上传"
        PblFileState.PAUSED -> "已暂停"
        PblFileState.SUCCESS -> "已完成"
        else -> "$progress%"
    }

    /**
     * Only PROGRESS and FAILED have their own colors, and every other state shares ff999999.
     */
    fun getTaskStatusColor(item: PblTask) = when (item.state) {
        PblFileState.PROGRESS -> R.color.ff598bfc.getColor()
        PblFileState.FAILED -> R.color.ffff7878.getColor()
        else -> R.color.ff999999.getColor()
    }

    /**
     * Success is checked before failure, so a file flagged both ways shows as done.
     */
    fun getFileStatusStr(item: PublishFile) = if (item.upSuccessFlag) "已完成"
    else if (item.upFailedFlag) "上传失败" else "${item.progress}%"

    /**
     * Only failed files change color, and success and in-progress files look the same.
     */
    fun getFileStatusColor(item: PublishFile) =
        (if (item.upFailedFlag) R.color.ffff7878.getColor() else R.color.ff999999.getColor())
}
