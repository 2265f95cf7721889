/*
 * Keeps one process-wide Room database of crash reports and exposes its DAO; getInstance builds it
 * on first call and caches it.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

internal abstract class CrashReportDb : RoomDatabase() {
    abstract fun getCrashReportDao(): CrashReportDao

    companion object {
        @Volatile
        private var instance: CrashReportDb? = null

        @Suppress("DEPRECATION")
        @Synchronized
        fun getInstance(context: Context): CrashReportDb {
            // Synchronized, so concurrent first calls build only one instance; on a missing
            // migration Room recreates the database and drops stored reports.
            return instance ?: Room.databaseBuilder(
                context,
                CrashReportDb::class.java,
                "crash_report_db",
            )
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
        }
    }
}
