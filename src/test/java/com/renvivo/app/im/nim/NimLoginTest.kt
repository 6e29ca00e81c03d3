/*
 * Checks that the provider the stub API server is started with decides which IM stack logs in.
 * With netease, Nim.home must leave the UIKit client on account 5002 and the OpenIM core logged
 * out. With openim, Im.login must leave both NetEase views empty. Opening the NetEase conversation
 * list then finishes it and starts the OpenIM list instead.
 */
package com.renvivo.app.im.nim

import com.renvivo.app.Flow
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ConversationActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import com.renvivo.stub.server.ApiServer
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The API server's IM provider picks the stack: "netease" logs in through NIMUtils, "openim" through the OpenIM core. */
@RunWith(RobolectricTestRunner::class)
class NimLoginTest {
    /**
     * lateinit because each test picks its own provider; stop() works only because every test
     * assigns it in its first step.
     */
    private lateinit var server: ApiServer

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun aNeteaseServerLogsInThroughNim() {
        server = Nim.start()
        Nim.home()
        assertEquals("5002", IMKitClient.account())
        assertFalse(SchoolIMCore.isLoggedIn)
    }

    @Test
    fun anOpenimServerLogsInThroughOpenimAndTheNeteaseListRedirects() {
        server = Nim.start("openim")
        Im.login()
        // A null account shows that the NetEase client was never logged in on this path.
        assertNull(IMKitClient.account())
        assertFalse(NIMUtils.isLogin)
        val list = Flow.launch(ConversationActivity::class.java)
        // The redirect happens after launch, so the test polls until the list reports it is
        // finishing.
        assertTrue(Flow.until { list.isFinishing })
        // Robolectric records started activities instead of running them, so the next started
        // intent names the redirect target.
        assertEquals(OpenIMConversationActivity::class.java.name, shadowOf(Flow.app).nextStartedActivity.component?.className)
    }
}
