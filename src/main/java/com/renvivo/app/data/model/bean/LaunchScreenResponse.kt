package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 开机图片
 * @param picURL String?
 */
data class LaunchScreenResponse(

    @SerializedName("picUrl")
    val picURL: String? = null,

    )
