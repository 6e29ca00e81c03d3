/*
 * Asks the API service to transfer team ownership, passing the team ID and new owner ID directly
 * and again in the created params.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

suspend fun ImViewModel.requestTransferGroupOwner(teamId: String, newOwnerAccountId: String): Any? = getApiService().run {
    transferGroupOwner(teamId, newOwnerAccountId, createParams("teamId" to teamId, "newOwnerAccountId" to newOwnerAccountId))
}
