/*
 * Holds one attachment of a moment being published: its local, copied, compressed and cover paths,
 * upload outcome flags and a cloud storage key. generateHuaWeiKey builds that key from build type,
 * institution, staff mobile and today's date, so user data should be loaded first.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.ext.getFileSuffix
import com.blankj.utilcode.util.TimeUtils
import java.io.File

/**
 * 动态的单个文件
 */
class PublishMomentFile : BasePublishMomentFile() {
    var fileId: Long = 0     // 附件id
    var filePath = ""        // 文件本地路径
    var cacheFilePath = ""   // 文件拷贝路径
    var compressFilePath = ""// 压缩文件路径
    var coverFilePath = ""   // 封面文件路径
    var hwKey = ""           // 华为云key
    var upSuccessFlag = false
    var upFailedFlag = false
    /**
     * A release build with path "/x/a.jpg" gives
     * "prod/moment/<instID>/teacher/<mobile>/<yyyyMMdd>/a.jpg"; a missing instID or mobile leaves
     * that segment empty.
     */
    fun generateHuaWeiKey(path: String = filePath) {
        val fileSuffix = getFileSuffix(path)
        var filename = if (path.isEmpty()) "" else File(path).name
        val staffId = getAppViewModel().userData.value?.staffInfo?.mobile
        hwKey = buildString {
            if (isDebug())  append("test/") else append("prod/")
            append("moment/")
            append( "${getAppViewModel().userData.value?.instInfo?.instID ?: ""}/")
            append( "teacher/")
            append( "${staffId ?: ""}/")
            append( TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))+"/")
            //文件名长度大于0直接使用 否则自己生成
            if (filename.isEmpty()){
                // With an empty path, the name is the current epoch milliseconds plus whatever
                // suffix getFileSuffix returns.
                filename= "${System.currentTimeMillis()}.$fileSuffix"
            }
            append(filename)
        }
    }

    /**
     * fileId is not included in this text.
     */
    override fun toString(): String {
        return "PublishMomentFile(filePath='$filePath', cacheFilePath='$cacheFilePath', compressFilePath='$compressFilePath', coverFilePath='$coverFilePath', hwKey='$hwKey', upSuccessFlag=$upSuccessFlag, upFailedFlag=$upFailedFlag)"
    }

}
