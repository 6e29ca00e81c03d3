/*
 * Checks that the welfare wallet guide overlay appears on the first home entry, is dismissed by a
 * tap, is recorded in the NewbieGuide preferences, and does not appear on a second entry. guide()
 * looks for the overlay only among the direct children of the activity's content view.
 */
package com.renvivo.app.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.Flow
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.campus.WelfareWalletGuideView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampusGuideTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun guide(home: HomeActivity): WelfareWalletGuideView? {
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        // Returns null when no child is the guide, which the tests treat as not shown.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<WelfareWalletGuideView>().firstOrNull()
    }

    @Test
    fun firstEntryShowsTheWelfareWalletGuideOnceAndATapDismissesIt() {
        putMmkvString("schoolId", "1001") // the school whose teachers have the benefit entry
        val home = HomeFlow.home("13800000001")
        assertTrue(Flow.until { guide(home) != null })
        guide(home)!!.performClick()
        assertEquals(null, guide(home))
        val shown = Flow.app.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).all
        // The preference key carries a suffix, so it is matched by its prefix. single() also
        // requires exactly one such key, with the value 1.
        assertEquals(1, shown.filterKeys { it.startsWith("welfareWalletEntryGuideV2_") }.values.single())

        val again = HomeFlow.home("13800000001")
        val campus = again.supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single()
        // Waiting for the wallet icon makes sure the page has loaded before the check that no
        // guide was added.
        assertTrue(Flow.until { campus.mBind.ivWelfareWallet.visibility == View.VISIBLE })
        assertEquals(null, guide(again))
    }
}
