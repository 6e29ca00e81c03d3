/*
 * Covers the password reset flow. The forgot-password page, prefilled from the stored account
 * name, requests a code. The code the server issued is typed in, and the new-password page returns
 * to password login with a success toast. A wrong code gets the server's refusal and no next
 * screen. The last test starts a WeChat binding directly on LoginViewModel and sends a code to
 * another phone. It then checks that the token and isWechatLogin are stored and that the server
 * recorded the openid on that phone's staff record.
 */
package com.renvivo.app.login

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.login.Forms.type
import com.renvivo.app.ui.login.BindOtherPhoneActivity
import com.renvivo.app.ui.login.ForgotPassWordActivity
import com.renvivo.app.ui.login.LoginPassActivity
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.login.SetNewPassWordActivity
import com.renvivo.app.ui.login.SmsVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: forgot password -> SMS code -> new password, and binding a WeChat login to another phone. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    private fun text(id: Int) = Flow.app.getString(id)

    /** The forgot-password page with the code for the stored number requested; gives the page and the code sent. */
    private fun codeRequested(): Pair<ForgotPassWordActivity, String> {
        // The page fills its phone field from account_name, so that value is stored before the
        // page opens.
        putMmkvString("account_name", "13800000001")
        val page = Flow.open<ForgotPassWordActivity>("app/login/ForgotPassword")
        assertEquals("13800000001", page.mBind.etPhone.text.toString())
        Screen.tap(text(R.string.get_verification_code))
        // The code is sent asynchronously, so the test waits for it; this keeps the returned code
        // from being null.
        Flow.until { server.store.sentCode("86", "13800000001", 1) != null }
        return page to server.store.sentCode("86", "13800000001", 1)
    }

    @Test
    fun forgotPasswordSetsANewOneAfterTheSmsCode() {
        val (page, code) = codeRequested()
        type(page.mBind.etCode, code)
        Screen.tap(text(R.string.next_step))
        assertEquals(SetNewPassWordActivity::class.java.name, Forms.nextScreen())
        val set = Flow.follow<SetNewPassWordActivity>()!!
        type(set.mBind.etPass, "newpass1")
        tap(set.mBind.btnLogin)
        assertEquals(LoginPassActivity::class.java.name, Forms.nextScreen())
        assertEquals(text(R.string.change_password_successfully), Forms.toast())
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val (page, code) = codeRequested()
        // Picks a six-digit code that differs from the issued one whatever it was, so the refusal
        // is certain.
        type(page.mBind.etCode, if (code == "000000") "111111" else "000000")
        Screen.tap(text(R.string.next_step))
        Flow.until { Forms.toast() != null }
        assertEquals("验证码错误", Forms.toast())
        assertNull(Forms.nextScreen(1))
    }

    @Test
    fun bindingAnotherPhoneBindsTheWechatLoginToItsAccount() {
        // Starts the bind page from a fresh view model with the two identifiers it carries; wx-1
        // is checked on the server at the end.
        LoginViewModel().navigationBindOtherPhone("wx-1", "un-1")
        val bind = Flow.follow<BindOtherPhoneActivity>()!!
        type(bind.mBind.etPhone, "13800000002")
        tap(bind.mBind.btnSend)
        assertEquals(SmsVerificationActivity::class.java.name, Forms.nextScreen())
        val sms = Flow.follow<SmsVerificationActivity>()!!
        type(sms.mBind.etCode.findViewById<EditText>(R.id.edit_text_view), server.store.sentCode("86", "13800000002", 2))
        // The token is stored only after the typed code is accepted, so the test polls for it.
        assertTrue(Flow.until { getMmkvString("token").isNotEmpty() })
        assertTrue(getMmkvBoolean("isWechatLogin"))
        assertEquals("wx-1", server.store.one("staff", "mobile", "13800000002").get("wechatOpenid").asString)
    }
}
