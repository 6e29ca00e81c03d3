/*
 * Opens the common web screen on a browse-task page from the test server and calls the "android"
 * interface as the page would. The test checks each call's effect: started activities, toasts,
 * share windows, signatures, device info, and uploads and downloads through object storage. Bridge
 * calls run on a separate thread, and asynchronous replies are read from the last JavaScript
 * evaluated in the WebView. The browse task is checked last, through the server's record of
 * completed point tasks.
 */
package com.renvivo.app.web

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.ext.apkDownloadDir
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.SignUtils
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.pbl.activity.MaterialsUploadListActivity
import com.renvivo.stub.server.ApiServer
import com.therouter.setContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/** CommonWeb's page and what its calls to window.android get back. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val server: ApiServer = Flow.start().also { setContext(Flow.app) } // TheRouter keeps an earlier test's app otherwise

    @After
    fun stop() = server.stop()

    private fun webOf(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webOf(g.getChildAt(it)) } }

    private fun textOf(v: View?): String? = (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }
    /**
     * Prefers the toast's plain text and falls back to the first text inside a custom toast view.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast() ?: textOf(ShadowToast.getLatestToast()?.view)

    /** The page's call: the WebView runs bridge methods on its own thread. */
    private fun <T> js(call: () -> T): T { var r: Any? = null; thread { r = call() }.join(); Screen.idle(); @Suppress("UNCHECKED_CAST") return r as T }

    /** The last message the bridge posted to the page. */
    private fun WebView.posted(): String = shadowOf(this).lastEvaluatedJavascript.orEmpty()
    /**
     * The posted script holds "var data = {...};try". That JSON's "data" field is itself a JSON
     * string, so it is parsed a second time.
     */
    private fun WebView.message() = JSONObject(JSONObject(posted().substringAfter("var data = ").substringBefore(";try")).getString("data"))

    @Test
    fun pageCallsTheBridgesAndGetsReplies() {
        Flow.login()
        val page = server.url + "h5/task/read"
        navigation("app/home/commonWeb", "url" to page, "taskId" to "browse_notice", "taskDuration" to 3L)
        val act = Flow.follow<CommonWebActivity>()!!
        val web = webOf(act.window.decorView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        val android = shadowOf(web).getJavascriptInterface("android") as AndroidInterface

        js { android.launch("app://app/pbl/materialsUploadList") }
        assertEquals(MaterialsUploadListActivity::class.java.name, shadowOf(Flow.app).nextStartedActivity.component!!.className)
        js { android.showToast("已保存") }
        assertEquals("已保存", toast())
        // Sharing is seen as exactly one more root window on screen.
        val windows = Screen.roots().size
        js { android.share("""{"type":0,"title":"春季开放日","url":"$page"}""") }
        assertEquals(windows + 1, Screen.roots().size)
        val sign = js { android.generateSignature("a=1&b=2") }
        // The signature must verify for the string it was made from and fail when a single value
        // changes.
        assertTrue(SignUtils.verifySignature("a=1&b=2", sign) && !SignUtils.verifySignature("a=1&b=3", sign))
        assertEquals(Build.MODEL, JSONObject(js { android.getDeviceInfo() }).getString("deviceModel"))

        // uploadFile: the bytes land in the object storage, the page gets their address
        val file = File(Flow.app.cacheDir, "note.txt").apply { writeText("upload me") }
        // The upload result arrives later in a posted message, and the local file no longer exists
        // after this call with true as its last argument.
        js { android.uploadFile("h5", file.path, true) }
        assertTrue(Flow.until { web.posted().contains("uploadFile") })
        val url = web.message().getJSONObject("uploadFile").getString("fileUrl")
        assertEquals("upload me", URL(url).readText())
        assertFalse(file.exists())

        // downloadFile: the same object comes back into the download folder
        js { android.downloadFile("k1", url, "got.txt") }
        assertTrue(Flow.until { web.posted().contains("onDownLoadSuccess") })
        // The file is saved under apkDownloadDir with the name given in the call, and its text
        // matches the uploaded bytes.
        assertEquals("upload me", File(apkDownloadDir, "got.txt").readText())

        // browse task: once the page has loaded, 3 seconds on it are reported to the server
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(page)
        Screen.idle(4)
        assertTrue(Flow.until { server.store.pointTasksDone.values.any { "browse_notice" in it } })
    }
}
