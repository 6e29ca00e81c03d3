/*
 * Walks the file browser behind the preparation route, starting from the seed's folder 教案 and file
 * 安全手册.pdf. Through the add button and the rows' more menus, it creates a folder, stars one,
 * renames one and deletes one. Each step is checked on screen, and the star and the final listing
 * are also checked by calling apiService against the server.
 */
package com.renvivo.app.cloud

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudFileBrowsingTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Waits for the input dialog's etContent field, types into it and taps the button labelled ok.
     * The wait's result is not checked, so a missing field fails at the [0] index.
     */
    private fun typeAndOk(text: String, ok: String) {
        Flow.until { Screen.idle(); viewsById(R.id.etContent).isNotEmpty() }
        (viewsById(R.id.etContent)[0] as EditText).setText(text)
        Screen.tap(ok)
    }

    @Test
    fun preparationOpensMySpaceWhereFoldersAreMadeStarredRenamedAndDeleted() {
        Staff.enter()
        Flow.open<CloudFileBrowsingActivity>("app/cloud/preparation")
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("教案", "安全手册.pdf")) })

        tapId(R.id.ivAdd); tapId(R.id.ivAddFolder); typeAndOk("活动照片", "确定")
        assertTrue(Flow.until { "活动照片" in Screen.allTexts() })

        tapId(R.id.ivMore, 0)   // folders come first, by name: 教案, 活动照片
        tapId(R.id.ptvCollection)
        assertTrue(Flow.until { runBlocking { apiService.getCloudCollectionList(1, 20) }.data.any { it.name == "教案" } })

        // Index 1 is the folder just made, 活动照片, which sorts after 教案.
        tapId(R.id.ivMore, 1); tapId(R.id.ptvReName); typeAndOk("春游照片", "确认修改")
        assertTrue(Flow.until { "春游照片" in Screen.allTexts() && "活动照片" !in Screen.allTexts() })

        // Opens the second folder row's menu, deletes it and confirms in the dialog.
        tapId(R.id.ivMore, 1); tapId(R.id.ptvDel); tapId(R.id.tvPositive)
        assertTrue(Flow.until { "春游照片" !in Screen.allTexts() })
        // The server's root listing is back to the two seed items, in this order.
        assertEquals(listOf("教案", "安全手册.pdf"), runBlocking { apiService.getCloudSources(1, "0", null, null, null, null) }.data.map { it.name })
    }
}
