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
        Index(value = ["account_scope", "status", "next_retry_at", "id"]),
        Index(value = ["created_at"])
    ]
)
/**
 * Any change here must also change MIGRATION_2_3. event_id is unique, so a second row with the
 * same eventId conflicts on insert.
 */
data class AdEventQueueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "event_id")
    val eventId: String,
    @ColumnInfo(name = "account_scope")
    val accountScope: String,
    @ColumnInfo(name = "payload")
    val payload: String,
    @ColumnInfo(name = "payload_size")
    val payloadSize: Int,
    @ColumnInfo(name = "status")
    val status: String = STATUS_PENDING,
    @ColumnInfo(name = "retry_count")
    val retryCount: Int = 0,
    @ColumnInfo(name = "next_retry_at")
    val nextRetryAt: Long = 0L,
    @ColumnInfo(name = "inflight_at")
    val inflightAt: Long = 0L,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
) {
    companion object {
        /**
         * Statuses are stored as raw text. Renaming a value orphans rows that already hold the old
         * string.
         */
        const val STATUS_PENDING = "pending"
        const val STATUS_INFLIGHT = "inflight"
        const val STATUS_DEAD = "dead"
    }
}
