package com.renvivo.app.app.event

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.AdShareTaskReportRequest

private suspend fun AppViewModel.reportAdShareImMessageTask(classId: String, messageId: String) {
    // Failures are only logged and never rethrown.
    runCatching {
        // The transaction id comes from messageId and classId, so each pair always reuses the same
        // id.
        getApiService().reportAdShareTask(
            body = AdShareTaskReportRequest(
                taskKey = "imMessage",
                adBusinessId = messageId,
                classId = classId,
                transactionId = "im-message-task:$messageId:$classId",
            )
        )
    }.onSuccess {
        // The report counts as a success only when code is 0 and data is non-null.
        if (it.code == 0 && it.data != null) {
            ALog.dToFile(tag, "福利钱包 IM 消息任务上报成功: messageId=$messageId")
        } else {
            ALog.eToFile(tag, "福利钱包 IM 消息任务上报失败: code=${it.code}, message=${it.message}")
        }
    }.onFailure {
        ALog.eToFile(tag, "福利钱包 IM 消息任务上报失败: ${it.message}")
    }
}
