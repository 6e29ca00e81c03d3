/*
 * Wraps one required labelId string, which has no default.
 */
package com.renvivo.app.data.model.bean

data class AddMomentTag(
    val labelId: String
)
