/*
 * Robolectric tests of React Native pages and the native modules JS calls. Each test starts a
 * server and logs in, then opens a page with ReactNativeActivity.start and follows it. js() gives
 * the page's current ReactContext. await() calls a module method with a PromiseImpl and waits for
 * it to settle. emitted() counts the device-event emits recorded in jsCalls. Tests check the
 * launch route and banner row, module answers, events both ways, file upload and download,
 * launching another app by scheme, and the home tabs' pages.
 */
package com.renvivo.app.react

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import com.facebook.react.bridge.Arguments
import java.io.File
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.react.NativeJavaModule
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.RnH5EventData
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.home.HomeFlow
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.ReactNativeFragment
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.stub.server.ApiServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** React Native pages as the app opens them, and the native modules as JS calls them. */
@RunWith(RobolectricTestRunner::class)
class ReactNativeHostTest {
    private lateinit var server: ApiServer

    @Before
    fun start() { server = Flow.start(); Flow.login() }

    @After
    fun stop() = server.stop()

    private fun open(route: String): ReactNativeActivity {
        ReactNativeActivity.start(Flow.app, route)
        // follow takes the started activity, with its type inferred as ReactNativeActivity from
        // the return type.
        return Flow.follow()!!
    }

    /**
     * The non-null assertion fails the test if the React context has not been created yet.
     */
    private fun ReactNativeActivity.js(): ReactContext = reactInstanceManager.currentReactContext!!

    /** Calls a module method the way JS does and waits for its promise. */
    private fun ReactContext.await(module: String, method: String, vararg args: Any?): Any? {
        // "(none)" marks no reply, so a promise resolved with null still ends the wait. A
        // rejection is stored as "rejected " plus its first argument.
        var reply: Any? = "(none)"
        // The promise goes after the other arguments, the position a JS call gives it.
        callNativeModule(module, method, *args, PromiseImpl({ reply = it[0] }, { reply = "rejected ${it[0]}" }))
        Flow.until { reply != "(none)" }
        return reply
    }

    /**
     * Only RCTDeviceEventEmitter.emit calls whose second item is the event name count.
     */
    private fun ReactContext.emitted(event: String) = jsCalls.count { it[0] == "RCTDeviceEventEmitter.emit" && it[1] == event }

    @Test
    fun startOpensThePageWithItsRouteAndTheBannerRow() {
        val route = "AttendanceTab?initialRoute=StatisticsScreen&showBottomBanner=1"
        val page = open(route)
        assertEquals(route, page.routerPath)
        // first throws if runApplication was never called; its second item is the app key.
        val run = page.js().jsCalls.first { it[0] == "AppRegistry.runApplication" }
        assertEquals("ReactNativeApp", run[1])
        assertTrue(Screen.allTexts().contains(route))
        // the banner strip is put under the React root
        val column = page.findViewById<android.widget.FrameLayout>(android.R.id.content).getChildAt(0) as LinearLayout
        assertTrue(column.getChildAt(0) is ReactRootView)
        // The column holds two children: the React root first, then the banner strip.
        assertEquals(2, column.childCount)
    }

    @Test
    fun bannerRowOnlyWhenTheRouteAsksForIt() {
        // Both key spellings count, and the value is accepted case-insensitively and with spaces
        // trimmed, so "TRUE" and " 1 " both turn the banner on. A value of 0, a missing value or
        // no query leaves it off.
        for ((route, banner) in listOf("A?showBottomBannerAd=TRUE" to true, "A?x=1&showBottomBanner= 1 " to true,
                "A?showBottomBannerAd=0" to false, "A?showBottomBanner" to false, "A" to false)) {
            ReactNativeActivity.start(Flow.app, route)
            // The default is the opposite of the expected value, so a missing extra fails the
            // case. The route is used as the failure message.
            assertEquals(route, banner, shadowOf(Flow.app).nextStartedActivity.getBooleanExtra("showBottomBannerAd", !banner))
        }
    }

