/*
 * Activity entry whose text and link fields all default to empty strings.
 */
package com.renvivo.app.data.model.bean

data class PalmCoinMessageActivity(
    val activityId: String = "",
    val iconUrl: String = "",
    val title: String = "",
    val description: String = "",
    val jumpUrl: String = "",
)
