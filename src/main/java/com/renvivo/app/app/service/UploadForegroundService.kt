/*
 * Runs one file upload, picked by the intent's "id" extra, as a foreground service. The service
 * enqueues the upload as unique WorkManager work named after the id, observes that work's state
 * and mirrors it into notification 1001. It stops itself when the work succeeds, fails or is
 * cancelled. The fields id, observer and liveData tie the start path to the observer callbacks and
 * to onDestroy. When the id is missing or has no known task, the service stops at once.
 */
package com.renvivo.app.app.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.notificationManager
import java.util.concurrent.TimeUnit

class UploadForegroundService : Service() {
    private val tag = "UploadForegroundService"
    /**
     * Id of the upload being shown; each start overwrites it, and the FAILED and CANCELLED
     * branches read it back to look up the task's last progress.
     */
    private var id = 0L
    private var observer: Observer<List<WorkInfo>>? = null
    private var liveData: LiveData<List<WorkInfo>>? = null
    private val notificationId = 1001
    private val notificationChannelId = "app_push_mute"
    private lateinit var workManager: WorkManager
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        ALog.eToFile(tag, "onCreate")
        // Cached instance, used later to look up the unique work's LiveData.
        workManager = WorkManager.getInstance(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ALog.eToFile(tag, "onStartCommand")
        // A missing intent or extra yields 0, which the check below rejects.
        id = intent?.getLongExtra("id", 0) ?: 0
        val task = PblUploadFileWorker.getUploadTask(id)
        // Both a positive id and a task registered with PblUploadFileWorker are required; anything
        // else takes the stop path.
        if(id > 0 && task != null){
            // Promotes the service with an ongoing notification that starts from the task's stored
            // progress.
            startForeground(notificationId, createNotification("文件上传中", "准备上传文件...", task.progress, true))
            val work = OneTimeWorkRequest.Builder(PblUploadFileWorker::class.java)
                .setInputData(workDataOf("id" to id))
                .addTag(id.toString())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10 * 1000, TimeUnit.MILLISECONDS)
                .build()
            // The unique name is the id string, and KEEP drops this request while work with that
            // name is still unfinished. A repeated or redelivered start for the same id therefore
            // observes the existing upload instead of starting a second one.
            WorkManager.getInstance(app).enqueueUniqueWork(
                id.toString(),
                ExistingWorkPolicy.KEEP,
                work
            )
            PblUploadFileWorker.notifyTaskCount()
            // Only the latest observer, its LiveData and id are kept in fields; an earlier observer
            // is unregistered first, and onDestroy unregisters the latest one.
            observer?.let { liveData?.removeObserver(it) }
            observer = object : Observer<List<WorkInfo>> {
                override fun onChanged(work: List<WorkInfo>) {
                    ALog.dToFile(tag, "onChanged ${work.map { "state:${it.state}, progress:${it.progress}" }}")
                    // Only the first WorkInfo of the unique name drives the notification.
                    work.firstOrNull()?.run {
                        when(state) {
                            WorkInfo.State.SUCCEEDED -> {
                                // Progress 100 and not ongoing, so the user can swipe the final
                                // notice away.
                                updateNotification("文件上传完成", "文件已成功上传", 100, false)
                                finishUpload(startId)
                            }
                            WorkInfo.State.FAILED -> {
                                // The worker's failure text comes from the "error" key of its
                                // output data; without it a generic message is shown.
                                val errorMessage = outputData.getString("error") ?: "未知错误"
                                val task = PblUploadFileWorker.getUploadTask(this@UploadForegroundService.id)
                                updateNotification("文件上传失败", "上传出错: $errorMessage", task?.progress ?: 0, false)
                                finishUpload(startId)
                                return
                            }
                            WorkInfo.State.CANCELLED -> {
                                val task = PblUploadFileWorker.getUploadTask(this@UploadForegroundService.id)
                                updateNotification("文件上传取消", "任务已取消", task?.progress ?: 0, false)
                                finishUpload(startId)
                                return
                            }
                            WorkInfo.State.RUNNING -> {
                                // The worker reports its percentage under "realProgress",
                                // defaulting to 0. For example, 42 shows "上传进度: 42%" and a bar at
                                // 42 of 100.
                                val progress = progress.getInt("realProgress", 0)
                                updateNotification("文件上传中", "上传进度: $progress%", progress, true)
                            }
                            else -> {}
                        }
                    }
                }

            }
            liveData = workManager.getWorkInfosForUniqueWorkLiveData(id.toString()).also {
                // observeForever has no lifecycle to end it, so the observer must be removed by
                // hand, which the start path and onDestroy both do.
                it.observeForever(observer as Observer<List<WorkInfo>>)
            }
            // If the process is killed, the system restarts the service with this same intent, so
            // the id is read again.
            return START_REDELIVER_INTENT
        }else{
            ALog.eToFile(tag, "Missing data, stopping service.")
            // stopSelf() without a startId stops the service even if other starts are pending.
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * 获取通知点击时的PendingIntent
     * @return PendingIntent
     */
    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(this, HomeActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a service; CLEAR_TASK makes
            // HomeActivity the only activity in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Route of the upload list page, handed to HomeActivity.
            putExtra("routerPath", "app/pbl/materialsUploadList")
        }
        // Request code 0 with UPDATE_CURRENT makes every notification share one PendingIntent,
        // updated in place.
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(this, 0, intent, flag)
    }

    /**
     * 创建通知
     * @param title String 通知标题
     * @param text String 通知内容
     * @param progress Int 进度
     * @param isOnGoing Boolean 是否持续显示
     * @return Notification 通知对象
     */
    private fun createNotification(title: String, text: String, progress: Int, isOnGoing: Boolean): Notification {
        // 构建通知对象
        return NotificationCompat.Builder(app, notificationChannelId)
            // 通知标题
            .setContentTitle(title)
            // 通知内容
            .setContentText(text)
            // 通知图标
            .setSmallIcon(R.mipmap.logo)
            // 通知优先级
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // 点击通知跳转到指定页面
            .setContentIntent(getPendingIntent())
            // 设置为静默模式
            .setSound(null)
            .setVibrate(longArrayOf(0L))
            .setOngoing(isOnGoing)  // 进行中时不可滑动删除
            .setProgress(100, progress, false)  // 进度范围 0-100
            // 创建通知对象
            .build()
    }

    /**
     * 更新通知
     * @param title String 标题
     * @param text String 内容
     */
    private fun updateNotification(title: String, text: String, progress: Int, isOnGoing: Boolean) {
        // 获取通知管理器
        notificationManager?.notify(
            notificationId,
            // 更新通知内容
            createNotification(title, text, progress, isOnGoing)  // 更新通知
        )
    }

    private fun finishUpload(startId: Int) {
        // DETACH leaves the final success, failure or cancel notification visible after the
        // service leaves the foreground.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        // Stops only if startId is the latest start, so a newer upload start keeps the service
        // alive.
        stopSelf(startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the last observer; without this it would outlive the service.
        observer?.let {
            liveData?.removeObserver(it)
        }
        ALog.eToFile(tag, "Service destroyed.")
    }
}
