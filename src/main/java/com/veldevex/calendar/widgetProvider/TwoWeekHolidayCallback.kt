package com.veldevex.calendar.widgetProvider

import android.content.Context
import app.prefs.PrefsStore
import com.veldevex.calendar.common.getCurrentDateTime
import com.veldevex.calendar.data.database.JapanHolidayEntity

/** Success callback of the two-week widget's Japan holiday request: saves the
 * holidays through the provider's HolidayViewModel and stores the fetch date. */
internal class TwoWeekHolidayCallback(
    private val provider: TwoWeekWidgetProvider,
    private val context: Context,
) : (Any?) -> Unit {
    /**
     * A null map saves nothing and leaves the stored fetch date as it was.
     */
    override fun invoke(rawMap: Any?) {
        val data = rawMap as Map<String, String>?
        if (data != null) {
            val holidays = ArrayList<JapanHolidayEntity>()
            // Each key becomes one entity with its value; an empty map saves an empty list and
            // still stores the date.
            data.forEach { (key, value) ->
                holidays.add(JapanHolidayEntity(key, value))
            }
            provider.widgetState?.saveHolidays(holidays)
            PrefsStore(context).putValue(getCurrentDateTime(), "KEY_GET_JAPAN_HOLIDAY_JSON_DATE")
        }
    }
}
