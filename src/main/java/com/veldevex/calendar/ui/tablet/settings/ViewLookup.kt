package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import app.calendar.util.CalendarUtils

/** The deep lookup typed as the view a binding expects; null when no view has the id. */
@Suppress("UnusedReceiverParameter")
inline fun <reified T : View> CalendarUtils.Companion.findViewByIdDeep(id: Int, view: View): T? =
    CalendarUtils.findViewByIdDeep(id, view) as T?
