/*
 * Turns a key-to-value holiday map into JapanHolidayEntity rows, saves them through the main view
 * model and stores the current date-time as the fetch time. A null map changes nothing, while an
 * empty map still saves an empty list and updates the time.
 */
package com.veldevex.calendar.ui

import com.veldevex.calendar.common.getCurrentDateTime
import com.veldevex.calendar.data.database.JapanHolidayEntity
import java.util.ArrayList
import app.prefs.PrefsStore

class JapanHolidayResultHandler(private val activity: MainActivity) : (Map<String, String>?) -> Unit {
    override fun invoke(mapFromJSON: Map<String, String>?) {
        mapFromJSON?.let {
            val list = ArrayList<JapanHolidayEntity>()
            for ((key, value) in it) {
                list.add(
                    JapanHolidayEntity(key, value)
                )
            }
            activity.mainViewModel.saveHolidays(list)
            PrefsStore(activity).putValue(getCurrentDateTime(), "KEY_GET_JAPAN_HOLIDAY_JSON_DATE")
        }
    }
}
