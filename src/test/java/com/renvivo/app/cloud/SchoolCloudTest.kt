/*
 * Opens the cloud home and waits for the recently visited files, the quota's expiry label, which
 * starts with 有效期至, and the alliances icon, all drawn from the server's seed data.
 */
package com.renvivo.app.cloud

import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.cloud.activity.SchoolCloudActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchoolCloudTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeShowsRecentVisitsExpiryAndAlliances() {
        Staff.enter()
        val home = Flow.open<SchoolCloudActivity>("app/cloud/home")
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("安全手册.pdf", "春季教案.docx")) })
        // the school's quota ends in 20 days; it belongs to an alliance
        assertTrue(Flow.until { home.mBind.stvExpire.isShown && home.mBind.ivAlliances.visibility == View.VISIBLE })
        assertTrue(Screen.allTexts().any { it.startsWith("有效期至") })
    }
}
