@file:JvmName("ApiServiceKt")

package com.renvivo.app.app.network

/**
 * 获取web域名下的完整地址
 *
 * @param path
 * @return
 */
fun getWebDomainNameUrl(path: String): String {
    // Top-level shortcut that forwards to ApiService, so callers need not name the object.
    return ApiService.getWebDomainNameUrl(path)
}
