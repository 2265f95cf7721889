package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.moloco.sdk.internal.MolocoLogger

/**
 * WorkManager worker that delivers a single crash report.
 *
 * Resolves what it needs from the app-scoped factories
 * ([CrashDeliveryFactories.deliveryFactory], [CrashDeliveryFactories.daoFactory]).
 */
@Keep
internal class CrashReportUploadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            // The raw map is read because getLong cannot tell a missing key from a stored default.
            // -1 marks a missing or non-Long value.
            val rowId = inputData.keyValueMap[KEY_ROW_ID] as? Long ?: -1L
            val eventId = inputData.getString(KEY_EVENT_ID)

            // The delivery switch reads the last-known config persisted in shared preferences;
            // a missing value or a failed read means the config is not yet known.
            val deliveryEnabled: Boolean? = runCatching {
                val prefs = applicationContext.getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)
                if (prefs.contains("wm_delivery_enabled")) prefs.getBoolean("wm_delivery_enabled", false) else null
            }.getOrNull()
            // Tri-state gate: OFF -> config known, opted out -> stop. UNKNOWN -> don't abandon the
            // report: retry, bounded by this worker's own runAttemptCount. ON -> deliver.
            when (deliveryEnabled) {
                false -> {
                    MolocoLogger.info(TAG, "Crash report delivery disabled by last-known config — stopping")
                    return Result.failure()
                }
                null -> {
                    MolocoLogger.info(TAG, "Crash report delivery deferred — config not yet known")
                    // runAttemptCount starts at 0, so runs 1–10 retry and the 11th run fails.
                    return if (runAttemptCount >= MAX_RUN_ATTEMPTS) Result.failure() else Result.retry()
                }
                true -> Unit
            }
            // Input that is missing can never be delivered, so finish as success rather than
            // retrying. This check runs after the gate, so a disabled config still fails such
            // work.
            if (rowId == -1L || eventId == null) return Result.success()

            val deliverer = CrashDeliveryFactories.deliveryFactory(applicationContext)
            when (val outcome = deliverer.deliver(rowId, "workmanager")) {
                is Delivered, is Dropped -> {
                    if (outcome is Dropped) {
                        MolocoLogger.info(TAG, "Crash report dropped: ${outcome.reason}")
                    }
                    Result.success()
                }
                is RetryScheduled -> scheduleRetry(rowId, eventId, outcome.nextAttemptAt)
            }
        } catch (t: Throwable) {
            // Delivery must never crash the host app — fail quiet and let WorkManager retry
            // with its own backoff, capped by this worker's own runAttemptCount.
            MolocoLogger.error(TAG, "Crash report delivery attempt failed", t)
            if (runAttemptCount >= MAX_RUN_ATTEMPTS) Result.failure() else Result.retry()
        }
    }

    /**
     * A future retry time is handed to the DAO as a delayed re-enqueue. This run then ends as
     * success, so WorkManager does not also retry it. For example, retryAt = now + 30000 gives a
     * delayMs of 30000.
     */
    fun scheduleRetry(rowId: Long, eventId: String, retryAt: Long?): Result {
        val now = System.currentTimeMillis()
        // A null retryAt, or one not after now, yields a null delay.
        val delayMs = retryAt?.takeIf { it > now }?.let { it - now }
        // No future retry time: fall back to this worker's own backoff.
        return delayMs?.let {
            val dao = CrashDeliveryFactories.daoFactory(applicationContext)
            dao.enqueueRetry(rowId, delayMs, eventId, 4)
            Result.success()
        } ?: Result.retry()
    }

    private companion object {
        const val TAG = "CrashReportUploadWorker"
        const val KEY_ROW_ID = "crash_report_row_id"
        const val KEY_EVENT_ID = "crash_report_event_id"
        /**
         * One cap is shared by the unknown-config path and the exception path.
         */
        const val MAX_RUN_ATTEMPTS = 10
    }
}
