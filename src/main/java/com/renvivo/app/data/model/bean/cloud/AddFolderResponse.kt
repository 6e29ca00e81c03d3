/*
 * Holds exactly one CloudSources value in its source field.
 */
package com.renvivo.app.data.model.bean.cloud

data class AddFolderResponse(val source: CloudSources)
