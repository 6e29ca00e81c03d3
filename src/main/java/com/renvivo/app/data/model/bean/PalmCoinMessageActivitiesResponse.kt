/*
 * Holds a mutable list of coin message activities, defaulting to an empty list.
 */
package com.renvivo.app.data.model.bean

import java.util.ArrayList

data class PalmCoinMessageActivitiesResponse(
    val activities: ArrayList<PalmCoinMessageActivity> = arrayListOf()
)
