/*
 * Acts as the success handler for a folder-info request. It passes the result to an optional
 * caller callback and, for parent folders, stores it in the view model.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse

/**
 * 获取文件夹信息成功回调
 */
class FolderInfoCallback(
    private val onSuccess: ((FolderInfoResponse) -> Unit)?,
    private val isParentFolder: Boolean,
    private val model: CloudViewModel,
) : (FolderInfoResponse) -> Unit {
    override fun invoke(folderInfo: FolderInfoResponse) {
        // The caller callback runs first, before mParentFolderInfo is updated.
        onSuccess?.invoke(folderInfo)
        //父文件夹信息
        if (isParentFolder) model.mParentFolderInfo.postValue(folderInfo)
    }
}
