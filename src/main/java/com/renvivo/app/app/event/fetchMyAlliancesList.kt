package com.renvivo.app.app.event

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.Authorizer

//获取我的Alliances
suspend fun AppViewModel.fetchMyAlliancesList(showDialog: Boolean): List<Authorizer> {
    if (showDialog) {
        // postValue allows this to be called from a background thread.
        loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
    }
    // Throws if the member fetch fails for any alliance.
    return fetchAllAllianceAuthorizers(apiService.getMyAlliancesList().data)
}
