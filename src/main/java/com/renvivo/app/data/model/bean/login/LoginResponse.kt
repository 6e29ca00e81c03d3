/*
 * Every field has a default, so the class can be built without arguments.
 */
package com.renvivo.app.data.model.bean.login

data class LoginResponse(
    val instList: List<InstInfo> = arrayListOf(),
    val studentList: List<StudentInfo> = arrayListOf(),
    val token: String = ""
)
