/*
 * Holds an instId string with integer code and value, all required.
 */
package com.renvivo.app.data.model.bean

data class AppConfigResponse(
    val instId: String,
    val code: Int,
    val value: Int
)
