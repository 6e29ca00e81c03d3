/*
 * Checks that the IM sign-in follows the app's login and the IM sign-out follows its logout. It
 * also checks that SchoolIMCore.login refuses a non-OpenIM provider and a config with a blank
 * field. Connection states are gathered from the events stream, subscribed before login so the
 * first state is caught.
 */
package com.renvivo.app.im

import com.renvivo.app.Flow
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.im.core.IMConnectionState
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.data.model.bean.im.ImUserInfo
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: IM login with the server's IM config after the app's login; IM logout with the app's logout. */
@RunWith(RobolectricTestRunner::class)
class ImLoginTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun imLogsInAfterTheAppLoginAndOutWithTheAppLogout() {
        val states = mutableListOf<IMConnectionState>()
        // Subscribed before Im.login so CONNECTING is recorded too; only ConnectionChanged events
        // are kept.
        SchoolIMCore.events.subscribe { if (it is IMEvent.ConnectionChanged) states += it.state }
        Im.login()
        assertEquals("5002", SchoolIMCore.currentUserID)
        Flow.until { IMConnectionState.CONNECTED in states }
        // The exact list must match, so an extra, repeated or reordered state fails the test.
        assertEquals(listOf(IMConnectionState.CONNECTING, IMConnectionState.CONNECTED), states)
        assertEquals("王老师", ImServer.usersInfo(listOf("5002")).single().nickname)
        appViewModel.logout()
        assertTrue(Flow.until { !SchoolIMCore.isLoggedIn })
    }

    @Test
    fun loginRefusesOtherProvidersAndIncompleteConfig() {
        val results = mutableListOf<String>()
        // The callback gets a Result; for a refused provider, its failure message must contain the
        // provider value as given.
        SchoolIMCore.login(ImUserInfo(provider = "netease", accountID = "u", token = "t", apiAddr = "a", wsAddr = "w")) {
            results += it.exceptionOrNull()!!.message!!
        }
        // The error expected here is the incomplete-config one, not the provider one, so " Open_IM
        // " with spaces and mixed case is accepted while the blank token counts as missing.
        SchoolIMCore.login(ImUserInfo(provider = " Open_IM ", accountID = "u", token = " ", apiAddr = "a", wsAddr = "w")) {
            results += it.exceptionOrNull()!!.message!!
        }
        // results is read right away, with no polling, so both callbacks must have run
        // synchronously inside login and in call order.
        assertTrue(results[0], results[0].contains("provider=netease"))
        assertTrue(results[1], results[1].contains("配置不完整"))
        assertFalse(SchoolIMCore.isLoggedIn)
    }
}
