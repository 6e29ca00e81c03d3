/*
 * Styles a pager title view by making its text bold; the position index is not used, so every
 * title gets the same style.
 */
package com.renvivo.app.ui.lives.activity

import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

internal object NotOpenedTitleStyler : Function2<SimplePagerTitleView, Int, Unit> {
    override fun invoke(tv: SimplePagerTitleView, index: Int) {
        tv.setTypeface(null, Typeface.BOLD)
    }
}
