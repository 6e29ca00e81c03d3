package com.renvivo.app.data.model.bean

/**
 * What to share: type selects the kind (link, image, mini program…), wxMiniUsername and
 * miniProgramType are used only for WeChat mini programs.
 */
data class ThirdShareParam(
    val type: Int = 0,
    val title: String = "",
    val description: String = "",
    val thumbImage: String = "",
    val url: String = "",
    val wxMiniUsername: String = "",
    val miniProgramType: Int = 0,
)
