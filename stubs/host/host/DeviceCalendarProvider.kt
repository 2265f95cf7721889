/*
 * Stands in for the device's calendar provider (authority com.android.calendar), which the app
 * reads and writes through CalendarContract: calendars, events (read with their calendar's
 * colour, name, time zone, visibility and access level joined in) and reminders, kept in an
 * in-memory SQLite database. A recurring event is one row with RRULE, DURATION and EXDATE, and a
 * changed or removed occurrence is an exception row (original_id, originalInstanceTime); the app
 * expands series itself (CalendarProvider.expandRecurrence), so there is no instances URI.
 * Registered by the tests and the start command (com.veldevex.calendar.DeviceCalendar), never
 * by main code.
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.CalendarContract

class DeviceCalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = SCHEMA.forEach(db::execSQL)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
        return true
    }

    override fun getType(uri: Uri): String? = null

    // The app reads the calendar from several threads at once: each call holds the lock, and a query's
    // rows are copied out, so no database cursor is read outside it.
    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val table = table(uri).let { if (it == "Events") "view_events" else it }
        return db.query(table, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder).use { c ->
            MatrixCursor(c.columnNames, c.count).apply {
                while (c.moveToNext()) addRow(Array<Any?>(c.columnCount) { i ->
                    when (c.getType(i)) {
                        Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                        Cursor.FIELD_TYPE_BLOB -> c.getBlob(i)
                        Cursor.FIELD_TYPE_NULL -> null
                        else -> c.getString(i)
                    }
                })
            }
        }
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = table(uri)
        // Only a sync adapter, naming its account, may add a calendar.
        require(table != "Calendars" || isSyncAdapter(uri)) { "calendars are inserted by a sync adapter: $uri" }
        val id = db.insertOrThrow(table, null, values)
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        isSyncAdapter(uri)
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs))
    }

    // An app's delete of an event marks it and its exceptions deleted; a sync adapter's delete
    // removes them with their reminders. Deleting a calendar removes its events.
    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val table = table(uri)
        val where = where(uri, selection) ?: "1"
        val args = args(uri, selectionArgs)
        if (table == "Events" && !isSyncAdapter(uri)) {
            val deleted = ContentValues().apply { put(CalendarContract.Events.DELETED, 1) }
            return db.update(table, deleted, "$where OR original_id IN (SELECT _id FROM Events WHERE $where)", args?.plus(args))
        }
        val events = when (table) {
            "Calendars" -> "calendar_id IN (SELECT _id FROM Calendars WHERE $where)"
            "Events" -> "$where OR original_id IN (SELECT _id FROM Events WHERE $where)"
            else -> null
        }
        val eventArgs = if (table == "Events") args?.plus(args) else args
        events?.let {
            db.delete("Reminders", "event_id IN (SELECT _id FROM Events WHERE $it)", eventArgs)
            if (table == "Calendars") db.delete("Events", it, eventArgs)
        }
        return db.delete(table, if (table == "Events") events else where, eventArgs)
    }

    private fun table(uri: Uri) = when (MATCHER.match(uri)) {
        0, 1 -> "Calendars"
        2, 3 -> "Events"
        4, 5 -> "Reminders"
        else -> throw IllegalArgumentException("unknown calendar URI $uri")
    }

    // A URI ending in an id selects that row, given as the first argument.
    private fun where(uri: Uri, selection: String?): String? {
        val id = if (MATCHER.match(uri) % 2 == 1) "_id = ?" else null
        return listOfNotNull(id, selection?.takeIf { it.isNotBlank() }?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
    }

    private fun args(uri: Uri, selectionArgs: Array<String>?): Array<String>? =
        if (MATCHER.match(uri) % 2 == 1) arrayOf(uri.lastPathSegment!!) + (selectionArgs ?: emptyArray()) else selectionArgs

    // Sync adapter calls name their account, as the platform provider requires.
    private fun isSyncAdapter(uri: Uri): Boolean {
        val sync = uri.getBooleanQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, false)
        require(!sync || (uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME) != null &&
            uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE) != null)) { "a sync adapter call without its account: $uri" }
        return sync
    }

    companion object {
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            listOf("calendars", "events", "reminders").forEachIndexed { i, path ->
                addURI(CalendarContract.AUTHORITY, path, 2 * i)
                addURI(CalendarContract.AUTHORITY, "$path/#", 2 * i + 1)
            }
        }

        private val SCHEMA = listOf(
            "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, " +
                "name TEXT, calendar_displayName TEXT, calendar_color INTEGER, visible INTEGER NOT NULL DEFAULT 1, " +
                "sync_events INTEGER NOT NULL DEFAULT 0, calendar_access_level INTEGER, cal_sync1 TEXT, " +
                "calendar_timezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT, " +
                "description TEXT, eventLocation TEXT, customAppUri TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, " +
                "allDay INTEGER NOT NULL DEFAULT 0, eventTimezone TEXT, eventColor INTEGER, rrule TEXT, rdate TEXT, " +
                "exdate TEXT, accessLevel INTEGER NOT NULL DEFAULT 0, original_id INTEGER, originalInstanceTime INTEGER, " +
                "deleted INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, " +
                "method INTEGER NOT NULL DEFAULT 0, minutes INTEGER NOT NULL DEFAULT -1)",
            "CREATE VIEW view_events AS SELECT Events.*, Calendars.calendar_color, calendar_displayName, calendar_timezone, " +
                "visible, calendar_access_level, account_name, account_type FROM Events JOIN Calendars ON calendar_id = Calendars._id",
        )
    }
}
