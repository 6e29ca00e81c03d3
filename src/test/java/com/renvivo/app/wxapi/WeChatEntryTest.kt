package com.renvivo.app.wxapi

import com.renvivo.app.Flow
import com.renvivo.app.app.eventViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WeChat is not on this device: its answers are handed to the entry activities as the SDK would. */
@RunWith(RobolectricTestRunner::class)
class WeChatEntryTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun authAnswerHandsItsCodeToTheLoginFlowOnlyWhenGranted() {
        var code: String? = null
        // observeForever needs no lifecycle owner, so every value posted to wechatLoginEvent is
        // caught.
        eventViewModel.wechatLoginEvent.observeForever { code = it }
        val entry = Flow.launch(WXEntryActivity::class.java)
        // errCode -2 is the SDK's user-cancel code, so this answer's code must not reach the login
        // flow.
        entry.onResp(SendAuth.Resp().apply { errCode = -2; this.code = "denied" })
        assertNull(code)
        entry.onResp(SendAuth.Resp().apply { errCode = 0; this.code = "wx-code-1" })
        assertEquals("wx-code-1", code)
    }

    @Test
    fun payAnswerClosesThePayPage() {
        val entry = Flow.launch(WXPayEntryActivity::class.java)
        // errCode 0 is the SDK's success code, and the pay page finishes on it.
        entry.onResp(PayResp().apply { errCode = 0 })
        assertTrue(entry.isFinishing)
    }
}
