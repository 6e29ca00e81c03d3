package com.renvivo.app.app.ad.gromore

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.renvivo.app.R

/**
 * 自渲染信息流: builds the view of a self-rendered GroMore feed ad from the native_ad_item layout.
 */
object FeedAdUtils {

    /**
     * Returns null without an ad or an activity. Title and description are clickable, the CTA button is
     * the creative view.
     */
    fun getFeedAdFromFeedInfo(ad: TTNativeAd?, activity: Activity?, listener: TTNativeAd.AdInteractionListener): View? {
        if (ad == null || activity == null) return null
        val view = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null, false) as ViewGroup
        val title = view.findViewById<TextView?>(R.id.native_ad_title)
        val desc = view.findViewById<TextView?>(R.id.native_ad_desc)
        val cta = view.findViewById<TextView?>(R.id.native_ad_install_btn)
        title?.text = ad.title
        desc?.text = ad.description
        cta?.text = ad.buttonText
        ad.registerViewForInteraction(view, listOfNotNull(title, desc, view), listOfNotNull(cta), listener)
        return view
    }
}
