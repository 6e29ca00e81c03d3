/*
 * One ranking-list entry per student, with rank, total score and an isSelf flag.
 */
package com.renvivo.app.data.model.bean.point

import com.google.gson.annotations.SerializedName

/**
 * studentID is filled from the JSON key studentId.
 */
data class PointRankResponse(
    val avatar: String,
    val isSelf: Int,
    val name: String,
    val rank: Int,
    @SerializedName("studentId")
    val studentID: String,
    val totalScore: String
)
