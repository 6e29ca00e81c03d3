/*
 * Room row for one queued ad event: a payload keyed by an event id, with delivery state, retry
 * bookkeeping and timestamps. Several property names differ from their column names, so SQL must
 * use the column names. The unique event_id index makes a second insert with the same event id a
 * conflict.
 */
package com.renvivo.app.data.db.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 持久化广告事件队列
 */
@Entity(
    tableName = "app_ad_event_queue",
    indices = [
        Index(value = ["event_id"], unique = true),
        Index(value = ["queue_scope", "publish_state", "next_retry_at", "id"]),
        Index(value = ["created_at"])
    ]
)
data class AdEventQueueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "event_id")
    val eventId: String,
    @ColumnInfo(name = "queue_scope")
    val accountScope: String,
    @ColumnInfo(name = "payload")
    val payload: String,
    @ColumnInfo(name = "payload_size")
    val payloadSize: Int,
    @ColumnInfo(name = "publish_state")
    val status: Int = STATUS_PENDING,
    @ColumnInfo(name = "attempt_count")
    val retryCount: Int = 0,
    @ColumnInfo(name = "next_retry_at")
    val nextRetryAt: Long = 0L,
    @ColumnInfo(name = "lease_until")
    val inflightAt: Long = 0L,
    @ColumnInfo(name = "last_error")
    val lastError: String? = null,
    @ColumnInfo(name = "last_attempt_at")
    val lastAttemptAt: Long = 0L,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
) {
    companion object {
        /**
         * Statuses are stored as numbers (publish_state), as AdEventQueueDao's queries use them.
         */
        const val STATUS_PENDING = 0
        /**
         * These numbers are stored as they stand in rows, so changing any of them reinterprets
         * rows already on disk.
         */
        const val STATUS_INFLIGHT = 2
        const val STATUS_DEAD = 1
    }
}
