/*
 * Inserts a list of event colors off the main thread in one database transaction, reusing one
 * prepared statement from the repository's insertion adapter for every row.
 */
package app.eventcolor

import android.os.AsyncTask

import androidx.room.RoomDatabase

import calendar.entity.EventColorEntity
import calendar.entity.EventColorRepository
import insertion.EventColorInserter

class EventColorInsertTask(
    val repository: EventColorRepository
) : AsyncTask<List<EventColorEntity>, Void, Void>() {

    override fun doInBackground(vararg params: List<EventColorEntity>?): Void? {
        // Only the first argument is read; a null list makes the task return without touching the
        // database.
        val colors = params[0]
        if (colors != null) {
            val database = repository.database as RoomDatabase
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                val inserter = repository.insertionAdapter as EventColorInserter
                val statement = inserter.acquire()
                try {
                    for (color in colors) {
                        inserter.bind(statement, color)
                        statement.a()
                    }
                } finally {
                    // Released in finally so the statement goes back to the adapter even when
                    // binding a row throws.
                    inserter.release(statement)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
        return null
    }
}
