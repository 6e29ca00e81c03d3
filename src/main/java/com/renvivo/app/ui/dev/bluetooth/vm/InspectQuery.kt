package com.renvivo.app.ui.dev.bluetooth.vm

import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.db.bean.InspectBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stored inspection records in [queryState]; [onSuccess] gets them, the state and their count on the main thread. */
internal suspend fun queryInspectBlock(queryState: Int, onSuccess: (List<InspectBean>, Int, Int) -> Unit) {
    val list = AppDatabase.getInstance().InspectDao().getInspectsByState(queryState)
    withContext(Dispatchers.Main) { onSuccess(list, queryState, list.size) }
}

internal val queryInspectError: (Throwable) -> Unit = { ALog.eToFile("InspectViewModel", "queryInspect error: ${it.message}") }
