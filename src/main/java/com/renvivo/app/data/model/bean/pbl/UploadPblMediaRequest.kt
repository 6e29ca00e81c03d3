/*
 * Carries the media list plus project, department and observation ids for one upload.
 */
package com.renvivo.app.data.model.bean.pbl

data class UploadPblMediaRequest(
    val projectId: String?,
    val deptId: String?,
    val observationId: String?,   // 观察记录 id
    val isMerge: Int = 0,         // 默认 0
    val medias: List<MediaFile>
)
