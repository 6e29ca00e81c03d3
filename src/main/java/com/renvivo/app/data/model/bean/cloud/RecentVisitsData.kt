/*
 * Holds one recently visited cloud resource, with Gson mapping JSON keys such as fileId and
 * sourceId onto these properties, and exposes sourceID and a mutable starred flag through
 * StarredItem.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

/**
 * 最近访问
 */
data class RecentVisitsData(

    val createTime: String,      //资源创建时间
    val file: File?,
    // The file id
    @SerializedName("fileId")
    val fileID: String,
    val ignoreInRecent: Long,    //用于标识资源是否被忽略
    // The institution id
    @SerializedName("instId")
    val instID: Long,
    val operlogType: Int,        //最近一次操作日志类型
    val source: CloudSources,    //资源类型
    // The resource id
    @SerializedName("sourceId")
    override val sourceID: String,
    override var starred: Boolean,
    val starredTime: String? = null,    //收藏时间
    val type: Int,               //资源类型
    val updateTime: String,      //资源更新时间
    // The user id
    @SerializedName("userId")
    val userID: Long,
    val visitTime: String,

    val owner: Owner,
    val institution: Institution?,

) :StarredItem{
    /**
     * Uses the file's originName when one is present, and otherwise falls back to source.name, so
     * a record without a file still gets a label.
     */
    val fileName: String
        get() = file?.originName ?: source.name

    /**
     * An empty string means no extension is known, either because file is null or because its ext
     * is null.
     */
    val ext: String
        get() = file?.ext ?: ""

    /**
     * Equality uses only sourceID, so two visits to the same resource with different visit times
     * or starred states are equal and collapse in sets; toggling starred never changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecentVisitsData

        return sourceID == other.sourceID
    }

    override fun hashCode(): Int {
        return sourceID.hashCode()
    }
}
