/*
 * Describes one file queued for upload and builds the storage key it is uploaded under. Keys are
 * built from an environment prefix, the directory type, optional school, role and user segments,
 * the current date and a millisecond timestamp. The file suffix comes from the most processed
 * local copy: the compressed file, else the cached file, else the original. Each generate method
 * returns early once its key is set. deleteCacheFile removes the derived local files and never
 * deletes the path held in filePath.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import java.util.Locale

data class PublishFile(
    var filePath: String = "",
    var fileId: Long = 0,
    var dirType: String = "moment",
    var cacheFilePath: String = "",// 缓存文件（临时文件）
    var compressFilePath: String = "",// 压缩文件
    var coverFilePath: String = "",// 封面文件
    var key: String = "",
    var coverKey: String = "",
    var compressSuccessFlag: Boolean = false,
    var upSuccessFlag: Boolean = false,
    var upFailedFlag: Boolean = false,
    var error: String? = null,
    var type: Int = 1,// 文件类型
    var fileSize: Long = 0,
    var fileName: String? = null,
    var cover: String = "",
    var url: String = "",
    var videoPlayType: Int = 2,// 视频播放类型
    var duration: Long = 0,// 时长
    var progress: Int = 0,
) {

    override fun toString(): String {
        return gson.toJson(this)
    }

    /**
     * Equality and hashCode use only fileId. Entries with different paths but the same fileId
     * count as equal in sets and lookups, and entries left at the default id 0 all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublishFile

        if (fileId != other.fileId) return false

        return true
    }

    override fun hashCode(): Int {
        return fileId.hashCode()
    }

    /**
     * The debug flag decides whether keys start with "test/" or "prod/".
     */
    private fun env(): String {
        return if (isDebug) "test/" else "prod/"
    }

    private fun schoolId(): String {
        return if (schoolId.isEmpty()) "" else "${schoolId}/"
    }

    private fun userId(): String {
        return if (userID.isEmpty()) "" else "${userID}/"
    }

    private fun role(): String {
        return if (isParentApp) "parent/" else "teacher/"
    }

    private fun date(): String {
        return millis2String(pattern = "yyyy-MM-dd")
    }

    private fun time(): String {
        return millis2String(pattern = "yyyyMMddHHmmssSSS")
    }

    /**
     * The default path picks compressFilePath, then cacheFilePath, then filePath. For example,
     * with no compressed file and cacheFilePath "a/b.MP4", the suffix comes from b.MP4 and is
     * lowercased with the default locale.
     */
    private fun suffix(
        path: String = if (compressFilePath.isEmpty()) {
            if (cacheFilePath.isEmpty()) {
                filePath
            } else {
                cacheFilePath
            }
        } else {
            compressFilePath
        }
    ): String {
        return getFileSuffix(path).lowercase(Locale.getDefault())
    }

    /**
     * 生成新文件名称
     */
    fun generateKey(
        path: String = if (compressFilePath.isEmpty()) {
            if (cacheFilePath.isEmpty()) {
                filePath
            } else {
                cacheFilePath
            }
        } else {
            compressFilePath
        }
    ) {
        // The early return keeps an existing key, so calling this again does not change where the
        // file is uploaded.
        if (key.isNotEmpty()) return
        // Eight random characters after the time keep keys apart within one millisecond.
        key =
            "${env()}${dirType}/${schoolId()}${role()}${userId()}${date()}/${time()}${generateRandomString(8)}${suffix(path)}"
    }

    /**
     * 生成新文件封面名称
     */
    fun generateCoverKey() {
        if (coverKey.isNotEmpty()) return
        // Unlike the file key, the cover key has no random part and always ends in .jpg.
        coverKey = "${env()}${dirType}/${schoolId()}${role()}${userId()}${date()}/${time()}.jpg"
    }

    /**
     * 生成教学资料名称
     */
    fun generatePblKey(index: Int = 0) {
        if (key.isNotEmpty()) return
        // Material keys leave out the school, role and user segments and put the index before the
        // time, so index 2 gives "…/material/<date>/2_<time><random><suffix>".
        key =
            "${env()}${dirType}/material/${date()}/${index}_${time()}${generateRandomString(8)}${suffix()}"
    }

    fun generateCameraFrameKey(platform: Int = 0, liveId: String = "") {
        if (key.isNotEmpty()) return
        // Camera frame keys are grouped by liveId and platform instead of dirType.
        key =
            "${env()}camera/${liveId}_${platform}/${date()}/${time()}${generateRandomString(8)}${suffix()}"
    }

    /**
     * 删除临时文件
     */
    fun deleteCacheFile() {
        // A derived file is deleted only when its path is set and differs from filePath, so the
        // original file is kept.
        if (cacheFilePath.isNotEmpty() && filePath != cacheFilePath) {
            val result = FileUtils.delete(cacheFilePath)
            ALog.eToFile("PublishFile", "删除文件 result：$result path: $cacheFilePath")
        }
        if (coverFilePath.isNotEmpty() && filePath != coverFilePath) {
            val result = FileUtils.delete(coverFilePath)
            ALog.eToFile("PublishFile", "删除文件 result：$result path: $coverFilePath")
        }
        // The compressed file is also skipped when it shares cacheFilePath, because the first
        // block already handled that path.
        if (compressFilePath.isNotEmpty() && filePath != compressFilePath && cacheFilePath != compressFilePath) {
            val result = FileUtils.delete(compressFilePath)
            ALog.eToFile("PublishFile", "删除文件 result：$result path: $compressFilePath")
        }
    }
}
