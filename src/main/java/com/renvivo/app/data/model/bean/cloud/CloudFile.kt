/*
 * Holds one cloud-disk file task: its local paths, remote storage keys, upload state and server
 * metadata. generateKey builds key and coverKey from the current user, institution, space type and
 * the current time. deleteCacheFile removes the local cache, cover and compressed copies. Identity
 * rests only on id, so two instances with the same id count as the same file in sets and maps.
 */
package com.renvivo.app.data.model.bean.cloud

import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import java.util.UUID

/**
 * The default id is the current time as a 17-digit yyyyMMddHHmmssSSS number, which fits in a Long.
 * Two instances created in the same millisecond get equal ids and so compare equal.
 */
class CloudFile(
    //默认当作id使用
    var id: Long =millis2String(System.currentTimeMillis(), "yyyyMMddHHmmssSSS").toLong(),
    // 任务id
    var workId: UUID? = null,
    // 文件路径，上传本地文件或者从相册获取的文件路径
    var filePath: String= "",
    // 文件类型
    var fileType: FileType = FileType.UNKNOWN,
    // 文件Id 创建文件后用于唯一标识文件的Id
    var fileId: String = "",
    //文件所在目录Type，用于网络服务保存目录，上传后返回
    var dirType: String = "cloud",
    // 缓存文件路径
    var cacheFilePath: String = "",
    //压缩文件路径，用于上传图片后的数据上传
    var compressFilePath: String = "",
    //视频封面文件路径
    var coverFilePath: String = "",
    //华为云存储路径
    var key: String = "",
    //华为云存储视频封面路径
    var coverKey: String = "",
    // 空间类型 我的空间 学校资料
    var spaceType: CloudSpaceType = CloudSpaceType.MY_SPACE,
    // 文件状态
    var state: CloudFileState = CloudFileState.WAITING,
    // 错误信息
    var error: String = "",
    // 进度，仅仅用于上传文件
    var progress: Int = 0,
    // 文件大小
    var fileSize: Long = 0,
    // 封面地址 用于展示视频或图片，文件夹没有
    var coverUrl: String = "",
    //文件地址，例如图片地址，视频地址，文件夹没有
    var url: String = "",
    //视频播放模式
    var videoPlayType: Int = 2,
    //视频时长 视频长度
    var duration: Long = 0,
    //文件的扩展名
    var ext: String = "",
    //华为云存储返回的hash
    var hash: String = "",
    //云盘文件名称
    var name: String = "",
    //云盘文件父Id;
    var parentId: String = "",
    var mime: String = "",
    val bucketCode: String = "cloud_disk",
    //任务创建时间
    var createTime: Long = System.currentTimeMillis()
) {

    /**
     * 主动生成key
     */
    fun generateKey(path: String = compressFilePath.ifEmpty { cacheFilePath.ifEmpty { filePath } }) {
        // Returns early only when both keys are already set. If just one is set, both are
        // regenerated and the existing one is overwritten.
        if (key.isNotEmpty() && coverKey.isNotEmpty()) return
        //根据mime来获取
        var suffix = when {
            // The gif check must come before the general image check, or gifs would get .jpg. For
            // example, "image/png" gives ".jpg" and "video/quicktime" gives ".mp4". Any other mime
            // uses the suffix of path, which defaults to the first non-empty of the compressed,
            // cache and original file paths.
            mime.startsWith("image/gif") -> {
                ".gif"
            }
            //其他图片 统一都是 jpg
            mime.startsWith("image/") -> {
                ".jpg"
            }
            mime.startsWith("video/") -> {
                ".mp4"
            }
            else -> {
                //获取原文件后缀
                getFileSuffix(path)
            }
        }
        //用户id
        var userId = if (isParentApp()) {
            // The parent app uses the account id and the other app uses the staff mobile. With no
            // user data, the user segment becomes empty.
            getUserData()?.parentInfo?.accID
        } else {
            getUserData()?.staffInfo?.mobile
        }
        // Segments go in this order: environment folder, institution id, space type, role folder,
        // user id, day folder, then a millisecond timestamp, 8 random characters and the suffix.
        // The random part keeps keys apart when two are made in the same millisecond.
        key = "unicorn_api/${if(isDebug()) "test/" else "prod/"}cloud-disk/temp/${(getUserData()?.instInfo?.instID
                ?: "")}/${spaceType.type}/${(if (isParentApp()) "parent/" else "teacher/")}${(userId
                ?: "")}/${millis2String(pattern = "yyyyMMdd")}/" +
                "${millis2String(pattern = "yyyyMMddHHmmssSSS")}${generateRandomString(8)}${suffix}"
        // The cover key has no space-type segment and always ends in .jpg. It is regenerated
        // together with key, even for files that are not video.
        coverKey = "${if(isDebug()) "test/" else "prod/"}moment/${(getUserData()?.instInfo?.instID
                ?: "")}/${(if (isParentApp()) "parent/" else "teacher/")}${(userId
                ?: "")}/${millis2String(pattern = "yyyyMMdd")}/" +
                "${millis2String(pattern = "yyyyMMddHHmmssSSS")}${generateRandomString(8)}.jpg"
    }

    /**
     * 删除缓存文件
     */
    fun deleteCacheFile() {
        // Each path is deleted and logged on its own, so a failed delete does not stop the others.
        val result = FileUtils.delete(cacheFilePath)
        ALog.eToFile("CloudViewModel", "删除文件 result：$result path: $cacheFilePath")

        val resultCover = FileUtils.delete(coverFilePath)
        ALog.eToFile("CloudViewModel", "删除文件 result：$resultCover path: $coverFilePath")

        val resultCompress = FileUtils.delete(compressFilePath)
        ALog.eToFile("CloudViewModel", "删除文件 result：$resultCompress path: $compressFilePath")
    }

    override fun toString(): String {
        return "CloudFile(id=$id, workId=$workId, filePath='$filePath', fileType=$fileType," +
                " fileId='$fileId', dirType='$dirType'," +
                " cacheFilePath='$cacheFilePath', compressFilePath='$compressFilePath', coverFilePath='$coverFilePath'," +
                " hwKey='$key', hwCoverKey='$coverKey', spaceType=$spaceType," +
                " state=$state, error='$error', progress=$progress, fileSize=$fileSize, coverUrl='$coverUrl'," +
                " url='$url', videoPlayType=$videoPlayType," +
                " duration=$duration, ext='$ext', hash='$hash', name='$name', parentId='$parentId'" +
                ", mime='$mime')"
    }

    /**
     * Equality and hash use only id, so changes to state, paths or progress never move an instance
     * within a set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CloudFile
        return id == other.id
    }


    override fun hashCode(): Int {
        return id.hashCode()
    }
}
