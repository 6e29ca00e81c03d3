/*
 * Uploads a local icon file into the "im" directory through VolcengineFileUploader and returns the
 * url held by the PublishFile afterwards.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import java.io.File

class UploadIconTask(private val iconFile: File?) : () -> String {
    override fun invoke(): String {
        val volcengineFileUploader = VolcengineFileUploader()
        val publishFile = PublishFile().apply {
            dirType = "im"
            // Both the compressed and original paths name the same file, and a null file leaves
            // both paths empty.
            compressFilePath = iconFile?.absolutePath ?: ""
            filePath = iconFile?.absolutePath ?: ""
        }
        volcengineFileUploader.startUpload(publishFile)
        // The url is read as soon as startUpload returns, and whatever it holds at that point is
        // what gets returned.
        return publishFile.url
    }
}
