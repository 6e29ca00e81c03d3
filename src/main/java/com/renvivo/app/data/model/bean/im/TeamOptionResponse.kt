package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

// 用于操作情况的返回
data class TeamOptionResponse(
    @SerializedName("failedMembers", alternate = ["failedManagers", "failList"])
    val failList: List<FailedUser>?
)
