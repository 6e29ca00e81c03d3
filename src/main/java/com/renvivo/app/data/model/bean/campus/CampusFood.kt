package com.renvivo.app.data.model.bean.campus

/**
 * 每周食谱
 */
data class CampusFood(
    val title: String,
    val content: String
)
