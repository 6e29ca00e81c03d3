package com.renvivo.app.welfare

import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.db.bean.AdEventQueueEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Room queue the passive ad-event batches are taken from (the teacher build never fills it: every
 * TeacherBenefitAdEventQueue call returns at once when isTeacherApp).
 */
@RunWith(RobolectricTestRunner::class)
class AdEventQueueTest {
    @Test
    fun batchesAreLeasedOnlyWhenFullAndAnEventIsQueuedOnce() {
        val dao = AppDatabase.getInstance().adEventQueueDao()
        fun row(id: Int) = AdEventQueueEntity(eventId = "e$id", accountScope = "a", payload = "{}", payloadSize = 2, createdAt = 1, updatedAt = 1)
        assertTrue(dao.insert(row(1)) > 0)
        assertTrue(dao.insert(row(1)) <= 0) // the same event id again is skipped
        (2..5).forEach { dao.insert(row(it)) }
        val now = System.currentTimeMillis()
        assertTrue(dao.claimBatch("a", now, now - 120_000, 50, 6).isEmpty()) // fewer than the minimum: nothing leased
        val batch = dao.claimBatch("a", now, now - 120_000, 3, 3)
        assertEquals(listOf("e1", "e2", "e3"), batch.map { it.eventId })
        dao.deleteByEventIds(batch.map { it.eventId }) // accepted by the server
        assertEquals(2, dao.pendingCount("a", now))
        dao.trim(1, 1_000)
        assertEquals(listOf("e5"), dao.allOldestFirst().map { it.eventId })
    }
}
