/*
 * Turns an HTML string into styled text whose links open in-app web pages instead of following
 * their href. getClickableHtml collects every URLSpan, and setLinkClickable swaps each one for a
 * ClickableSpan on the same range with the same flags. On click, the href picks a start helper
 * that navigates to the common web route with a URL from ApiService or EasyShieldUtils and, for
 * three of the four, a title from string resources.
 */
package com.renvivo.app.app.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.network.ApiService
import com.blankj.utilcode.util.Utils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object UserPrivacyUtils {



    /**
     * Each link whose href is "url1" to "url4" opens an in-app page. The original URLSpan is
     * replaced by a ClickableSpan on the same range.
     */
    fun getClickableHtml(html: String) :CharSequence{
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        // The spans are collected into an array before any are swapped, so the loop below walks a
        // fixed list while the builder changes.
        val urls = clickableHtmlBuilder.getSpans(
            0, spannedHtml.length,
            URLSpan::class.java
        )
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    /**
     * Start, end and flags are read while the URLSpan is still attached, because removeSpan below
     * drops its position.
     */
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Any other href matches no branch and opens nothing, yet the click is still
                // reported on the next line.
                when(urlSpan.url){
                    "url1" -> startAgreement()
                    "url2" -> startPrivacy()
                    "url3" ->startBabyPrivacy()
                    "url4" ->startOneLoginPrivacy()
                }
                // Reports the click to the Sensors analytics auto-track helper for every href,
                // matched or not.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so no underline is drawn; the link colour that the removed
                // URLSpan used to apply is kept.
                ds.color = ds.linkColor
                ds.isUnderlineText = false;
            }
        }
        // Removing the URLSpan before adding the new span leaves one clickable span on the range.
        clickableHtmlBuilder.removeSpan(urlSpan)
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    private fun startAgreement(){
        val title = Utils.getApp().resources.getString(R.string.user_agreement)
        navigation(
            "app/home/commonWeb",
            "url" to ApiService.getWebDomainNameUrl("content/agreement"),"title" to title
        )
    }

    private fun startPrivacy(){
        val title = Utils.getApp().resources.getString(R.string.user_peivacy)
        navigation(
            "app/home/commonWeb",
            "url" to if (isParentApp()) {
                ApiService.getWebDomainNameUrl("content/privacy")
            } else {
                ApiService.getWebDomainNameUrl("content/privacy-teacher")
            },
            "title" to title
        )
    }

    private fun startBabyPrivacy(){
        val title = Utils.getApp().resources.getString(R.string.user_baby_peivacy)
        navigation(
            "app/home/commonWeb",
            "url" to ApiService.getWebDomainNameUrl("content/privacy-children"),
            "title" to title
        )
    }

    private fun startOneLoginPrivacy(){
        // Unlike the other helpers, no title is passed, and the URL comes from EasyShieldUtils
        // rather than ApiService.
        navigation(
            "app/home/commonWeb",
            "url" to EasyShieldUtils.getProtocolUrl()
        )
    }


}
