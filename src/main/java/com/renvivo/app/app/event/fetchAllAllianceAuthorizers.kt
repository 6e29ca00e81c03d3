package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.cloud.Alliances
import com.renvivo.app.data.model.bean.cloud.Authorizer
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun AppViewModel.fetchAllAllianceAuthorizers(alliancesList: ArrayList<Alliances>): List<Authorizer> {
    // Alliances are fetched concurrently, and results keep the input order; one failure cancels
    // the rest and rethrows.
    return coroutineScope {
        alliancesList.map { alliances ->
            async { fetchAllianceAuthorizers(alliances) }
        }.awaitAll().flatten()
    }
}
