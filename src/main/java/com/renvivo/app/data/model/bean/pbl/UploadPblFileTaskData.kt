package com.renvivo.app.data.model.bean.pbl

/** The stored PBL upload tasks, keyed by task id. */
data class UploadPblFileTaskData(
    var uploadList: MutableMap<Long, PblTask> = mutableMapOf()
)
