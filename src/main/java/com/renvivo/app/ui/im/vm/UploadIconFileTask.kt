/*
 * Uploads a file through VolcengineFileUploader under the im directory type and returns the URL
 * that the upload sets on the PublishFile. A null file gives empty paths rather than an exception
 * here.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import java.io.File

private class UploadIconFileTask(
    private val file: File?
) : () -> String {
    override fun invoke(): String {
        val publishFile = PublishFile().apply {
            dirType = "im"
            compressFilePath = file?.absolutePath.orEmpty()
            filePath = file?.absolutePath.orEmpty()
        }
        VolcengineFileUploader().startUpload(publishFile)
        return publishFile.url
    }
}
