/*
 * Holds required activated and unactivated counts and is parcelable through @Parcelize; Gson maps
 * the JSON key unactivateCount onto unActivateCount.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class StudentActivateInfo(
    val activatedCount: Int,
    @SerializedName("unactivateCount")
    val unActivateCount: Int
) : Parcelable
