package app.eventcolor

import android.database.Cursor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomTrackingLiveData

import calendar.entity.EventColorDao
import calendar.entity.EventColorEntity
import querycallable.EventColorQueryCallable
import roomcursor.CursorHelper
import roomquery.QueryRunner

class EventColorLoader(val dao: EventColorDao) {

    val colorsLiveData: RoomTrackingLiveData<List<EventColorEntity>>

    init {
        val query = RoomSQLiteQuery.a(0, "SELECT * FROM event_color_table")
        // Registering "event_color_table" with the invalidation tracker makes every write to that
        // table re-run the callable, so observers get a fresh list.
        colorsLiveData = (dao.database as RoomDatabase).invalidationTracker.createLiveData(
            arrayOf("event_color_table"),
            EventColorQueryCallable(5, dao, query)
        )
    }

    fun getAllColors(): ArrayList<EventColorEntity> {
        val query = RoomSQLiteQuery.a(0, "SELECT * FROM event_color_table")
        val database = dao.database as RoomDatabase
        // This is a blocking read, so it must run off the main thread and outside a suspending
        // transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryRunner.query(database, query)
        val list = try {
            // A missing column throws here, before any row is read.
            val calendarIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "calendar_id")
            val eventColorIndex = CursorHelper.getColumnIndexOrThrow(cursor, "event_color")
            val orderIndexIndex = CursorHelper.getColumnIndexOrThrow(cursor, "order_index")
            val result = ArrayList<EventColorEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Null columns stay null in the entity rather than being read as a number.
                val calendarId = if (cursor.isNull(calendarIdIndex)) null else cursor.getLong(calendarIdIndex)
                val eventColor = if (cursor.isNull(eventColorIndex)) null else cursor.getInt(eventColorIndex)
                val orderIndex = if (cursor.isNull(orderIndexIndex)) null else cursor.getInt(orderIndexIndex)
                result.add(EventColorEntity(calendarId, eventColor, orderIndex))
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }
}
