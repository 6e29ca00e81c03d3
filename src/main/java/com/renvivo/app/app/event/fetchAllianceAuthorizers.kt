package com.renvivo.app.app.event

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.Alliances
import com.renvivo.app.data.model.bean.cloud.Authorizer

internal suspend fun AppViewModel.fetchAllianceAuthorizers(alliances: Alliances): List<Authorizer> {
    return apiService.getAlliancesMemberList(alliances.id)
        .data
        .filter { member -> member.status == 1 }
        .map {
        Authorizer(
            authId = it.instId ?: "",
            type = "inst",
            name = it.instName,
            allianceId = alliances.id,
            allianceName = alliances.name,
            role = it.roleType
        )
    }
}
