/*
 * Covers the file search page, the collection page and the space description page. A search is run
 * by the keyboard's search action, and its query must show up as history when a later search
 * page's field gains focus. The collection page must list the starred file, and the description
 * must show both quotas. A second test runs a search from inside a folder and expects only that
 * folder's contents.
 */
package com.renvivo.app.cloud

import android.view.inputmethod.EditorInfo
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity
import com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity
import com.renvivo.app.ui.cloud.activity.CloudSpaceDescriptionActivity
import com.renvivo.app.ui.cloud.activity.CollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudSearchCollectionTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun searchKeepsHistoryCollectionListsStarsDescriptionShowsQuotas() {
        Staff.enter()
        val search = Flow.open<CloudFileSearchActivity>("app/cloud/fileSearch")
        search.mBind.etSearch.setText("教案")
        // Sends the keyboard's search action to the field, as the soft keyboard's search key
        // would.
        search.mBind.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("教案", "春季教案.docx")) })
        // Exactly two results: the folder 教案 and the file 春季教案.docx.
        assertEquals(2, search.mBind.recyclerView.adapter!!.itemCount)

        // A fresh search page shows that history outlives the page that recorded it.
        val again = Flow.open<CloudFileSearchActivity>("app/cloud/fileSearch")
        again.mBind.etSearch.onFocusChangeListener.onFocusChange(again.mBind.etSearch, true)   // the user taps the field
        assertTrue(Flow.until { again.mBind.recyclerSearch.adapter!!.itemCount > 0 })
        // The first history entry is the query typed above.
        assertEquals("教案", (again.mBind.recyclerSearch.adapter as com.renvivo.app.app.base.adapter.BaseAdapter<*>).getItem(0))

        Flow.open<CollectionActivity>("app/cloud/collection")
        assertTrue(Flow.until { "春季教案.docx" in Screen.allTexts() })

        val description = Flow.open<CloudSpaceDescriptionActivity>("app/cloud/cloudSpaceDescription")
        // The quota texts end with the totals 共1.0G for my space and 共10.0G for the school space.
        assertTrue(Flow.until { description.mBind.tvMySpace.text.endsWith("共1.0G") && description.mBind.tvSchoolSpace.text.endsWith("共10.0G") })
    }

    @Test
    fun aSearchFromAFolderCoversThatFolder() {
        Staff.enter()
        Flow.open<CloudFileBrowsingActivity>("app/cloud/preparation")
        tapRow("教案")
        val folder: CloudFileBrowsingActivity = Flow.follow()!!
        // Only this window's texts are read, because the browser below it shows the same names.
        assertTrue(Flow.until { "春季教案.docx" in Screen.texts(folder.window.decorView) })
        tapId(R.id.tvSearch)
        val search: CloudFileSearchActivity = Flow.follow()!!
        search.mBind.etSearch.setText("教案")
        search.mBind.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Flow.until { "春季教案.docx" in Screen.texts(search.mBind.recyclerView) })
        // The results hold the folder's file but not the folder it was searched from.
        assertFalse("教案" in Screen.texts(search.mBind.recyclerView))   // the folder itself is outside it
    }
}
