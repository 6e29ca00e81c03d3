package com.renvivo.app.data.model.bean

/** No update is offered when appUpdateSetting is null. */
data class UpdateVersionResponse(
    val appUpdateSetting: AppUpdateSetting? = null,
)

/** type 1 is an optional update (closable), 2 a forced one. */
data class AppUpdateSetting(
    val type: Int = 1,
    val androidParentUpdateContent: String = "",
    val androidTeacherUpdateContent: String = "",
    val androidParentUpdatePackage: String = "",
    val androidTeacherUpdatePackage: String = "",
)
