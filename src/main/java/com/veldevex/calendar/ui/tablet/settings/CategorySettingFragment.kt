package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import com.veldevex.calendar.ui.calendar.CalendarListFragment

/** The calendar order screen of the detail settings: the calendar list in its OrderCalendar mode. */
class CategorySettingFragment : CalendarListFragment() {
    init {
        arguments = Bundle().apply { putString("GO_TO_SCREEN_NAME", "OrderCalendar") }
    }
}
