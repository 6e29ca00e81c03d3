package com.renvivo.app.data.model.bean

/** Temporary TOS credentials for one bucket; expiresAt is in seconds; domain is the public address files are read from. */
data class VolcengineUploadToken(
    val accessKey: String = "",
    val secretKey: String = "",
    val securityToken: String = "",
    val endpoint: String = "",
    val region: String = "",
    val bucket: String = "",
    val domain: String = "",
    val expiresAt: String? = null,
)