    @Test
    fun nativeMethodsAnswerJs() {
        val js = open("DiscoverStack?initialRoute=IndexScreen").js()
        val info = (js.await("NativeMethods", "getDeviceInfo") as ReadableMap).toHashMap()
        // Authorization carries the stored token, and App-Type is "1".
        assertEquals(getMmkvString("token"), info["Authorization"])
        assertEquals("1", info["App-Type"])
        assertEquals(false, js.await("NativeMethods", "isAdFreeTime"))
        // grantAdFreeTime is called without a promise, and its effect shows directly in AdUtils.
        js.callNativeModule("NativeMethods", "grantAdFreeTime", 30)
        assertTrue(AdUtils.isAdFreeTime())
        assertEquals(true, js.await("NativeMethods", "isAdFreeTime"))
        // a route from JS opens that screen
        js.callNativeModule("NativeMethods", "launch", "app://app/my/setup")
        Screen.idle()
        // A route from JS starts the activity that route names.
        assertEquals("com.renvivo.app.ui.my.activity.SetupActivity", shadowOf(Flow.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun eventsBetweenNativeAndJs() {
        val page = open("NoticeStack?initialRoute=TemplateIndexScreen")
        // resuming the page tells JS
        assertTrue(page.js().emitted(ReactNativeEvent.ACTIVITY_ON_RESUME.type) >= 1)
        sendRnEvent(ReactNativeEvent.FACE_ENTRY_SUCCESS, "ok")
        assertEquals(1, page.js().emitted(ReactNativeEvent.FACE_ENTRY_SUCCESS.type))
        // JS events reach the app's event model
        var got: RnH5EventData? = null
        // observeForever needs no lifecycle owner, so the event is caught in the test.
        eventViewModel.activityOnResume.observeForever { got = it }
        // The event is published by its type name with a JSON body, which must arrive unchanged as
        // jsonData.
        page.js().callNativeModule("NativeMethods", "publishEvent", "activity_on_resume", "{\"a\":1}")
        Screen.idle()
        assertEquals("{\"a\":1}", got?.jsonData)
        assertFalse(page.js().jsCalls.isEmpty())
    }

    @Test
    fun otherModulesAnswerJs() {
        val page = open("MomentStack?initialRoute=PublishScreen")
        val js = page.js()
        // a content URI becomes a readable copy
        val file = File(Flow.app.cacheDir, "note.txt").apply { writeText("hello") }
        // FileProvider only builds a URI for an authority declared in the manifest.
        val uri = FileProvider.getUriForFile(Flow.app, "com.renvivo.app.teacher.provider", file)
        // getPath answers a path to a copy, and the copy must read the same as the original.
        assertEquals("hello", File(js.callNativeModule("RNAndroidURIPathModule", "getPath", uri.toString()) as String).readText())
        // the visible-range picker opens
        var answer: Any? = null
        // Rejection keeps the second argument, so a rejection would show up as a non-null answer.
        js.callNativeModule("VisibleRangeSelector", "openSelectVisibleRange", null, PromiseImpl({ answer = it }, { answer = it[1] }))
        Screen.idle()
        // generateSequence drains every started activity and keeps the last one.
        val picker = generateSequence { shadowOf(Flow.app).nextStartedActivity }.lastOrNull()
        assertEquals("com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity", picker?.component?.className)
        // The promise stays unsettled while the picker is open.
        assertEquals(null, answer)
        // an ad view JS renders tells JS how its load went
        val tag = js.callNativeModule("UIManager", "createView", "BannerAdView",
            Arguments.makeNativeMap(mapOf("placementId" to "b1", "scene" to "s1", "adWidth" to 320))) as Int
        // The wait ends when JS receives an event addressed to the new view's tag.
        assertTrue(Flow.until { js.jsCalls.any { it[0] == "RCTEventEmitter.receiveEvent" && it[1] == tag } })
        // No rewarded ad is ready for placement p1.
        assertEquals(false, js.await("ATRewardedVideoRNSDK_V2", "hasAdReady", "p1"))
    }

    @Test
    fun uploadFileAnswersJsWithTheFileUrl() {
        val js = open("DiscoverStack?initialRoute=IndexScreen").js()
        // The 5000 bytes run 0 to 255 and wrap, since toByte keeps the low 8 bits.
        val photo = File(Flow.app.filesDir, "up.jpg").apply { writeBytes(ByteArray(5_000) { it.toByte() }) }
        val reply = (js.await("NativeMethods", "uploadFile", "media", photo.path, false) as ReadableMap).toHashMap()
        assertEquals("success", reply["result"])
        // Reading the answered URL must give back the uploaded bytes exactly.
        assertArrayEquals(photo.readBytes(), URL(reply["fileUrl"] as String).readBytes())
    }

    @Test
    fun downloadFileAnswersOnceTheFileIsSaved() {
        val js = open("DiscoverStack?initialRoute=IndexScreen").js()
        val book = File(Flow.app.filesDir, "book.bin").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val stored = PublishFile(filePath = book.path, compressFilePath = book.path, dirType = "media")
        VolcengineFileUploader().startUpload(stored) // stores the file and sets its url
        var reply: Any? = null
        // downloadFile is called on the module instance with its own promise; only the resolve
        // path records a reply.
        js.getNativeModule(NativeJavaModule::class.java)!!.downloadFile("book", stored.url, "book.bin", PromiseImpl({ reply = it[0] }, {}))
        // The wait is given a bound of 30, since the download runs in the background.
        assertTrue(Flow.until(30) { reply != null })
        val done = (reply as ReadableMap).toHashMap()
        assertEquals("onDownLoadSuccess", done["action"])
        assertArrayEquals(book.readBytes(), File(done["path"] as String).readBytes())
        // At least one progress event reached JS during the download.
        assertTrue(js.emitted("downloadFileProgress") >= 1)
    }

    @Test
    fun launchAppBySchemeAnswersJsAndOpensTheApp() {
        val js = open("DiscoverStack?initialRoute=IndexScreen").js()
        val other = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // An activity with a VIEW filter for the weixin scheme lets the scheme resolve to an
        // installed app.
        shadowOf(Flow.app.packageManager).addActivityIfNotPresent(other)
        shadowOf(Flow.app.packageManager).addIntentFilterForActivity(other,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("weixin") })
        var reply: Any? = null
        js.getNativeModule(NativeJavaModule::class.java)!!.launchAppByScheme("weixin://dl/scan", PromiseImpl({ reply = it[0] }, {}))
        assertEquals(true, (reply as ReadableMap).toHashMap()["launchSuccess"])
        // The last started activity carries the scheme URL unchanged.
        assertEquals("weixin://dl/scan", generateSequence { shadowOf(Flow.app).nextStartedActivity }.last().dataString)
    }

    @Test
    fun homeTabsHostTheDiscoverAndAiPages() {
        val home = HomeFlow.home()
        // Each React fragment's launch options bundle holds the route it shows.
        val routes = home.supportFragmentManager.fragments.filterIsInstance<ReactNativeFragment>()
            .map { it.arguments!!.getBundle("arg_launch_options")!!.getString("initialRoute") }
        assertEquals(setOf("DiscoverStack?initialRoute=IndexScreen", "AIStack?initialRoute=IndexScreen"), routes.toSet())
    }
}
