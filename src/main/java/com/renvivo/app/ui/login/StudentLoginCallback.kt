/*
 * Copies the password-change flag, time, student and parent info from a login response into the
 * shared user data, then stores the student id and the student's institution id. Without user
 * data, only the two stores happen.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import kotlin.jvm.internal.Ref

internal class StudentLoginCallback(
    private val studentId: Ref.ObjectRef<String>
): (LoginUserResponse) -> Unit {
    override fun invoke(data: LoginUserResponse) {
        appViewModel.userData.value?.forcePwdChange =
            data.forcePwdChange
        appViewModel.userData.value?.nowTime = data.nowTime
        appViewModel.userData.value?.studentInfo = data.studentInfo
        appViewModel.userData.value?.parentInfo = data.parentInfo
        putMmkvString("studentId", studentId.element)
        // When studentInfo is null, the safe call passes null as the school id.
        putMmkvString("schoolId", data.studentInfo?.instID)
    }
}
