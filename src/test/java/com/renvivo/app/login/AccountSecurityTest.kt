/*
 * Exercises the account and security screens for a signed-in staff user: unbinding WeChat,
 * changing the password and the phone number with SMS codes read from the server's store, deleting
 * the account with and without consent, and showing permission states. Each test signs in through
 * Forms.signedIn, opens a page by route, and drives it with Forms.tap and Forms.type, which idle
 * the main looper after each action. Results are checked on three sides: the page's views, the
 * next activity the app started, and the records or sessions kept in server.store.
 */
package com.renvivo.app.login

import android.Manifest
import android.provider.Settings
import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.login.Forms.type
import com.renvivo.app.ui.login.LoginPassActivity
import com.renvivo.app.ui.login.SmsVerificationActivity
import com.renvivo.app.ui.my.activity.AccountLogoutActivity
import com.renvivo.app.ui.my.activity.AccountSecurityActivity
import com.renvivo.app.ui.my.activity.ChangePasswordActivity
import com.renvivo.app.ui.my.activity.ChangePhoneActivity
import com.renvivo.app.ui.my.activity.PermissionSetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: account and security: WeChat binding, password and phone change by SMS code, account deletion, permissions. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    /**
     * Resolves string resources so that the assertions follow the app's own texts rather than
     * hard-coded copies.
     */
    private fun text(id: Int) = Flow.app.getString(id)

    @Test
    fun wechatBindingIsShownAndCanBeUndone() {
        // Signs in with the second seeded number, whose staff record 2002 is checked below for the
        // cleared WeChat nickname.
        Forms.signedIn("13800000002")
        val page = Flow.open<AccountSecurityActivity>("app/my/accountSecurity")
        // The bind label is empty until the account info arrives, so the test waits before reading
        // it.
        Flow.until { page.mBind.tvAccountBind.text.isNotEmpty() }
        assertEquals("王老师的微信", page.mBind.tvAccountBind.text.toString())
        tap(page.mBind.clAccountBind)
        Screen.tap(text(R.string.dialog_unbind))
        // Waits for the exact unbound label rather than any change, so the assertions below do not
        // race the unbind call.
        Flow.until { page.mBind.tvAccountBind.text.toString() == text(R.string.unbind_go_bind) }
        assertEquals(text(R.string.unbind_go_bind), page.mBind.tvAccountBind.text.toString())
        // The server record must have its nickname nulled; a changed label alone does not pass.
        assertTrue(server.store.one("staff", "staffId", "2002").get("wechatNickname").isJsonNull)
    }

    @Test
    fun passwordChangeNeedsTheSmsCodeAndEndsTheSessions() {
        Forms.signedIn()
        // The token is kept from before the change so that the session lookup at the end can show
        // the change ended it.
        val token = getMmkvString("token")
        tap(Flow.open<AccountSecurityActivity>("app/my/accountSecurity").mBind.clChangePwd)
        Screen.tap(text(R.string.dialog_ok))
        assertEquals(ChangePasswordActivity::class.java.name, Forms.nextScreen())
        val page = Flow.follow<ChangePasswordActivity>()!!
        // The code is read from server.store, so it is whatever the server issued for this number,
        // not a fixed value.
        type(page.mBind.etCode, server.store.sentCode("86", "13800000001", 5))
        type(page.mBind.etPass, "newpass1")
        tap(page.mBind.btnLogin)
        assertEquals(LoginPassActivity::class.java.name, Forms.nextScreen())
        assertEquals(text(R.string.change_password_successfully), Forms.toast())
        // A null session for the old token shows the password change ended it.
        assertNull(server.store.session(token))
    }

    @Test
    fun phoneChangeMovesTheAccountToTheNewNumber() {
        Forms.signedIn()
        val page = Flow.open<ChangePhoneActivity>("app/my/changePhone")
        type(page.mBind.etPhone, "13800000009")
        tap(page.mBind.btnSend)
        assertEquals(SmsVerificationActivity::class.java.name, Forms.nextScreen())
        val sms = Flow.follow<SmsVerificationActivity>()!!
        // The code box is a compound view, so typing goes into its inner edit_text_view; entering
        // the code alone moves on, with no button tap.
        type(sms.mBind.etCode.findViewById<EditText>(R.id.edit_text_view), server.store.sentCode("86", "13800000009", 4))
        assertEquals(LoginPassActivity::class.java.name, Forms.nextScreen())
        // The move is checked on both sides: the account name stored on the device and the mobile
        // field of staff 2101 on the server.
        assertEquals("13800000009", getMmkvString("account_name"))
        assertEquals("13800000009", server.store.one("staff", "staffId", "2101").get("mobile").asString)
    }

    @Test
    fun deletionNeedsConsentAndPermissionsShowTheirState() {
        Forms.signedIn()
        val del = Flow.open<AccountLogoutActivity>("app/my/accountLogout")
        // Ticks the agreement before asking to delete; the second page below skips this step and
        // must be refused with a toast.
        tap(del.mBind.ivAgree)
        tap(del.mBind.tvLogout)
        Screen.tap(text(R.string.dialog_ok))
        assertEquals("账号已注销", Forms.toast())
        assertTrue(del.isFinishing)
        tap(Flow.open<AccountLogoutActivity>("app/my/accountLogout").mBind.tvLogout)
        assertEquals("请先阅读并同意注销协议", Forms.toast())
        // Camera is granted and the record permission is left ungranted, so the two rows must show
        // opposite states.
        shadowOf(Flow.app).grantPermissions(Manifest.permission.CAMERA)
        val perms = Flow.open<PermissionSetActivity>("app/my/permissionSet")
        assertEquals(text(R.string.opened), perms.mBind.tvCameraState.text.toString())
        assertEquals(text(R.string.to_open), perms.mBind.tvRecordState.text.toString())
        tap(perms.mBind.clRecordPermission)
        // Tapping the ungranted row opens the system app details settings; peek leaves that intent
        // queued.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(Flow.app).peekNextStartedActivity()?.action)
    }
}
