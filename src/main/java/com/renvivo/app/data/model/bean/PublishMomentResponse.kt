/*
 * Wraps a single moment id, which is an empty string when not supplied.
 */
package com.renvivo.app.data.model.bean

data class PublishMomentResponse(
    val momentId: String = "",
)
