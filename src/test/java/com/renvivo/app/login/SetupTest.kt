package com.renvivo.app.login

import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.ui.login.LoginActivity
import com.renvivo.app.ui.my.activity.SetupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 5: the settings page shows the cache size; logging out ends the session and goes back to login. */
@RunWith(RobolectricTestRunner::class)
class SetupTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    @Test
    fun settingsShowCacheSizeAndLogoutEndsTheSession() {
        File(Flow.app.cacheDir, "video").apply { mkdirs() }.resolve("a.mp4").writeBytes(ByteArray(3072))
        Forms.signedIn()
        val token = getMmkvString("token")
        val setup = Flow.open<SetupActivity>("app/my/setup")
        assertEquals("3.00KB", setup.mBind.tvCacheSize.text.toString())
        tap(setup.mBind.tvLogout)
        Screen.tap(Flow.app.getString(R.string.dialog_ok))
        assertEquals(LoginActivity::class.java.name, Forms.nextScreen())
        assertEquals("", getMmkvString("token"))
        assertNull(server.store.session(token))
    }
}
