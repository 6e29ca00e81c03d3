package com.renvivo.app.ui.discover.vm

import androidx.lifecycle.MutableLiveData
import com.anythink.nativead.api.ATNative
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.app
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.discover.DiscoverAdRule
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Discover short videos: the opened content, the following pages, likes and favourites, and
 * draw-feed ads placed between the videos by the server's ad rule.
 */
class DiscoverViewModel : BaseViewModel() {

    var page = 1
    val perPage = 5

    val mDiscoverContents = MutableLiveData<BaseResult<DiscoverContent>>()
    val mDiscoverContentDetail = MutableLiveData<DiscoverContent>()
    val mAdRule = MutableLiveData<DiscoverAdRule>()

    /** Ad position of the discover draw feed; the activity renders with the same one. */
    private val adPosition = AdConfig.DISCOVER_VIDEO_DRAW_POSITION
    private var atNative: ATNative? = null

    /** Videos added since the last ad, carried across pages. */
    private var sinceLastAd = 0

    fun preLoadDrawAd() {
        if (AdUtils.isRemoveAd()) return
        atNative = ATNative(app, AdUtils.getSpaceIdForPosition(adPosition), null).apply { makeAdRequest() }
    }

    fun getDiscoverContentDetail(contentId: String) {
        http({ apiService.getDiscoverContentDetail(contentId) }, onSuccess = { mDiscoverContentDetail.value = it })
    }

    /** Without a rule the list still loads, only without ads. */
    fun getAdRules() {
        http({ apiService.getAdRules() }, onSuccess = { mAdRule.value = it }, onError = { mAdRule.value = DiscoverAdRule() })
    }

    fun getDiscoverContents() {
        http({ apiService.getDiscoverContents(page, perPage) }, onSuccess = { mDiscoverContents.value = it })
    }

    /**
     * Returns [list] with an ad item after every `interval` videos of the rule; a slot whose ad
     * is not ready stays empty, and a new ad is requested for the next slot.
     */
    fun requestAd(list: List<DiscoverContent>): List<DiscoverContent> {
        val interval = mAdRule.value?.interval ?: 0
        if (interval <= 0 || atNative == null) return list
        val result = ArrayList<DiscoverContent>()
        for (item in list) {
            result.add(item)
            if (++sinceLastAd >= interval) {
                sinceLastAd = 0
                atNative?.nativeAd?.let { result.add(DiscoverContent(nativeAd = it)) }
                atNative?.makeAdRequest()
            }
        }
        return result
    }

    fun setLike(contentId: String, isLike: Int, onSuccess: () -> Unit) {
        http({ apiService.setLike(contentId, createParams("isLike" to isLike)) }, onSuccess = { onSuccess() })
    }

    fun setStar(contentId: String, isFav: Int, onSuccess: () -> Unit) {
        http({ apiService.setStar(contentId, createParams("isFav" to isFav)) }, onSuccess = { onSuccess() })
    }
}
