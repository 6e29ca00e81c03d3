package com.renvivo.app.welfare

import android.view.View
import android.view.ViewGroup
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvivo.app.home.HomeFlow

/** Job 3: banner ads at the bottom of the screens that load them (position 34). */
@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private val server = Ads.start()

    @After
    fun stop() { server.stop(); Ads.noFill(false) }

    private fun adLayout(a: android.app.Activity) = a.findViewById<ViewGroup>(R.id.adLayout)

    @Test
    fun homeShowsTheBottomBannerUntilTheUserClosesIt() {
        Ads.rule(server, 34)
        val home = HomeFlow.home()
        assertTrue(Flow.until { adLayout(home).isShown && "广告" in Screen.texts(home.window.decorView) })
        Screen.tap("关闭广告")
        assertEquals(View.GONE, adLayout(home).visibility)
        assertEquals(0, adLayout(home).childCount)
    }

    @Test
    fun aWebLinkAskingForTheBannerOpensCommonWebWithIt() {
        Ads.rule(server, 34)
        HomeFlow.home()
        Flow.until { com.renvivo.app.app.appViewModel.mAdRule.value != null }
        com.renvivo.app.app.utils.JumpUtils.jump(server.url + "h5/news?showBottomBannerAd=true")
        val web = Ads.web("h5/news")
        assertTrue(Flow.until { adLayout(web).isShown && "广告" in Screen.texts(adLayout(web)) })
        assertTrue(web.findViewById<View>(R.id.adLayoutMasker).isShown) // the school keeps the banner's click masker
    }
}
