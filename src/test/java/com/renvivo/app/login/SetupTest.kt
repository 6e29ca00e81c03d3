/*
 * Drives the settings screens of a signed-in user. The cache size comes from files written under
 * the app's cache directory. Logout clears both the token and the server session. Message
 * subscription switches are loaded from and saved to server.store, and they revert when system
 * notifications are off. The remaining checks cover clearing the cache, the update check on About
 * us, and the feedback list.
 */
package com.renvivo.app.login

import android.app.NotificationManager
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.ui.login.LoginActivity
import com.renvivo.app.ui.my.activity.AboutUsActivity
import com.renvivo.app.ui.my.activity.ClearCacheActivity
import com.renvivo.app.ui.my.activity.FeedbackListActivity
import com.renvivo.app.ui.my.activity.MsgSubscribeActivity
import com.renvivo.app.ui.my.activity.SetupActivity
import com.kyleduo.switchbutton.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Settings: cache size and logout (job 5), message subscriptions (job 7), clear cache, About us, feedback list (job 8). */
@RunWith(RobolectricTestRunner::class)
class SetupTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    @Test
    fun settingsShowCacheSizeAndLogoutEndsTheSession() {
        // Writes 3072 bytes, which the page shows as 3.00KB, that is 3072 / 1024 with two
        // decimals.
        File(Flow.app.cacheDir, "video").apply { mkdirs() }.resolve("a.mp4").writeBytes(ByteArray(3072))
        Forms.signedIn()
        val token = getMmkvString("token")
        val setup = Flow.open<SetupActivity>("app/my/setup")
        assertEquals("3.00KB", setup.mBind.tvCacheSize.text.toString())
        tap(setup.mBind.tvLogout)
        // the confirm dialog's 确定, tapped by a finger: it fails if the button has no room on the dialog
        Screen.fingerTap(Screen.shown(Flow.app.getString(R.string.dialog_ok)))
        assertEquals(LoginActivity::class.java.name, Forms.nextScreen())
        assertEquals("", getMmkvString("token"))
        // The token read before logout must no longer have a session on the server.
        assertNull(server.store.session(token))
    }

    @Test
    fun subscriptionTogglesLoadFromAndSaveToTheServer() {
        Forms.signedIn()
        // Only key 2 is seeded off, and only row 1 shows off below. Turning rows 0 and 3 off later
        // yields key 1 off and the IM mute set.
        server.store.pushStatus["5001"] = mutableMapOf(2 to 0)
        val page = Flow.open<MsgSubscribeActivity>("app/my/msgSubscribe")
        fun switch(row: Int): SwitchButton? =
            page.mBind.rv.findViewHolderForAdapterPosition(row)?.itemView?.findViewById(R.id.sbStatus)
        // Row 3 has a view holder only once the list is bound, so waiting for it waits for the
        // load.
        Flow.until { switch(3) != null }
        assertEquals(listOf(true, false, true, true), (0..3).map { switch(it)!!.isChecked })
        switch(0)!!.isChecked = false
        switch(3)!!.isChecked = false
        // two saves in flight at once: either may reach the server first
        Flow.until { server.store.imMuted["5001"] == 1 && server.store.pushStatus["5001"]?.get(1) == 0 }
        // After both saves the stored map holds the new key 1 off alongside the seeded key 2.
        assertEquals(mapOf(1 to 0, 2 to 0), server.store.pushStatus["5001"])
        assertEquals(1, server.store.imMuted["5001"])
    }

    @Test
    fun withSystemNotificationsOffTheSwitchGoesBackAndNothingIsSaved() {
        Forms.signedIn()
        // With notifications disabled by the system, turning a switch off must be undone, the
        // header must show the to-open text, and no pushStatus entry may be created.
        shadowOf(Flow.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val page = Flow.open<MsgSubscribeActivity>("app/my/msgSubscribe")
        // Four rows mean the subscription list has loaded.
        Flow.until { page.mBind.rv.childCount == 4 }
        val sw = page.mBind.rv.getChildAt(0).findViewById<SwitchButton>(R.id.sbStatus)
        sw.isChecked = false
        Screen.idle()
        assertTrue(sw.isChecked)
        assertEquals(Flow.app.getString(R.string.to_open), page.mBind.tvMsgStatus.text.toString())
        assertNull(server.store.pushStatus["5001"])
    }

    @Test
    fun clearCacheAboutUsUpdateAndFeedbackList() {
        File(Flow.app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("a").writeBytes(ByteArray(2048))
        Forms.signedIn()
        tap(Flow.open<SetupActivity>("app/my/setup").mBind.llClearCache)
        val cache = Flow.follow<ClearCacheActivity>()!!
        // The 2048 bytes written to the image cache show as 2.00KB, and after the clear is
        // confirmed the total reads 0B.
        assertEquals("2.00KB", cache.mBind.tvTotalCache.text.toString())
        tap(cache.mBind.llTotalCache)
        Screen.tap(Flow.app.getString(R.string.dialog_ok))
        assertEquals("0B", cache.mBind.tvTotalCache.text.toString())
        // Sets the seeded update version, so the update check returns an update whose notes are
        // then awaited on screen.
        server.store.seed.getAsJsonObject("appUpdate").addProperty("version", "1.43.0")
        tap(Flow.open<AboutUsActivity>("app/my/aboutUs").mBind.tvUpdate)
        assertTrue(Flow.until { "示例更新说明" in Screen.allTexts() })
        val list = Flow.open<FeedbackListActivity>("app/my/feedbackList")
        // The feedback list must hold exactly two rows, and the other user's entry checked below
        // must not appear among their texts.
        Flow.until { list.mBind.rv.childCount == 2 }
        val texts = Screen.texts(list.mBind.rv)
        assertTrue(texts.toString(), texts.containsAll(listOf("李园长", "班级圈的视频加载有点慢。", Flow.app.getString(R.string.view_details))))
        assertTrue("张妈妈" !in texts)
    }
}
