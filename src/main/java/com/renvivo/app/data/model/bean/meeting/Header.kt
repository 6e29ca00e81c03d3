/*
 * Maps a header's snake_case JSON keys onto camelCase properties through Gson SerializedName
 * annotations, carrying message, task and status fields.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null with no default, so each must be supplied when constructing it
 * directly.
 */
data class Header(
    @SerializedName("message_id") val messageId: String,
    @SerializedName("name") val name: String,
    @SerializedName("namespace") val namespace: String,
    @SerializedName("nls_task_id") val nlsTaskId: String,
    @SerializedName("status") val status: Int,
    @SerializedName("status_text") val statusText: String,
    // 任务id
    @SerializedName("task_id") val taskId: String,
    @SerializedName("task_key") val taskKey: String
)
