/*
 * Holds a nullable login status code that defaults to null when absent.
 */
package com.renvivo.app.data.model.bean.im

data class ImLoginStatus(
    val loginStatus: Int? = null
)
