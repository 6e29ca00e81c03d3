/*
 * Copies institution, staff, code list, time and password-change flag from a login response into
 * the shared user data, then stores the chosen school id. If no user data is held, every copy is
 * skipped.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import kotlin.jvm.internal.Ref

internal class SchoolLoginCallback(
    private val instId: Ref.ObjectRef<String>
) : (LoginUserResponse) -> Unit {
    override fun invoke(data: LoginUserResponse) {
        appViewModel.userData.value?.instInfo = data.instInfo
        appViewModel.userData.value?.staffInfo = data.staffInfo
        appViewModel.userData.value?.codeList = data.codeList
        appViewModel.userData.value?.nowTime = data.nowTime
        appViewModel.userData.value?.forcePwdChange = data.forcePwdChange
        // The ref's element is read when this runs, so a later assignment is the one saved, even
        // without user data.
        putMmkvString("schoolId", instId.element)
    }
}
