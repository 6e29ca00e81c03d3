/*
 * Checks the open status that the campus and workbench screens read. An opened school's status
 * carries its days left, and a closed school's status is still posted while the error callback
 * gets the server's message. Both schools are entered in one test, each with its own view model.
 */
package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.network.AppException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the open status the campus and workbench screens read for the Baby Online entrance and its expiry badge. */
@RunWith(RobolectricTestRunner::class)
class OpenStatusTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun anOpenedSchoolGivesItsDaysLeftAndAClosedOneAnError() {
        Live.enter(school = "1001")
        // getOpenStatus answers asynchronously, so the value is polled rather than read at once.
        val open = BabyOnlineViewModel().apply { getOpenStatus() }
        assertTrue(Flow.until { open.mSchoolStatus.value != null })
        assertTrue(open.mSchoolStatus.value!!.isOpened())
        // The stub server gives school 1001 200 days left.
        assertEquals(200, open.mSchoolStatus.value!!.expiredDay)

        // Enters the second school in the same process; a fresh view model keeps the first result
        // from leaking in.
        Live.enter(school = "1002")
        var error: AppException? = null
        val closed = BabyOnlineViewModel().apply { getOpenStatus { error = it } }
        // Polls until the error callback has fired.
        assertTrue(Flow.until { error != null })
        // Even on error the status is set, and it reports the school as not opened.
        assertFalse(closed.mSchoolStatus.value!!.isOpened())
        assertEquals("学校阳光宝贝服务未开通", error!!.errorMsg)
    }
}
