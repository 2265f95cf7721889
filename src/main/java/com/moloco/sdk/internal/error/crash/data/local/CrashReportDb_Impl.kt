/*
 * Implements CrashReportDb on Room: createOpenHelper plugs a RoomOpenHelper into the configured
 * SQLite open helper factory, the DAO is created lazily once per database, and the invalidation
 * tracker watches only the crash_reports table. clearAllTables empties that table in one
 * transaction, then checkpoints and vacuums the file.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import openhelper.OpenHelperDelegate
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("ClassName", "UNCHECKED_CAST")
internal class CrashReportDb_Impl : CrashReportDb() {
    @Volatile
    private var _crashReportDao: CrashReportDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(
            config,
            OpenHelperDelegate(this, 2),
            "547f3eceacee21c07afe841edb491b6d",
            "985845ad8db718101749b9b7ff800353",
        )
        val openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(openHelperConfig)
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = Arrays.asList<Migration>()

    override fun getCrashReportDao(): CrashReportDao {
        _crashReportDao?.let { return it }
        // Double-checked locking: the volatile field gives a lock-free fast path, and the
        // synchronized block lets only one CrashReportDao_Impl be created when threads race.
        return synchronized(this) {
            _crashReportDao ?: CrashReportDao_Impl(this).also { _crashReportDao = it }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "crash_reports")
    }

    override fun clearAllTables() {
        // Must be called off the main thread, because it opens the writable database.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        val supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        try {
            super.beginTransaction()
            if (supportsDeferForeignKeys) {
                db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            }
            db.execSQL("DELETE FROM `crash_reports`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs even when the delete throws, so no transaction is left open.
            super.endTransaction()
            if (supportsDeferForeignKeys) {
                // The full WAL checkpoint writes pending pages back to the main database file
                // before VACUUM rebuilds it.
                db.query("PRAGMA wal_checkpoint(FULL)").close()
                // SQLite rejects VACUUM inside a transaction, so it runs only when none is active.
                if (!db.inTransaction()) {
                    db.execSQL("VACUUM")
                }
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // The DAO needs no type converters, so it maps to an empty list.
        map.put(CrashReportDao::class.java, Collections.emptyList())
        return map
    }
}
