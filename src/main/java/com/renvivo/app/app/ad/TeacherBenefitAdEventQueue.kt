/*
 * Keeps a persistent, per-account queue of passive ad events in a Room table and uploads them to
 * the server in batches. Events enter through enqueue, which stores a JSON payload, trims the
 * table and asks for a flush once ten rows are pending. Cold start, start and a background worker
 * also trigger uploads. flushOnce runs at most one upload coroutine at a time and folds requests
 * made meanwhile into a single follow-up run, while uploadMutex keeps worker and coroutine uploads
 * from overlapping. Each upload claims a batch, deletes acknowledged rows, marks rejected or
 * unparsable rows dead and reschedules the rest with exponential backoff, after a one-time move of
 * events from an older SharedPreferences store into the table.
 */
package com.renvivo.app.app.ad

import android.content.Context
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.db.bean.AdEventQueueEntity
import com.renvivo.app.data.model.bean.ad.AdEventBatchRequest
import com.renvivo.app.data.model.bean.ad.PassiveAdEvent
import com.renvivo.base.appContext
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

object TeacherBenefitAdEventQueue {

    private const val TAG = "AdEventBatchQueue"

    private const val LEGACY_STORAGE_NAME = "passive_ad_event_queue_v2"

    private const val LEGACY_MIGRATED_KEY = "migrated_to_room_v3"

    private const val LEGACY_STORAGE_KEY = "events"

    private const val BATCH_SIZE = 50

    private const val UPLOAD_THRESHOLD = 10

    private const val COLD_START_UPLOAD_THRESHOLD = 6

    private const val MAX_EVENTS = 1000

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; passed with MAX_EVENTS to dao.trim after every insert,
     * migration and upload attempt.
     */
    private const val MAX_BYTES = 5 * 1024 * 1024L

    /**
     * Two minutes; claimBatch receives now minus this value as leaseExpiredBefore.
     */
    private const val INFLIGHT_LEASE_MS = 2 * 60 * 1000L

    private const val MAX_RETRY_COUNT = 8

    /**
     * One day; dead rows last updated before now minus this are deleted at the start of each
     * enqueue and each upload.
     */
    private const val DEAD_EVENT_RETENTION_MS = 24 * 60 * 60 * 1000L

    private const val MAX_RETRY_DELAY_MS = 15 * 60 * 1000L

    private const val STATUS_REJECTED = "rejected"

    /**
     * Item statuses are lowercased with Locale.ROOT before comparison, so "ACCEPTED" also counts
     * as completed and its row is deleted.
     */
    private val COMPLETED_STATUSES = setOf("accepted", "duplicate")

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later enqueue and flush
     * coroutines can still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val dao by lazy { AppDatabase.getInstance().adEventQueueDao() }

