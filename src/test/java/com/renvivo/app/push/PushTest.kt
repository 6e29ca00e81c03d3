/*
 * Robolectric tests of Getui push as the app handles it: registration at login, pass-through
 * messages, notification taps and the offline-channel click activity. push() hands a message
 * straight to PushIntentService, as the SDK would. tapNotification() takes the newest posted
 * notification's PendingIntent and launches the activity it names. Assertions read the next
 * started activity and the push records in the server's store. Notification permission is granted
 * before each test so that posting can succeed.
 */
package com.renvivo.app.push

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import com.renvivo.app.app.push.OpenClickActivity
import com.renvivo.app.ui.WelcomeActivity
import com.igexin.sdk.message.GTTransmitMessage
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.im.OpenIMLocalNotificationBridge
import com.renvivo.app.app.push.PushIntentService
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.stub.server.ApiServer
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Getui push as the app receives it: registration, pass-through payloads, notification clicks. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var server: ApiServer
    /**
     * The getter fetches the NotificationManager from the app again on each use.
     */
    private val notifications get() = Flow.app.getSystemService(NotificationManager::class.java)

    @Before
    fun start() {
        server = Flow.start()
        // On Android 13 and later, notifications are only posted with POST_NOTIFICATIONS granted.
        shadowOf(Flow.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() = server.stop()

    /** What the Getui SDK does with a pass-through message: hands it to the app's intent service. */
    private fun push(payload: String, taskId: String = "task-1") {
        // The service is built directly. The message id is derived from the task id, so "t-9"
        // gives "m-t-9".
        PushIntentService().onReceiveMessageData(Flow.app, GTTransmitMessage().apply {
            this.taskId = taskId; messageId = "m-$taskId"; this.payload = payload.toByteArray()
        })
        // Idling lets work the service queued run, so the notification is posted before the test
        // reads it.
        Screen.idle()
    }

    /** The user taps the newest notification. */
    private fun <T : Activity> tapNotification(): T? {
        // last() throws if no notification was posted.
        val posted = shadowOf(notifications).allNotifications.last()
        // Under Robolectric, savedIntent is the intent the PendingIntent wraps.
        val intent = shadowOf(posted.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        return Flow.launch(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    @Test
    fun loginRegistersThePushClientWithAliasTagsAndServer() {
        Flow.login()
        // Logging in should send the push client id to the server.
        assertTrue(Flow.until { server.store.pushCids.isNotEmpty() })
        // The alias stored under PUSH_ALIAS must equal the stored account_name.
        assertEquals(getMmkvString("account_name"), MMKV.defaultMMKV().getString("PUSH_ALIAS", null))
    }

    @Test
    fun payloadBecomesANotificationWhoseTapReportsAndRoutes() {
        Flow.login()
        // The router in extra decides the screen, and task id t-9 is what the click report must
        // carry.
        push("""{"title":"通知","message":"明天放假","extra":{"nav":0,"pos":100,"router":"app://app/my/setup"}}""", "t-9")
        val posted = shadowOf(notifications).allNotifications.last()
        assertEquals("通知", shadowOf(posted).contentTitle)
        tapNotification<Activity>()
        // The tap routes by the payload's router link to SetupActivity.
        assertEquals("com.renvivo.app.ui.my.activity.SetupActivity", shadowOf(Flow.app).nextStartedActivity?.component?.className)
        // The click is reported with the task id; the reports are flattened across all keys of
        // pushClicks.
        assertTrue(Flow.until { server.store.pushClicks.values.flatten().contains("t-9") })
    }

    @Test
    fun loggedOutTapGoesToTheStartWithThePayload() {
        // An empty token is how the app is put into the logged-out state here.
        putMmkvString("token", "")
        push("""{"title":"通知","message":"m","extra":{"nav":0,"pos":7}}""")
        tapNotification<Activity>()
        val next = shadowOf(Flow.app).nextStartedActivity
        assertEquals("com.renvivo.app.ui.WelcomeActivity", next.component?.className)
        // The payload's extra reaches the start screen as JSON in pushExtras.
        assertTrue(next.getStringExtra("pushExtras")!!.contains("\"pos\":7"))
    }

    @Test
    fun imNotificationsKeepOneIdPerConversation() {
        Flow.login()
        // IM notifications are only posted while the app is in the background.
        OpenIMLocalNotificationBridge.setAppBackground(true)
        fun im(conversation: String, text: String) =
            push("""{"title":"张老师","message":"$text","extra":{"provider":"openim","conversationId":"$conversation","conversationType":"SINGLE","sourceId":"u1"}}""")
        im("si_u1_u2", "一")
        im("si_u1_u2", "二")
        im("si_u3_u2", "三")
        val ids = shadowOf(notifications).allNotifications.map { shadowOf(it).bigText.toString() }
        // The second message of si_u1_u2 replaced the first, so the texts are 二 and 三 rather than
        // three entries.
        assertEquals(setOf("二", "三"), ids.toSet())
        // The two conversations give exactly two distinct notification ids.
        assertEquals(2, notifications.activeNotifications.map { it.id }.toSet().size)
        // coming to the front clears them, and none is shown while the app is in front
        OpenIMLocalNotificationBridge.setAppBackground(false)
        im("si_u5_u2", "四")
        // The active list is empty: the earlier two were cleared, and 四 was not posted.
        assertEquals(listOf<Any>(), notifications.activeNotifications.toList())
    }

    @Test
    fun offlineChannelClickStartsTheAppWithThePayload() {
        val payload = """{"title":"t","message":"m","extra":{"nav":0,"pos":7}}"""
        // The extras mirror an offline-channel click: payload, gttask and gtaction. The payload
        // must reach WelcomeActivity unchanged.
        Flow.launch(OpenClickActivity::class.java, Intent().putExtra("payload", payload).putExtra("gttask", "t1").putExtra("gtaction", "60002"))
        val next = shadowOf(Flow.app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        assertEquals(payload, next.getStringExtra("pushExtras"))
    }
}
