/*
 * Returns the title string and the list of time labels for the day-start or day-end time picker
 * section; only the key "KEY_DAY_STARTS_AT" selects the start section, and any other key falls to
 * the end section. The list choice also reads a stored Boolean under "KEY_FORMATTER_HOURS", which
 * picks between the 24-hour and 12-hour label arrays.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ARRAY_TIME_ENDS_LABEL_FORMAT_12H
import com.veldevex.calendar.common.ARRAY_TIME_ENDS_LABEL_FORMAT_24H
import com.veldevex.calendar.common.ARRAY_TIME_STARTS_LABEL_FORMAT_12H
import com.veldevex.calendar.common.ARRAY_TIME_STARTS_LABEL_FORMAT_24H
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.utils.shareprf.SharedPrefsApi
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class TimeLabelViewModel(
    val context: Context
) {
    fun getTitleTimeLabel(keyTimeSection: String) : String {
        return if (keyTimeSection == "KEY_DAY_STARTS_AT") context.getString(R.string.starts_time_label)
        else context.getString(R.string.ends_time_label)
    }

    fun getListSectionLabel(keyTimeSection: String) : List<TimeLabel> {
        // A missing preference value falls back to false, so the 12-hour arrays are used unless
        // 24-hour format was saved.
        return ((SharedPrefsImpl(context) as SharedPrefsApi).get("KEY_FORMATTER_HOURS", Boolean::class.java) ?: false)
        .let { isFormatter24 ->
            when(keyTimeSection) {
                "KEY_DAY_STARTS_AT" -> {
                    if (isFormatter24) ARRAY_TIME_STARTS_LABEL_FORMAT_24H else ARRAY_TIME_STARTS_LABEL_FORMAT_12H
                }
                else -> {
                    if (isFormatter24) ARRAY_TIME_ENDS_LABEL_FORMAT_24H else ARRAY_TIME_ENDS_LABEL_FORMAT_12H
                }
            }
        }
    }
}
