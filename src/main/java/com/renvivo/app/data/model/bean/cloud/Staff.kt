/*
 * Parcelable staff record whose equality and hash depend only on id.
 */
package com.renvivo.app.data.model.bean.cloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 人员信息
 */
@Parcelize
data class Staff(
    val avatar: String = "",    //头像
    val id: Long,               //人员ID
    val mobile: String = "",    //手机号
    val name: String = "",      //姓名
    val reCode: String = "",
    val roleName: String = "",  //角色名称
    val imAccountId: String? = null,
    var isSelect:Boolean = false
) : Parcelable {
    /**
     * Only id is compared, so a changed isSelect, name or mobile still matches the same staff in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is Staff && other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
