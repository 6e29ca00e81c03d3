package com.renvivo.app.data.model.bean.discover

import com.google.gson.annotations.SerializedName

/** An operational activity (banner or popup). */
data class OperationGrids(
    @SerializedName("girdId")
    val girdID: String? = null,
    val title: String? = null,
    val img: String? = null,
    val link: String? = null,
)
