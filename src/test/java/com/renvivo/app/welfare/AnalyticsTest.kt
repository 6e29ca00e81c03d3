/*
 * The first test opens the welcome screen with the launcher's intent and reads SensorsAnalytics
 * state before and after the agree tap. It then logs in through Flow and LoginViewModel and logs
 * out through appViewModel, checking the Sensors login id at each step. The second test opens a
 * PBL page and reads the properties it reports for tracking.
 */
package com.renvivo.app.welfare

import androidx.test.core.app.ActivityScenario
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.appViewModel
import com.renvivo.app.ui.WelcomeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.pbl.activity.MaterialsUploadListActivity
import kotlinx.coroutines.runBlocking

/** Job 7: Sensors analytics starts only once the user agrees to the privacy terms, and follows login and logout. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = Ads.start()

    @After
    fun stop() = server.stop()

    @Test
    fun analyticsWaitsForConsentThenLogsTheUserInAndOut() {
        // This is the launcher's intent, so WelcomeActivity starts as it does when the user taps
        // the app icon.
        val intent = Flow.app.packageManager.getLaunchIntentForPackage(Flow.app.packageName)!!
        ActivityScenario.launch<WelcomeActivity>(intent)
        Screen.idle()
        assertEquals("disabled", SensorsAnalytics.readState()["reason"])
        Screen.tap(Flow.app.getString(R.string.agree_and_continue))
        assertEquals("active", SensorsAnalytics.readState()["reason"])
        Flow.login("13800000002")
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        // The login id is set asynchronously, so the test polls until it matches.
        assertTrue(Flow.until { SensorsDataAPI.sharedInstance().loginId == "2002" })
        appViewModel.logout()
        // ifEmpty turns an empty login id into null, so a cleared id passes whether it is empty or
        // null.
        assertEquals(null, SensorsDataAPI.sharedInstance().loginId?.ifEmpty { null })
    }

    @Test
    fun aPageReportsItsTitleAndItsScreenName() {
        Flow.login()
        val page = Flow.open<MaterialsUploadListActivity>("app/pbl/materialsUploadList")
        val properties = page.getTrackProperties()
        assertEquals("Pbl", properties.getString("H_title"))
        assertEquals("素材上传列表", properties.getString("H_screen_name"))
    }
}
