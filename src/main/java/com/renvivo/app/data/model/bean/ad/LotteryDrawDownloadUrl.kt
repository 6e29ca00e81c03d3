/*
 * Groups a download's details as strings: URL, scheme, package name, status, message and creation
 * time.
 */
package com.renvivo.app.data.model.bean.ad

data class LotteryDrawDownloadUrl(
    val createTime: String,
    val downloadUrl: String,
    val scheme: String,
    val message: String,
    val packageName: String,
    val status: String
)
