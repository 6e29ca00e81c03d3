package com.renvivo.app.data.model.bean

/**
 * 华为云对象存储 上传token
 */
data class HuaWeiUploadToken(
    val ak: String,//access-key-id
    val sk: String,//secret-access-key
    val securityToken: String,//security-token
    val domain: String,
    val bucket: String = "unicorn-media",//“unicorn-media”
    val endpoint: String,
    val expiresAt: String
)
