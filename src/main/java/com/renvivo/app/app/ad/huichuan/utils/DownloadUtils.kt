/*
 * Prompts for an APK download, fetches the file in the background and opens the system installer
 * on it. A process-wide map tracks each URL: a missing entry means not downloaded, an empty string
 * means a download is running, and a path means a finished file. Both public entry points hand
 * finished files to installApk.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ReactNativeBlobUtil.Utils.FileProvider
import com.renvivo.app.app.ad.huichuan.view.DownloadTipsDialog
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.net.URL
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadUtils {

    private val downloadTask: HashMap<String, String> = HashMap()

    fun getDownloadTask() = downloadTask

    /**
     * This is set when the prompt is shown and cleared by its callback. A second call while the
     * prompt is open therefore only runs onClick.
     */
    private var isDialogShowing = false

    fun downloadApk(
        context: Context, apkName: String, apkUrl: String, onClick: (() -> Unit)? = null
    ) {
        val apkUri = downloadTask[apkUrl]
        if (apkUri != null) {
            val apkFile = File(apkUri)
            // An empty entry names no existing file, so a running download falls through to the
            // prompt.
            if (apkFile.exists()) {
                installApk(context, Uri.fromFile(apkFile))
                onClick?.invoke()
                return
            }
        }
        if (isDialogShowing) {
            onClick?.invoke()
            return
        }
        // The prompt needs a live Activity. Any other context returns without calling onClick.
        if (context !is Activity || context.isFinishing) {
            return
        }
        DownloadTipsDialog(context, apkName, apkUrl) { downloadOrNot ->
            isDialogShowing = false
            onClick?.invoke()
            // apkUri was read before the prompt opened. If a download was already running (an
            // empty entry), agreeing does not start a second one.
            if (downloadOrNot && apkUri != "") {
                downloadAndInstallApk(context, apkUrl)
            }
        }.show()
        isDialogShowing = true
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun downloadAndInstallApk(
        context: Context, apkUrl: String
    ) {
        val apkUri = downloadTask[apkUrl]
        if (apkUri != null && apkUri.isNotEmpty()) {
            val apkFile = File(apkUri)
            if (apkFile.exists()) {
                installApk(context, Uri.fromFile(apkFile))
                return
            }
        }
        // an empty path marks a download in progress
        downloadTask[apkUrl] = ""
        GlobalScope.launch {
            // The file name comes from the URL's hash, so the same URL reuses one file. If
            // external app storage is unavailable, the internal filesDir is used instead.
            val apkFile = File(context.getExternalFilesDir(null) ?: context.filesDir, "${apkUrl.hashCode()}.apk")
            try {
                URL(apkUrl).openStream().use { input ->
                    apkFile.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: Exception) {
                ALog.dToFile("HuiChuan", "download apk failed: ${e.message}")
                // Removing the entry on failure lets a later call retry instead of treating the
                // download as still running.
                apkFile.delete()
                withContext(Dispatchers.Main) {
                    downloadTask.remove(apkUrl)
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                downloadTask[apkUrl] = apkFile.path
                installApk(context, Uri.fromFile(apkFile))
            }
        }
    }

    private fun installApk(context: Context?, apkUri: Uri) {
        ALog.dToFile(
            "HuiChuan",
            "installApk apkUri: $apkUri"
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val packName = "${context?.packageName}.provider"
        var apkFile: File? = null
        apkUri.path?.let {
            apkFile = File(it)
        }
        if (context == null || apkFile == null) {
            return
        }
        // The FileProvider content URI replaces the file URI set above, and the read grant lets
        // the installer open it.
        intent.setDataAndType(
            FileProvider.getUriForFile(context, packName, apkFile!!),
            "application/vnd.android.package-archive"
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

}
