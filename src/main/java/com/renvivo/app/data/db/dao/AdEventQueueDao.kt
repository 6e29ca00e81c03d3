/*
 * Stores a queue of ad events that callers claim in batches and then release, reschedule, mark
 * dead or delete. Rows move between publish_state 0 (claimable once next_retry_at is 0 or past), 2
 * (leased by markInflight) and 1 (set by markDead). claimBatch first frees expired leases, then
 * leases the oldest claimable rows, all in one transaction. trim caps the whole table by row count
 * and payload bytes.
 */
package com.renvivo.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.renvivo.app.data.db.RenvivoDatabase
import com.renvivo.app.data.db.bean.AdEventQueueEntity

@Dao
abstract class AdEventQueueDao {

    /**
     * On a constraint conflict the new row is skipped and the stored one kept; Room then returns
     * -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: AdEventQueueEntity): Long

    /**
     * Counts every state-2 row regardless of its lease, plus state-0 rows whose retry time has
     * come, so leased batches still count as pending.
     */
    @Query("SELECT COUNT(*) FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE queue_scope = :scope AND ((publish_state = 0 AND (next_retry_at = 0 OR next_retry_at <= :now)) OR (publish_state = 2))")
    abstract fun pendingCount(scope: String, now: Long): Int

    /**
     * Oldest first by id; next_retry_at 0 means no delay.
     */
    @Query("SELECT id FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE queue_scope = :scope AND publish_state = 0 AND (next_retry_at = 0 OR next_retry_at <= :now) ORDER BY id ASC LIMIT :limit")
    abstract fun pendingIds(scope: String, now: Long, limit: Int): List<Long>

    /**
     * Lease lasts 60000 ms from now; attempt_count is untouched until a release, restore or
     * markDead call.
     */
    @Query("UPDATE ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} SET publish_state = 2, lease_until = :now + 60000, last_error = NULL WHERE id IN (:ids)")
    abstract fun markInflight(ids: List<Long>, now: Long): Int

    @Query("SELECT * FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE id IN (:ids) ORDER BY id ASC")
    abstract fun inflightByIds(ids: List<Long>): List<AdEventQueueEntity>

    @Transaction
    open fun claimBatch(scope: String, now: Long, leaseExpiredBefore: Long, limit: Int, minimumSize: Int): List<AdEventQueueEntity> {
        // Runs before the select so rows whose lease ended by leaseExpiredBefore can be claimed in
        // this same call.
        restoreExpiredLease(scope = scope, leaseExpiredBefore = leaseExpiredBefore)
        val ids = pendingIds(scope = scope, now = now, limit = limit)
        // With limit 50 and minimumSize 10, finding 7 eligible ids returns empty and leases
        // nothing.
        if (ids.size < minimumSize) {
            return emptyList()
        }
        markInflight(ids = ids, now = now)
        // Re-reads after the update so returned entities show state 2 and the new lease.
        return inflightByIds(ids = ids)
    }

    @Query("UPDATE ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} SET publish_state = 0, last_error = NULL WHERE queue_scope = :scope AND publish_state = 2 AND lease_until <= :leaseExpiredBefore")
    abstract fun restoreExpiredLease(scope: String, leaseExpiredBefore: Long): Int

    /**
     * Unlike restorePending, keeps the existing next_retry_at, so the row is claimable again at
     * once if that was 0 or past.
     */
    @Query("UPDATE ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} SET publish_state = 0, attempt_count = attempt_count + 1, last_attempt_at = :now WHERE id IN (:ids)")
    abstract fun releasePending(ids: List<Long>, now: Long): Int

    @Query("UPDATE ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} SET publish_state = 0, attempt_count = attempt_count + 1, last_attempt_at = :now, next_retry_at = :nextRetryAt WHERE id IN (:ids)")
    abstract fun restorePending(ids: List<Long>, nextRetryAt: Long, now: Long): Int

    /**
     * Stamping last_attempt_at gives deleteExpiredDeadEvents its age check.
     */
    @Query("UPDATE ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} SET publish_state = 1, attempt_count = attempt_count + 1, last_attempt_at = :now WHERE id IN (:ids)")
    abstract fun markDead(ids: List<Long>, now: Long): Int

    @Query("DELETE FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Long>): Int

    @Query("DELETE FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE event_id IN (:eventIds)")
    abstract fun deleteByEventIds(eventIds: List<String>): Int

    /**
     * last_attempt_at > 0 keeps dead rows with no stamped attempt.
     */
    @Query("DELETE FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} WHERE publish_state = 1 AND last_attempt_at > 0 AND last_attempt_at <= :expiredBefore")
    abstract fun deleteExpiredDeadEvents(expiredBefore: Long): Int

    @Query("SELECT * FROM ${RenvivoDatabase.TABLE_AD_EVENT_QUEUE} ORDER BY id ASC")
    abstract fun allOldestFirst(): List<AdEventQueueEntity>

    // Drops the oldest entries until both the count and the total payload size fit the limits.
    @Transaction
    open fun trim(maxCount: Int, maxBytes: Long) {
        // Loads every row across all scopes, not just one queue_scope.
        val entities = allOldestFirst()
        var count = entities.size
        var bytes = entities.sumOf { it.payloadSize.toLong() }
        if (count <= maxCount && bytes <= maxBytes) {
            return
        }
        val deleteIds = arrayListOf<Long>()
        // Sizes 400, 300, 200, 500 with maxCount 3 and maxBytes 1000: start 4 rows and 1400 bytes,
        // drop the first to reach 3 and 1000, then stop.
        for (entity in entities) {
            if (count <= maxCount && bytes <= maxBytes) {
                break
            }
            deleteIds.add(entity.id)
            count--
            bytes -= entity.payloadSize.toLong()
        }
        if (deleteIds.isNotEmpty()) {
            deleteByIds(ids = deleteIds)
        }
    }
}
