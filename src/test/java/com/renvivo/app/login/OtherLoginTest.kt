/*
 * Taps the one-tap and WeChat login buttons on the login page and checks that each one shows its
 * failure toast and starts no screen within one second. Without stored consent, the password login
 * button first shows the privacy popup; agreeing stores user_privacy and then opens
 * LoginPassActivity.
 */
package com.renvivo.app.login

import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.ui.login.LoginActivity
import com.renvivo.app.ui.login.LoginPassActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: one-tap operator login and WeChat login are not available here; the login page says so and stays. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    private fun page(): LoginActivity {
        // Consent is stored before the page opens so the buttons act directly; the last test opens
        // the page without it to reach the popup.
        putMmkvBoolean("user_privacy", true)
        return Flow.open("app/login")
    }

    private fun toastAfter(tapped: android.view.View): String? {
        tap(tapped)
        // The toast appears after an asynchronous step, so it is polled before being read.
        Flow.until { Forms.toast() != null }
        return Forms.toast()
    }

    @Test
    fun oneTapLoginFallsBackWithItsFailureMessage() {
        assertEquals(Flow.app.getString(R.string.one_click_login_failed), toastAfter(page().mBind.ivLoginPhone))
        assertNull(Forms.nextScreen(1))
    }

    @Test
    fun wechatLoginWithoutWechatSaysItIsNotInstalled() {
        assertEquals(Flow.app.getString(R.string.no_wechat_client_installed), toastAfter(page().mBind.btnWechatLogin))
        assertNull(Forms.nextScreen(1))
    }

    @Test
    fun withoutConsentThePrivacyPopupComesBeforePasswordLogin() {
        val page = Flow.open<LoginActivity>("app/login")
        tap(page.mBind.ivLoginPass)
        assertNull(Forms.nextScreen(1))
        Screen.tap(Flow.app.getString(R.string.agree_and_continue))
        assertTrue(getMmkvBoolean("user_privacy"))
        assertEquals(LoginPassActivity::class.java.name, Forms.nextScreen())
    }
}
