/*
 * Holds one entry parsed from JSON, the key sourceId filling sourceID, and implements StarredItem
 * with a starred flag that stays mutable after parsing. Equality and hashing use sourceID alone,
 * so entries that share a sourceID collapse into one in sets and maps.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class CloudSources(
    val file: File?,
    val fileId: String,
    val isFolder: Int,
    val name: String,
    val parentId: String,
    @SerializedName("sourceId") override val sourceID: String, val type: Int,
    val updateTime: String, val visitTime: String, val ownerId: String, val owner: Owner, val institution: Institution?,
    override var starred: Boolean
) : StarredItem {
    /**
     * Falls back to name when file or its originName is missing.
     */
    val fileName: String
        get() = file?.originName ?: name

    /**
    文件的后缀名称
     */
    val ext: String
        get() = file?.ext ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CloudSources
        if (sourceID != other.sourceID) return false
        return true
    }

    override fun hashCode(): Int {
        return sourceID.hashCode()
    }
}
