package com.renvivo.app.data.model.bean.cloud

/**
 * Describes a person, linked to their Institution.
 */
data class Owner (
    val id: String,
    val name: String,
    val instId: String,
    val avatar: String,
    val institution: Institution
)
