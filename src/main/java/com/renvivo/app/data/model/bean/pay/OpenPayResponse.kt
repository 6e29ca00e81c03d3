/*
 * Data holder with a single boolean field, isParent.
 */
package com.renvivo.app.data.model.bean.pay

data class OpenPayResponse(
    val isParent: Boolean
)
