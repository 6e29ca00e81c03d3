/*
 * Request body that pairs a recursion string with an optional authorizer list.
 */
package com.renvivo.app.data.model.bean.cloud

data class SetFolderVisibleRequest(
    val recursion: String,
    val authorizer: List<Authorizer>? = null,
)
