/*
 * Exercises the NetEase-backed chat under Robolectric against the stub server each instance
 * starts. One test has peer 5001 send a text and waits for the shared unread-count event and then
 * for the chat's row in the conversation list. The other seeds a team and checks that the search
 * page finds it by a member's name. Each test calls Nim.home before seeding anything, and the
 * After hook closes Im before stopping the server.
 */
package com.renvivo.app.im.nim

import android.view.View
import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ConversationActivity
import com.renvivo.app.ui.im.activity.SearchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message tab's chat row with the NetEase stack: its unread count, the conversation list it opens and its search. */
@RunWith(RobolectricTestRunner::class)
class NimConversationListTest {
    /**
     * JUnit builds a fresh instance for each test, so every test gets its own server, and stop()
     * ends it.
     */
    private val server = Nim.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun aNewMessageCountsForTheMessageTabAndTheListShowsItsChat() {
        Nim.home()
        val li = Im.peer("5001", "李园长")
        // The message goes to account 5002, the account Nim.home leaves logged in (NimLoginTest
        // asserts it), so it counts as unread for this user.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        // the message tab's chat row shows this count and opens "app/im/conversation"
        assertTrue(Flow.until { eventViewModel.imUnReadCountEvent.value == 1 })
        Flow.open<ConversationActivity>("app/im/conversation")
        // The row joins the name and the unread count 1 with two spaces; the screen texts are the
        // failure message, so a mismatch shows what was actually drawn.
        assertTrue(Screen.allTexts().toString(), Flow.until { "李园长  1" in Screen.allTexts() })
    }

    @Test
    fun theListsSearchFindsTeamsByName() {
        Nim.home()
        Nim.team("5001" to "李园长", "5101" to "张妈妈")
        val list = Flow.launch(ConversationActivity::class.java)
        list.findViewById<View>(R.id.ivSearch).performClick()
        val search = Flow.follow<SearchActivity>()!!
        search.findViewById<EditText>(R.id.etSearch).setText("李园长")
        // The team is found under its generated name, the member names joined with 、, with 王老师
        // first.
        assertTrue(Screen.allTexts().toString(), Flow.until { "王老师、李园长、张妈妈" in Screen.allTexts() })
    }
}
