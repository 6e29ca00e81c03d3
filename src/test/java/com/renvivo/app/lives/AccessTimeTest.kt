/*
 * Checks the opening-hours helpers on fixed inputs. at() builds an epoch-millisecond server time
 * for a fixed day in Asia/Shanghai, which BabyOnlineAccessTime reads back as a weekday and a
 * minute of the day. Spans are Kotlin closed ranges, so both end minutes count. The other tests
 * check the view model's access check for a teacher's camera, and that a changed cover keeps a
 * camera equal in sets.
 */
package com.renvivo.app.lives

import com.renvivo.app.data.model.bean.lives.AccessTime
import com.renvivo.app.data.model.bean.lives.AccessTimeInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.TimeInfo
import com.renvivo.app.ui.lives.BabyOnlineAccessTime
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZoneId
import java.time.ZonedDateTime

/** The opening-hours rule: server time read as weekday and minute in the school's zone; spans inclusive at both ends. */
@RunWith(RobolectricTestRunner::class)
class AccessTimeTest {
    /**
     * The fixed day reads as week 1, so every call of at() lands on that weekday and only the time
     * of day varies.
     */
    private fun at(h: Int, m: Int) = BabyOnlineAccessTime.fromServerTime(
        ZonedDateTime.of(2026, 12, 14, h, m, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli())

    @Test
    fun aMondaySpanFromEightToHalfPastElevenHoldsItsEndMinuteButNotTheNext() {
        // A closed range of two parsed minutes, so 11:30 is its last minute and 11:31 falls
        // outside it.
        val span = BabyOnlineAccessTime.parseMinuteOfDay("08:00")!!..BabyOnlineAccessTime.parseMinuteOfDay("11:30")!!
        assertEquals(1, at(11, 30).week)
        assertTrue(at(11, 30).minuteOfDay in span)
        assertTrue(at(11, 31).minuteOfDay !in span)
        assertEquals("08:00", at(8, 0).displayTime)
        // Both an hour past 23 and a value without minutes must be rejected as null, not wrapped
        // or guessed.
        assertNull(BabyOnlineAccessTime.parseMinuteOfDay("24:00"))
        assertNull(BabyOnlineAccessTime.parseMinuteOfDay("8"))
    }

    @Test
    fun teachersMayWatchOutsideTheOpeningHours() {
        // The only span is on day 7, with an end before its start, so the hours alone do not grant
        // access here.
        val sunday = AccessTimeInfo(arrayListOf(AccessTime(arrayListOf(TimeInfo("00:01", "00:00")), 7)), false, 1)
        val camera = MonitorCamera(sunday, "7001", "x", "L1", 1, true, 1, null, null, 0, null, null, 0)
        // isAccessTime still returns true for this camera.
        assertTrue(BabyOnlineViewModel().isAccessTime(camera))
    }

    @Test
    fun aCameraWithANewCoverIsFoundAsTheSameCamera() {
        val camera = MonitorCamera(null, "7001", "x", "L1", 1, true, 1, null, null, 0, null, null, 0)
        // The copy differs only in snapshotURL and is still found in a hash set of the original,
        // so equals and hashCode must not depend on that field.
        assertTrue(camera.copy(snapshotURL = "https://cdn.example/l1.jpg") in hashSetOf(camera))
    }
}
