package com.renvivo.app.data.model.bean.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
名字
id
创建时间
手机号
角色信息
职务
性别  0女 1男
 */
@Parcelize
data class StaffInfo(
    @SerializedName("accId")
    val accID: String,
    val avatar: String? = null,
    val createTime: String? = null,
    val gender: Int? = null,
    var mobile: String? = null,
    val name: String? = null,
    val position: String? = null,
    @SerializedName("staffId")
    val staffID: String? = null,
    val roleInfo: RoleInfo? = null
) : Parcelable
