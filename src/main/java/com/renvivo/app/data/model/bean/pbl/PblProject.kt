package com.renvivo.app.data.model.bean.pbl

/** A PBL project of a class. */
data class PblProject(
    val projectId: String? = null,
)