    private val legacyPreferences by lazy {
        appContext.getSharedPreferences(LEGACY_STORAGE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Held by both flushOnce coroutines and flushFromWorker around migration plus upload, so at
     * most one batch is claimed and resolved at a time.
     */
    private val uploadMutex = Mutex()

    /**
     * Guards flushJob, flushRequested and flushRequestedMinimumSize, which are read and written
     * from caller threads and from the finishing coroutine.
     */
    private val jobLock = Any()

    private var flushJob: Job? = null

    private var flushRequested = false

    /**
     * Smallest minimum asked for while a flush was running; reset to UPLOAD_THRESHOLD when it is
     * consumed.
     */
    private var flushRequestedMinimumSize = UPLOAD_THRESHOLD

    /**
     * Shrunk after a 413 and doubled back toward BATCH_SIZE after a fully resolved batch; it only
     * changes inside uploadOneBatch, which always runs under uploadMutex.
     */
    private var claimLimit = BATCH_SIZE

    fun coldStart() {
        if (isTeacherApp) return
        ALog.dToFile(TAG, "flush trigger=cold_start")
        // Six rather than ten lets a cold start send a smaller backlog.
        flushOnce(COLD_START_UPLOAD_THRESHOLD)
    }

    fun start() {
        if (isTeacherApp) return
        ALog.dToFile(TAG, "flush trigger=start")
        flushOnce()
    }

    fun flushOnce(minimumSize: Int = UPLOAD_THRESHOLD) {
        if (isTeacherApp) return
        synchronized(jobLock) {
            // If a flush is running the request is only recorded: requests of 6 and then 10 during
            // one run give a follow-up with minimum 6, while a lone request of 20 gives 10,
            // because the stored value starts at UPLOAD_THRESHOLD.
            if (flushJob?.isActive == true) {
                flushRequested = true
                flushRequestedMinimumSize = min(flushRequestedMinimumSize, minimumSize)
                ALog.dToFile(TAG, "flush coalesced active=true")
            } else {
                ALog.dToFile(TAG, "flush scheduled")
                flushJob = scope.launch {
                    try {
                        uploadMutex.withLock {
                            // Migration runs inside the lock so legacy rows are already in the
                            // table when the batch is claimed.
                            migrateLegacyQueueIfNeeded()
                            uploadOneBatch(minimumSize)
                        }
                    } finally {
                        // A flush requested while this one was running is started once it has finished.
                        val nextMinimum = synchronized(jobLock) {
                            // flushJob is cleared under the lock before the chained call, so the
                            // recursive flushOnce sees no active job and launches a new one
                            // instead of coalescing again.
                            flushJob = null
                            if (flushRequested) {
                                flushRequested = false
                                val requested = flushRequestedMinimumSize
                                flushRequestedMinimumSize = UPLOAD_THRESHOLD
                                requested
                            } else {
                                null
                            }
                        }
                        if (nextMinimum != null) flushOnce(nextMinimum)
                    }
                }
            }
        }
    }

    /**
     * Suspends on the same mutex as the flush coroutines and runs one batch with the default
     * minimum; it does not start a follow-up flush itself.
     */
    suspend fun flushFromWorker() {
        if (isTeacherApp) return
        uploadMutex.withLock {
            migrateLegacyQueueIfNeeded()
            uploadOneBatch(UPLOAD_THRESHOLD)
        }
    }

    fun enqueue(event: PassiveAdEvent) {
        if (isTeacherApp) return
        // The check throws IllegalArgumentException on the caller's thread, before anything is
        // launched.
        require(
            event.bizScene == "passive_ad" &&
                event.adType in setOf(1, 2, 3, 4, 5)
        ) { "Only non-coin ad events may be persisted" }

        scope.launch {
            migrateLegacyQueueIfNeeded()
            val accountScope = AdReportContext.accountScope()
            // Without an account scope the event is dropped, not stored.
            if (accountScope.isBlank()) return@launch

            val now = System.currentTimeMillis()
            dao.deleteExpiredDeadEvents(now - DEAD_EVENT_RETENTION_MS)
            val payload = gson.toJson(event)
            val row = AdEventQueueEntity(
                eventId = event.eventId,
                accountScope = accountScope,
                payload = payload,
                payloadSize = payload.toByteArray(StandardCharsets.UTF_8).size,
                updatedAt = now,
                createdAt = now
            )
            // A non-positive result from insert is taken to mean the eventId is already stored, so
            // nothing is trimmed or counted for it.
            val inserted = dao.insert(row) > 0
            if (!inserted) {
                ALog.dToFile(
                    TAG,
                    "enqueue skipped duplicate event=${event.eventId}, type=${event.eventType}, adType=${event.adType}, placement=${event.adPlacementId}"
                )
                return@launch
            }
            // Trimming runs before counting, so pending reflects the table after the 1000-row and
            // 5 MiB limits are applied.
            dao.trim(maxCount = MAX_EVENTS, maxBytes = MAX_BYTES)

            val pending = dao.pendingCount(accountScope, now)
            ALog.dToFile(
                TAG,
                "enqueue inserted=true, event=${event.eventId}, type=${event.eventType}, adType=${event.adType}, classIdPresent=${event.classId.isNotBlank()}, pending=$pending"
            )
            if (pending >= UPLOAD_THRESHOLD) {
                ALog.dToFile(TAG, "flush trigger=threshold pending=$pending")
                flushOnce()
            }
        }
    }

    private suspend fun uploadOneBatch(minimumSize: Int) {
        if (isTeacherApp) return
        val accountScope = AdReportContext.accountScope()
        if (accountScope.isBlank()) return

        val now = System.currentTimeMillis()
        dao.deleteExpiredDeadEvents(now - DEAD_EVENT_RETENTION_MS)
        // The limit is never below minimumSize: with claimLimit shrunk to 5 and minimumSize 10,
        // the limit passed is 10.
        val rows = dao.claimBatch(
            scope = accountScope,
            now = now,
            leaseExpiredBefore = now - INFLIGHT_LEASE_MS,
            limit = max(claimLimit, minimumSize),
            minimumSize = minimumSize
        )
        if (rows.isEmpty()) {
            ALog.dToFile(TAG, "claim empty")
            return
        }

        ALog.dToFile(TAG, "claim size=${rows.size}")
        val parsed = rows.mapNotNull { row ->
            runCatching { row to gson.fromJson(row.payload, PassiveAdEvent::class.java) }
                .onFailure { ALog.eToFile(TAG, "invalid cached event=${row.eventId}", it) }
                .getOrNull()
        }
        // Ids of claimed rows whose payload failed to parse; they are marked dead rather than sent
        // or retried.
        val invalidRows = rows.map { it.id }.toSet() - parsed.map { it.first.id }.toSet()
        if (invalidRows.isNotEmpty()) dao.markDead(invalidRows.toList(), now)
        // With too few valid rows nothing is sent and the valid ones go back to pending, while
        // invalid ones stay dead: 10 claimed with 2 unparsable and minimum 10 leaves 8 released.
        if (parsed.size < minimumSize) {
            if (parsed.isNotEmpty()) dao.releasePending(parsed.map { it.first.id }, now)
            ALog.dToFile(TAG, "claim skipped valid=${parsed.size}, minimum=$minimumSize")
            return
        }

        try {
            runCatching {
                val batchId = "batch-${UUID.randomUUID()}"
                val request = AdEventBatchRequest(
                    batchId = batchId,
                    events = parsed.map { it.second }
                )
                val response = apiService.reportAdEventsBatch(request)
                val data = response.data
                // A non-success envelope or null data throws inside runCatching; the error carries
                // no HTTP code, so handleUploadFailure sends it to scheduleRetry.
                check(response.isSuccess && data != null) {
                    "batch rejected: code=${response.code}, errorCode=${response.errorCode}, " +
                        "success=${response.success}, message=${response.message}"
                }
                val sentEventIds = parsed.map { it.second.eventId }.toSet()
                // Items for event ids not in this batch are ignored, so the response cannot delete
                // or kill rows it was not sent.
                val items = data.items.filter { it.eventId in sentEventIds }
                val acknowledged = items
                    .filter { item ->
                        item.status.lowercase(Locale.ROOT) in COMPLETED_STATUSES
                    }
                    .map { it.eventId }
                if (acknowledged.isNotEmpty()) {
                    dao.deleteByEventIds(acknowledged)
                }

                val rejected = items.filter { item ->
                    item.status.lowercase(Locale.ROOT) == STATUS_REJECTED
                }
                val rejectedEventIds = rejected.map { it.eventId }.toSet()
                // Server items carry event ids, so rejected ones are mapped back to row ids for
                // markDead.
                val rejectedRowIds = parsed
                    .filter { pair -> pair.second.eventId in rejectedEventIds }
                    .map { it.first.id }
                if (rejectedRowIds.isNotEmpty()) {
                    dao.markDead(rejectedRowIds, System.currentTimeMillis())
                    rejected.forEach { item ->
                        ALog.eToFile(
                            TAG,
                            "event rejected id=${item.eventId}, reason=${item.reasonCode}, message=${item.message}"
                        )
                    }
                }

                // Rows omitted from the server response are treated conservatively
                // as temporary failures rather than silently acknowledged.
                val resolved = acknowledged.toSet() + rejectedEventIds
                val unresolved = parsed
                    .filterNot { it.second.eventId in resolved }
                scheduleRetry(unresolved, "server did not acknowledge")
                // The limit only grows back after a batch with nothing left unresolved: 25 returns
                // to 50 in one step, while 12 takes three batches (24, 48, 50).
                if (unresolved.isEmpty()) restoreClaimLimit()
                ALog.dToFile(
                    TAG,
                    "batch uploaded=${parsed.size}, completed=${acknowledged.size}, " +
                        "rejected=${rejectedRowIds.size}, unresolved=${unresolved.size}"
                )
            }.onFailure { error ->
                handleUploadFailure(error, parsed, minimumSize)
            }
        } finally {
            // Runs whether the send succeeded, failed or a DAO call threw, so the table is brought
            // back within its limits after every attempt that reached this point.
            dao.trim(maxCount = MAX_EVENTS, maxBytes = MAX_BYTES)
        }
    }

    private fun handleUploadFailure(
        error: Throwable,
        rows: List<Pair<AdEventQueueEntity, PassiveAdEvent>>,
        minimumSize: Int
    ) {
        val ids = rows.map { it.first.id }
        // Only a Retrofit HttpException gives a code; network errors and failed checks leave it
        // null and fall through to retry.
        val httpCode = (error as? HttpException)?.code()
        when {
            // A too-large batch still above the minimum is halved: 50 rows with minimum 10 set the
            // limit to 25, go back to pending and request a follow-up flush, which either way has
            // to wait for uploadMutex held by the current upload.
            httpCode == 413 && ids.size > minimumSize -> {
                claimLimit = max(minimumSize, ids.size / 2)
                dao.releasePending(ids, System.currentTimeMillis())
                ALog.eToFile(
                    TAG,
                    "batch too large; retained for smaller retry size=${ids.size}, nextLimit=$claimLimit",
                    error
                )
                flushOnce(minimumSize)
            }
            // 400 and 422, and a 413 on a batch already at or below the minimum, mark the whole
            // batch dead with no retry.
            httpCode in setOf(400, 413, 422) -> {
                dao.markDead(ids, System.currentTimeMillis())
                ALog.eToFile(TAG, "mark invalid batch dead size=${ids.size}, httpCode=$httpCode", error)
            }
            else -> scheduleRetry(rows, "httpCode=$httpCode", error)
        }
    }

    private fun scheduleRetry(
        rows: List<Pair<AdEventQueueEntity, PassiveAdEvent>>,
        reason: String,
        error: Throwable? = null
    ) {
        if (rows.isEmpty()) return
        val now = System.currentTimeMillis()
        fun logError(message: String) {
            if (error != null) {
                ALog.eToFile(TAG, message, error)
            } else {
                ALog.eToFile(TAG, message)
            }
        }
        // A row on its eighth failure has retryCount 7, so 7 + 1 reaches MAX_RETRY_COUNT and it is
        // marked dead instead of restored.
        val (terminal, retryable) = rows.partition { (row, _) -> row.retryCount + 1 >= MAX_RETRY_COUNT }
        if (terminal.isNotEmpty()) {
            dao.markDead(terminal.map { it.first.id }, now)
            logError("drop events after 8 attempts size=${terminal.size}, reason=$reason")
        }
        if (retryable.isEmpty()) return

        // The whole retryable group shares one delay taken from its highest retryCount: 0 gives
        // 10,000 ms, 3 gives 80,000 ms and 6 gives 640,000 ms, while the 900,000 ms cap would
        // first apply at 7, which is already terminal.
        val previousAttempt = retryable.maxOf { it.first.retryCount }
        val attempt = previousAttempt + 1
        // Exponential backoff starting at 10 s, capped at MAX_RETRY_DELAY_MS.
        val delay = min(
            (1L shl previousAttempt.coerceIn(0, 10)) * 10_000L,
            MAX_RETRY_DELAY_MS
        )
        // now + delay is passed as the next-retry time, matching nextRetryIn in the log line
        // below.
        dao.restorePending(retryable.map { it.first.id }, now + delay, now)
        logError("batch retained size=${retryable.size}, reason=$reason, attempt=$attempt, nextRetryIn=$delay")
    }

    private fun restoreClaimLimit() {
        if (claimLimit >= BATCH_SIZE) return
        claimLimit = min(BATCH_SIZE, claimLimit * 2)
        ALog.dToFile(TAG, "claim limit restored to $claimLimit")
    }

    private fun migrateLegacyQueueIfNeeded() {
        // Once the flag is set the legacy store is never read again.
        if (legacyPreferences.getBoolean(LEGACY_MIGRATED_KEY, false)) return
        val raw = legacyPreferences.getString(LEGACY_STORAGE_KEY, null)
        val migrated = runCatching {
            // An absent or blank legacy value counts as migrated, so the flag is set and later
            // calls return at the check above.
            if (raw.isNullOrBlank()) return@runCatching true
            val array = JsonParser.parseString(raw).asJsonArray
            val now = System.currentTimeMillis()
            array.forEach { element ->
                val wrapper = element.asJsonObject
                val accountScope = wrapper.get("accountScope")?.asString.orEmpty()
                // Entries without an event object, or with a blank account scope, are skipped
                // rather than failing the migration.
                val legacyEvent = wrapper.get("event")?.asJsonObject ?: return@forEach
                val event = gson.fromJson(legacyEvent, PassiveAdEvent::class.java)
                if (accountScope.isNotBlank()) {
                    val payload = gson.toJson(event)
                    dao.insert(
                        AdEventQueueEntity(
                            eventId = event.eventId,
                            accountScope = accountScope,
                            payload = payload,
                            payloadSize = payload.toByteArray(StandardCharsets.UTF_8).size,
                            updatedAt = now,
                            createdAt = now
                        )
                    )
                }
            }
            dao.trim(MAX_EVENTS, MAX_BYTES)
            true
        }.onFailure {
            ALog.eToFile(TAG, "legacy queue migration failed", it)
        }.getOrDefault(false)
        if (migrated) {
            // The key removal and the flag are written in one edit, and apply saves them
            // asynchronously.
            legacyPreferences.edit()
                .remove(LEGACY_STORAGE_KEY)
                .putBoolean(LEGACY_MIGRATED_KEY, true)
                .apply()
        }
    }
}
