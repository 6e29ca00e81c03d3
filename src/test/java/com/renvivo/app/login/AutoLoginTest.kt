/*
 * Launches WelcomeActivity with privacy consent and first-open already stored, and checks where
 * the app goes from the credentials that Flow.login left. It goes home with school 1002 when they
 * are accepted. It goes to the login page when none are stored. It goes to the login page with an
 * emptied token when the server refuses the stored account name.
 */
package com.renvivo.app.login

import androidx.test.core.app.ActivityScenario
import com.renvivo.app.Flow
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the start signs in again with the stored password login, or sends the user to the login page. */
@RunWith(RobolectricTestRunner::class)
class AutoLoginTest {
    private val server = Forms.start()

    @Before
    fun agreedBefore() {
        putMmkvBoolean("is_agree_user_privacy", true)
        putMmkvBoolean("first_open", false)
    }

    @After
    fun stop() = server.stop()

    private fun start(): String? {
        ActivityScenario.launch(WelcomeActivity::class.java)
        return Forms.nextScreen()
    }

    @Test
    fun storedPasswordLoginGoesHome() {
        Flow.login("13800000001")
        assertEquals(HomeActivity::class.java.name, start())
        assertEquals("1002", getMmkvString("schoolId"))
    }

    @Test
    fun noStoredLoginGoesToLogin() {
        assertEquals(LoginActivity::class.java.name, start())
    }

    @Test
    fun refusedStoredLoginClearsTheTokenAndGoesToLogin() {
        Flow.login("13800000001")
        // Replaces the stored account with an unknown number, so the re-login is refused while the
        // old token is still stored.
        putMmkvString("account_name", "13700000000")
        assertEquals(LoginActivity::class.java.name, start())
        assertEquals("", getMmkvString("token"))
    }
}
