/*
 * Reports an ad-share IM message task for messageId after finding the team owner. Team info
 * arrives first, then the owner's user info is fetched. The organization-specific report is sent
 * only when the owner's extension has role 4 and a non-blank id. Every other path, including both
 * lookup errors, ends in NIMUtils.reportNimAdShareMessageTaskWithFallback.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.ui.im.vm.getExtension
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.chatkit.repo.ContactRepo
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

internal class NIMUtilsReportAdShareTask(
    private val messageId: String,
) : FetchCallback<V2NIMTeam> {
    override fun onSuccess(data: V2NIMTeam?) {
        // A null team or null owner id becomes "", and the blank check routes it straight to the
        // fallback without a user lookup.
        val ownerAccountId = data?.ownerAccountId ?: ""
        if (ownerAccountId.isBlank()) {
            NIMUtils.reportNimAdShareMessageTaskWithFallback(messageId)
            return
        }

        ContactRepo.getUserInfo(
            listOf(ownerAccountId),
            object : FetchCallback<List<V2NIMUser?>?> {
                override fun onSuccess(data: List<V2NIMUser?>?) {
                    // Only the first returned user is read. An empty list or missing extension
                    // leaves role null and the id "", which selects the fallback.
                    val extension = data?.firstOrNull()?.getExtension()
                    val organizationId = extension?.id ?: ""
                    // Example: role 4 with id "" still falls back, while role 4 with a non-blank
                    // id reports with that id as the organization.
                    if (extension?.role == 4 && organizationId.isNotBlank()) {
                        appViewModel.reportAdShareImMessageTask(messageId, organizationId)
                    } else {
                        NIMUtils.reportNimAdShareMessageTaskWithFallback(messageId)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.eToFile(
                        "IMTaskReport",
                        "获取云信群主用户 extension 失败: $errorCode, $errorMsg"
                    )
                    NIMUtils.reportNimAdShareMessageTaskWithFallback(messageId)
                }
            })
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        ALog.eToFile("IMTaskReport", "获取云信群资料失败: $errorCode, $errorMsg")
        NIMUtils.reportNimAdShareMessageTaskWithFallback(messageId)
    }
}
