/*
 * Holds one role's identity and flags; every field has a default, and Parcelize lets it pass
 * between Android components.
 */
package com.renvivo.app.data.model.bean.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoleInfo(
    val roleId: Long = 0,
    val roleName: String = "",
    val code: String = "",
    val isBuiltin: Int = 0,
    /**
     * 0 普通员工
     * 1 管理员
     */
    val isAdmin: Int = 0
) : Parcelable
