/*
 * Describes one system message with category, title, content, link, icon and type, all nullable
 * and defaulting to null; Gson fills cateID from the JSON key cateId.
 */
package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

data class SysMessageItem(
    @SerializedName("cateId")
    val cateID: Long? = null,
    val cateName: String? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val extras: String? = null,
    val id: Long? = null,
    val link: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val type: Int? = null,
)
