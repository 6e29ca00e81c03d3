package com.renvivo.app.home

import android.Manifest
import android.graphics.Bitmap
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.Md5Utils
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.QrCodeScanningActivity
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File

/** The scanner's album path decodes a real QR image; the live camera finds no camera device here and stays dark. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** The campus tab's scan icon, the camera allowed, opens the scanner (later ones: the route the icon jumps to). */
    private fun HomeActivity.scanner(again: Boolean = false): QrCodeScanningActivity {
        shadowOf(Flow.app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(Flow.app).clearNextStartedActivities() // what the home screen started on its own
        if (again) JumpUtils.jump("app/home/QrCodeScan")
        else supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single().mBind.ivScan.performClick()
        Screen.idle()
        return Flow.follow() ?: error("no scanner")
    }

    /** A finished scanner goes away, as Android takes it down. */
    private fun QrCodeScanningActivity.closed() = isFinishing.also { if (it && !isDestroyed) InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(this@closed); callActivityOnStop(this@closed); callActivityOnDestroy(this@closed) } }

    /**
     * A photo of [text]'s QR code picked in the album: the gallery (not brought up) hands the pick to the listener the
     * scanner gave it.
     */
    private fun pick(text: String) {
        val file = File(Flow.app.cacheDir, "qr${text.hashCode()}.png")
        file.outputStream().use { CodeUtils.createQRCode(text, 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the gallery's double-tap guard is a static on a clock each test restarts
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        Screen.tap("相册")
        shadowOf(Flow.app).clearNextStartedActivities()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.create().apply { realPath = file.path }))
    }

    private fun started() = generateSequence { shadowOf(Flow.app).nextStartedActivity }.map { it.component?.className?.substringAfterLast('.') }.toList()

    /**
     * What a school's turnstile shows: its id, the school's hash, the time the code was made. About 2 in 100 times
     * give a code whose modules zxing takes for a finder pattern (it reads none of it), so the time moves on a
     * millisecond until the app's decoder reads the code.
     */
    private fun gate(mid: String, school: String, ts: Long = System.currentTimeMillis()) = generateSequence(ts) { it + 1 }
        .map { """{"fid":"10090","mid":"$mid","sid":"${Md5Utils.md5(school + "vendor.example")}","ts":$it}""" }
        .first { CodeUtils.createQRCode(it, 400).let { code -> CodeUtils.parseCode(code) == it || CodeUtils.parseQRCode(code) == it } }

    @Test
    fun aDesktopClientsCodeFromTheAlbumSignsTheTeacherInThere() {
        val scan = HomeFlow.home().scanner()
        pick("""{"fid":"20004","code":"desk-01"}""")
        assertTrue(Flow.until { "确认登录管理后台吗？" in Screen.allTexts() })
        Screen.tap("登录")
        assertTrue(Flow.until { scan.closed() })
        assertEquals("登录成功", HomeFlow.toast())
    }

    @Test
    fun theBackOfficeCodeIsConfirmedLinkCodesOpenTheirPageOthersAreRefused() {
        val home = HomeFlow.home()
        var scan = home.scanner()
        pick("""{"fid":"20005","code":"admin-01"}""")
        assertTrue(Flow.until { "确认登录管理后台吗？" in Screen.allTexts() })
        Screen.tap("登录")
        assertTrue(Flow.until { scan.closed() && HomeFlow.toast() == "登录成功" })

        scan = home.scanner(again = true)
        for (text in listOf("not a code", """{"fid":"30001"}""")) {
            pick(text)
            assertTrue(Flow.until { HomeFlow.toast() == "二维码格式不正确" })
            org.robolectric.shadows.ShadowToast.reset()
        }
        assertFalse(scan.isFinishing)
        pick("""{"fid":"20001","router":"app://app/message/systemList"}""")
        assertTrue(Flow.until { scan.closed() })
        assertEquals(listOf("SystemMessageListActivity"), started())
    }

    @Test
    fun aTurnstileCodeOpensTheGateOnlyForItsOwnSchoolOnTheDay() {
        val home = HomeFlow.home() // 王老师 of 阳光幼儿园 (1001) has a card
        var scan = home.scanner()
        pick(gate("gate-1001", "1001", System.currentTimeMillis() - 2 * 86_400_000L))
        assertTrue(Flow.until { HomeFlow.toast() == "二维码已过期，请刷新后重试" })
        pick(gate("gate-1002", "1002"))
        assertTrue(Flow.until { "刷卡失败，请前往阳光幼儿园重新绑定卡片" in Screen.allTexts() })
        Screen.tap("确定")
        assertTrue(scan.closed())

        scan = home.scanner(again = true)
        pick(gate("gate-1001", "1001"))
        assertTrue(Flow.until { scan.closed() })
        assertEquals("刷卡成功", HomeFlow.toast())
    }

    @Test
    fun aTeacherWithoutACardIsOfferedToBindOne() {
        HomeFlow.home("13800000001").scanner() // 李老师 of 星星幼儿园 has none
        pick(gate("gate-1002", "1002"))
        assertTrue(Flow.until { "当前卡片未绑定，是否前往绑定？" in Screen.allTexts() })
        Screen.tap("设置")
        assertEquals(listOf("ReactNativeActivity"), started())
    }
}
