package com.renvivo.app.data.model.bean

/** Temporary TOS credentials for one bucket; expiresAt is in seconds. */
data class VolcengineUploadToken(
    val accessKey: String = "",
    val secretKey: String = "",
    val securityToken: String = "",
    val endpoint: String = "",
    val region: String = "",
    val bucket: String = "",
    val expiresAt: String? = null,
)
