package com.renvivo.app.data.model.bean.discover

import com.google.gson.annotations.SerializedName
import com.anythink.nativead.api.NativeAd
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix

/**
 * A short video of the discover feed, or (with [nativeAd] set) an ad slot in it. expandType keeps
 * the expand state of its summary text.
 */
data class DiscoverContent(
    @SerializedName("contentId")
    val contentID: String = "",
    val title: String = "",
    val summary: String = "",
    val cover: String = "",
    val video: String = "",
    val author: String = "",
    val avatar: String = "",
    var likeCnt: Long = 0,
    var favCnt: Long = 0,
    var isLike: Boolean = false,
    var isFav: Boolean = false,
    @Transient
    val nativeAd: NativeAd? = null,
    var expandType: StatusType = StatusType.STATUS_EXPAND,
) : ExpandableStatusFix {
    override fun setStatus(status: StatusType?) {
        if (status != null) expandType = status
    }

    override fun getStatus(): StatusType = expandType
}
