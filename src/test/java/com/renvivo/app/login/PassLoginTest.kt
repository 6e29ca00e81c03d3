/*
 * Fills the password login form through its bound views and checks the outcome. A valid login
 * stores the token, isPassLogin, the account name and school 1002, then opens home. An unknown
 * number shows the server's message, stores no token and opens nothing. The button's enabled state
 * follows the input lengths.
 */
package com.renvivo.app.login

import com.renvivo.app.Flow
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.login.Forms.type
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginPassActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: phone + password on "app/login/PassLogin", the school choice, home. */
@RunWith(RobolectricTestRunner::class)
class PassLoginTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    /**
     * Opens the page by route and types both fields, idling the looper after each one.
     */
    private fun form(phone: String, pass: String) = Flow.open<LoginPassActivity>("app/login/PassLogin").apply {
        type(mBind.etPhone, phone)
        type(mBind.etPass, pass)
    }

    @Test
    fun passwordLoginStoresTheLoginAndOpensHome() {
        val page = form("13800000001", "secret1")
        tap(page.mBind.btnLogin)
        assertEquals(HomeActivity::class.java.name, Forms.nextScreen())
        assertTrue(getMmkvString("token").isNotEmpty())
        assertTrue(getMmkvBoolean("isPassLogin"))
        assertEquals("13800000001", getMmkvString("account_name"))
        assertEquals("1002", getMmkvString("schoolId"))
    }

    @Test
    fun unknownPhoneIsRefusedWithTheServersMessage() {
        tap(form("13700000000", "secret1").mBind.btnLogin)
        Flow.until { Forms.toast() != null }
        assertEquals("账号或密码错误", Forms.toast())
        assertEquals("", getMmkvString("token"))
        // A one-second wait is enough to show that no screen was started after the refusal.
        assertNull(Forms.nextScreen(1))
    }

    @Test
    fun buttonIsEnabledOnlyForElevenDigitsAndSixCharacters() {
        // A ten-digit phone keeps the button disabled. Eleven digits with the six-character
        // password enable it, and a five-character password disables it again.
        val page = form("1380000000", "secret1")
        assertFalse(page.mBind.btnLogin.isEnabled)
        type(page.mBind.etPhone, "13800000001")
        assertTrue(page.mBind.btnLogin.isEnabled)
        type(page.mBind.etPass, "secre")
        assertFalse(page.mBind.btnLogin.isEnabled)
        // Spaces are dropped from the typed password, so "sec re 1" is held as "secre1".
        type(page.mBind.etPass, "sec re 1")
        assertEquals("secre1", page.mViewModel.pass.get())
    }
}
