/*
 * Wraps the event-color DAO so callers reach per-calendar color settings through one object. A
 * LiveData list of all colors is taken once at construction, and suspend methods look up, insert
 * or delete the setting for a single calendar ID.
 */
package com.veldevex.calendar.data.repository

import androidx.lifecycle.LiveData
import com.veldevex.calendar.data.database.EventColorDao
import com.veldevex.calendar.data.database.EventColorEntity

class EventColorRepo(private var mEventColorDao: EventColorDao) {

    val mListColorEventLiveData: LiveData<List<EventColorEntity>>

    init {
        // Fetched once in init, so every observer shares this one LiveData for the repo's
        // lifetime.
        mListColorEventLiveData = mEventColorDao.getListColorAllEvents()
    }

    /**
     * Get color event from calendar ID
     */
    suspend fun getColorEventFromCalendarId(calendarId: Long?) : EventColorEntity?{
        return mEventColorDao.getColorEventFromCalendarId(calendarId)
    }

    /**
     * Insert Event color setting
     */
    suspend fun insertEventColorToCalendar(eventColorEntity: EventColorEntity){
        mEventColorDao.insertEventColorToCalendar(eventColorEntity)
    }

    /**
     * Delete event by Calendar ID
     */
     suspend fun deleteEventColorToCalendar(calendarId: Long?): Int {
        // Passes the DAO's integer result back unchanged, and a null calendarId is forwarded as
        // is.
        return mEventColorDao.deleteEventColorToCalendar(calendarId)
    }

}
