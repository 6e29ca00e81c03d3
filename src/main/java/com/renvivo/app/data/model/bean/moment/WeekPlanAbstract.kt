/*
 * Pairs an images string with a URL, both non-null.
 */
package com.renvivo.app.data.model.bean.moment

data class WeekPlanAbstract(
    val imgs: String,
    val url: String
)
