/*
 * Describes one ad entrance; Gson fills imgURL from the JSON key imgUrl.
 */
package com.renvivo.app.data.model.bean.ad

import com.google.gson.annotations.SerializedName

data class AdEntrance(
    val gameType: Int,
    @SerializedName("imgUrl")
    val imgURL: String,
    val link: String,
    val linkType: Int,
    val platform: Int,
    val sort: Int,
    val title: String
)
