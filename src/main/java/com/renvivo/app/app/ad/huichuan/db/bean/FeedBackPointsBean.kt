/*
 * Room entity for one pending feedback point: the URL to call, the action, its creation time in
 * milliseconds and how many sends have failed; UploadController reads, updates and deletes these
 * rows.
 */
package com.renvivo.app.app.ad.huichuan.db.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "FeedBackPoints")
class FeedBackPointsBean {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    @ColumnInfo(name = "URL", index = true)
    var url: String? = null

    /**
     * @return 重试次数
     */
    var retryCount = 0

    /**
     * 行为 shown、clicked
     */
    var action: String = "shown"

    /**
     * 时间戳 毫秒
     */
    var timestamp: Long = 0

    constructor()

    @Ignore
    constructor(url: String?, action: String, timestamp: Long) {
        this.url = url
        this.action = action
        this.timestamp = timestamp
    }

    /**
     * 数据创建时间是否大于24小时
     *
     * @return true:大于24小时，false:小于24小时
     */
    fun isGreaterThan24Hours(): Boolean {
        // 获取当前时间的毫秒数
        val currentTimeMillis = System.currentTimeMillis()
        // Expired only when strictly more than 86,400,000 ms have passed since timestamp; e.g. a
        // timestamp of 0 counts as expired once the clock exceeds 86,400,000.
        return currentTimeMillis > timestamp + 24 * 60 * 60 * 1000
    }

    override fun toString(): String {
        return "FeedBackPointsBean(id=$id, url=$url, action='$action', timestamp=$timestamp, retryCount=$retryCount)"
    }
}
