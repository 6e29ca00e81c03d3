/*
 * Wraps a list of push configs, which is empty when none are supplied.
 */
package com.renvivo.app.data.model.bean

data class PushConfigResponse(
    val config: ArrayList<PushConfig> = arrayListOf(),
)
