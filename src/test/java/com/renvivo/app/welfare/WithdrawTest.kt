package com.renvivo.app.welfare

import com.renvivo.app.Flow
import com.renvivo.app.ui.welfare.withdraw.WithdrawActivity
import com.renvivo.stub.server.WelfareEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 5 as the teacher build reaches it: the welfare wallet page opens withdraw (app://app/withdraw); the teacher
 * picks an amount and withdraws (GET rules, list, wallet; POST apply, launch-transfer).
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest : WithdrawPage() {
    @Test
    fun boundTeacherWithdrawsAndTheTransferStarts() {
        wallet.earn("5002", 350)
        withdraw()
        assertTrue(Flow.until { "当前金币 350" in Ads.composeTexts() && "微信：王老师的微信" in Ads.composeTexts() })
        Ads.composeTap("0.30 元")
        Ads.composeTap("立即提现")
        assertTrue(Flow.until { "转账中" in Ads.composeTexts() && "当前金币 50" in Ads.composeTexts() })
        assertEquals(1, wallet.withdrawals.single()["transferStatus"].asInt)
    }
}

/** The refusal runs in a JVM of its own: a second Compose screen in one JVM missed its state updates now and then. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRefusalTest : WithdrawPage() {
    @Test
    fun withTooFewCoinsTheServersRefusalShowsAndNothingIsWithdrawn() {
        wallet.earn("5002", 100)
        withdraw()
        assertTrue(Flow.until { "0.30 元" in Ads.composeTexts() })
        Ads.composeTap("0.30 元")
        Ads.composeTap("立即提现")
        assertTrue(Flow.until { com.renvivo.app.login.Forms.toast() == "金币不足" })
        assertTrue(wallet.withdrawals.isEmpty() && Flow.until { "当前金币 100" in Ads.composeTexts() })
    }
}

/** The wallet page's withdraw, against a fresh API server stand-in. */
abstract class WithdrawPage {
    protected val server = Ads.start()

    @After
    fun stop() = server.stop()

    protected val wallet get() = WelfareEndpoints.state(server.store)

    protected fun withdraw(): WithdrawActivity {
        val (android, _) = Ads.benefitPage(server)
        Ads.js { android.launch("app://app/withdraw") }
        return Ads.started(WithdrawActivity::class.java)
    }
}
