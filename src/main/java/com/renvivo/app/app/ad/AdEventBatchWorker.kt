/*
 * Runs the teacher-benefit ad event flush in the background through WorkManager. enqueue schedules
 * a one-time request under a fixed unique name, and that request waits for a network connection
 * before it runs. When it runs, doWork hands control to
 * TeacherBenefitAdEventQueue.flushFromWorker.
 */
package com.renvivo.app.app.ad

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.renvivo.app.app.utils.log.ALog

class AdEventBatchWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        ALog.dToFile(TAG, "worker started")
        // Result.success is returned as soon as this call returns, so the worker never asks
        // WorkManager for a retry.
        TeacherBenefitAdEventQueue.flushFromWorker()
        ALog.dToFile(TAG, "worker completed")
        return Result.success()
    }

    companion object {
        private const val TAG = "AdEventBatchQueue"
        private const val UNIQUE_WORK_NAME = "passive-ad-event-background-flush"

        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<AdEventBatchWorker>()
                    .setConstraints(
                            Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build(),
                    )
                    .build()
            // KEEP leaves any pending or running job with the same name in place and drops this
            // request, so repeated calls do not stack up flushes.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    UNIQUE_WORK_NAME,
                    ExistingWorkPolicy.KEEP,
                    request,
            )
            ALog.dToFile(TAG, "flush trigger=background worker scheduled")
        }
    }
}
