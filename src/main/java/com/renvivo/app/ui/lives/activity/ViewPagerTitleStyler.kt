/*
 * Applies bold text to each pager title view, whatever its position index.
 */
package com.renvivo.app.ui.lives.activity

import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

internal object ViewPagerTitleStyler : Function2<SimplePagerTitleView, Int, Unit> {
    override fun invoke(tv: SimplePagerTitleView, i: Int) {
        tv.setTypeface(null, Typeface.BOLD)
    }
}
