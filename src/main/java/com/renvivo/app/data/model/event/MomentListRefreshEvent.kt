/*
 * Pairs a MomentRefreshOption with a MomentInfo that may be null.
 */
package com.renvivo.app.data.model.event

import com.renvivo.app.data.model.bean.moment.MomentInfo

data class MomentListRefreshEvent(
    val option: MomentRefreshOption,
    val momentInfo: MomentInfo?
)
