/*
 * Writes a holiday list through the DAO on an AsyncTask background thread.
 */
package com.veldevex.calendar.data.repository

import android.os.AsyncTask
import com.veldevex.calendar.data.database.JapanHolidayDao
import com.veldevex.calendar.data.database.JapanHolidayEntity

class SaveJapanHolidayTask(val repo: JapanHolidayDao): AsyncTask<List<JapanHolidayEntity>, Void, Void>(){
    override fun doInBackground(vararg params: List<JapanHolidayEntity>?): Void? {
        // Only the first list passed to execute is used, and a null list skips the insert, so
        // nothing is written.
        val holidayData = params[0]
        if (holidayData != null) {
            repo.insert(holidayData);
        }
        return null
    }
}
