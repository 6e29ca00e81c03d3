package com.renvivo.app.app.network

import com.google.gson.annotations.SerializedName

/**
 * 公共返回值
 */
data class BaseResult<T>(
    @SerializedName(value = "data", alternate = ["Data", "list", "modules", "leaders", "teachers", "rules"])
    val data: ArrayList<T> = arrayListOf(),
    val total: Long?, //总个数
    val nextCursor: String?
)
