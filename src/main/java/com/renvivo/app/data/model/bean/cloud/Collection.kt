/*
 * Holds one starred record parsed from JSON, with SerializedName mapping each Id-suffixed key to
 * an ID-suffixed property; createTime and file default to null. The display name comes from the
 * attached file's originName or else from name, and the starred flag stays mutable after parsing.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class Collection(
    val createTime: String? = null,
    @SerializedName("createUserId") val createUserID: Long,
    val delFlag: Long,
    val file: File? = null,
    @SerializedName("fileId") val fileID: String,
    val id: Long,
    @SerializedName("instId") val instID: Long,
    val isFolder: Int,
    val name: String,
    val owner: Owner,
    val institution: Institution?,
    @SerializedName("ownerId") val ownerID: Long,
    @SerializedName("parentId") val parentID: Long,
    val parentPath: String,
    val size: Long,
    @SerializedName("sourceId") override val sourceID: String,
    override var starred: Boolean,
    val starredTime: String,
    val type: Int,
    val updateTime: String,
    @SerializedName("userId") val userID: Long,
    val visitTime: String
): StarredItem {
    val fileName: String
        get() = file?.originName ?: name
    /**
    文件的后缀名称
     */
    // Gives an empty string, never null, when file or its ext is missing.
    val ext: String
        get() = file?.ext ?: ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Collection
        // Only sourceID is compared, so records with different id or userID but the same sourceID
        // are equal; hashCode matches this.
        if (sourceID != other.sourceID) return false
        return true
    }

    override fun hashCode(): Int {
        return sourceID.hashCode()
    }
}
