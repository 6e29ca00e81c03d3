/*
 * Holds a playback stream URL and its start and end times, mapped by Gson.
 */
package com.renvivo.app.ui.lives.viewmodel

import com.google.gson.annotations.SerializedName

data class WatchPlayback(

    @SerializedName("rtmpUrl") var rtmpUrl: String = "",
    @SerializedName("startTime") var startTime: String = "",
    @SerializedName("endTime") var endTime: String = ""
    )
