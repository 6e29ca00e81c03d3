/*
 * Carries a login result: staff and institution records, or parent and student records for the
 * parent side, with their lists, nullable Int flags and a raw extJson string.
 */
package com.renvivo.app.data.model.bean.login

/**
 * All parameters have defaults, so a no-argument constructor also exists.
 */
data class LoginUserResponse(
    var forcePwdChange: Int = 0,
    var nowTime: Long = 0,
    var staffInfo: StaffInfo? = null,
    var instInfo: InstInfo? = null,
    var instList: List<InstInfo> = arrayListOf(),

    //家长端
    var parentInfo: ParentInfo? = null,
    var studentInfo: StudentInfo? = null,
    var studentList: List<StudentInfo> = arrayListOf(),

    var codeList: List<String>? = null,
    var isAuditAccount: Int? = null,
    var auditStatus: Int? = null,
    var homepageType: Int? = null,
    var isShowInvite: Int? = null,
    var isDataReport: Int? = null,
    var isVerifySms: Int? = null,
    var isLimitBindCard: Int? = null,
    var floatingBallConfig: FloatingBallConfig? = null,
    var extJson: String? = null
)
