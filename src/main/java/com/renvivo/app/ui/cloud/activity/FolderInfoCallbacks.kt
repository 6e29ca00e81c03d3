package com.renvivo.app.ui.cloud.activity

import com.renvivo.app.app.ext.navigation
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.activity.BaseVmActivity

/** A tapped file, once its details arrive, opens in the viewer its type calls for. */
internal fun initViewFolderCallback(activity: BaseVmActivity<CloudViewModel>): (FolderInfoResponse) -> Unit = {
    activity.mViewModel.navigationForFileType(activity, it)
}

/** The same for a file of the collection list. */
internal fun initViewFolderInfoCallback(activity: BaseVmActivity<CloudViewModel>): (FolderInfoResponse) -> Unit =
    initViewFolderCallback(activity)

/** "Open folder" of a collected file: the folder that holds it opens in the browser. */
internal fun onItemMoreFolderInfo(activity: BaseVmActivity<CloudViewModel>, item: Collection): (FolderInfoResponse) -> Unit = {
    navigation("app/cloud/cloudFileBrowsing", "spaceType" to it.type, "parentId" to it.parentID)
}
