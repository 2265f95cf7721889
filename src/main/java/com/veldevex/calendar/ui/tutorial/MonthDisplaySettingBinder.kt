/*
 * Builds an ActivityMonthDisplaySettingBinding from an already inflated root view. It looks up
 * each required ID with CalendarUtils.findViewByIdDeep and wraps the two header includes and the
 * day grid in their own bindings. Any ID the lookup cannot find stops binding at once with a
 * NullPointerException naming the resource, so a layout missing one view never yields a partial
 * binding.
 */
package com.veldevex.calendar.ui.tutorial

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityMonthDisplaySettingBinding
import app.binding.CalendarHeaderBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.calendar.util.CalendarUtils

object MonthDisplaySettingBinder {
    /**
     * Exposes bind as a (View) -> binding value so it can be passed wherever a function is
     * expected.
     */
    val bindFunction: (View) -> ActivityMonthDisplaySettingBinding = { bind(it) }

    fun bind(view: View): ActivityMonthDisplaySettingBinding {
        // Lookups run in the order written and each elvis throw fails immediately, so the first
        // missing ID is the one reported.
        val battery = CalendarUtils.findViewByIdDeep<View>(R.id.tvBatteryStatus, view)
            ?: throw missingView(view, R.id.tvBatteryStatus)
        val date = CalendarUtils.findViewByIdDeep<View>(R.id.tvDate, view)
            ?: throw missingView(view, R.id.tvDate)
        val time = CalendarUtils.findViewByIdDeep<View>(R.id.tvTime, view)
            ?: throw missingView(view, R.id.tvTime)
        val signalStrength = CalendarUtils.findViewByIdDeep<View>(R.id.tvSignalStrength, view)
            ?: throw missingView(view, R.id.tvSignalStrength)
        val buttonBuyNow = CalendarUtils.findViewByIdDeep<Button>(R.id.buttonBuyNow, view)
            ?: throw missingView(view, R.id.buttonBuyNow)
        val calendarHeader = CalendarUtils.findViewByIdDeep<View>(R.id.calendarHeader, view)
            ?: throw missingView(view, R.id.calendarHeader)
        // The header is not stored as a raw view: CalendarHeaderBinding wraps it, and the second
        // header below is handled the same way.
        val calendarHeader1 = CalendarHeaderBinding.bind(calendarHeader)
        val calendarHeader2 = CalendarUtils.findViewByIdDeep<View>(R.id.calendarHeader2, view)
            ?: throw missingView(view, R.id.calendarHeader2)
        val calendarHeader21 = CalendarHeaderBinding.bind(calendarHeader2)
        val calendarListView = CalendarUtils.findViewByIdDeep<CustomItemSelect>(R.id.calendarListView, view)
            ?: throw missingView(view, R.id.calendarListView)
        val topHeader = CalendarUtils.findViewByIdDeep<RelativeLayout>(R.id.topHeader, view)
            ?: throw missingView(view, R.id.topHeader)
        val bottomHeader = CalendarUtils.findViewByIdDeep<RelativeLayout>(R.id.bottomHeader, view)
            ?: throw missingView(view, R.id.bottomHeader)
        val dayGrid = CalendarUtils.findViewByIdDeep<View>(R.id.dayGrid, view)
            ?: throw missingView(view, R.id.dayGrid)
        // The day grid goes through DayGridBinding.bindDetail, so the binding holds that detail
        // binding rather than the view.
        val diDayGrid = DayGridBinding.bindDetail(dayGrid)
        val headerDay = CalendarUtils.findViewByIdDeep<TextView>(R.id.header_day, view)
            ?: throw missingView(view, R.id.header_day)
        val tvDay = CalendarUtils.findViewByIdDeep<TextView>(R.id.tvDay, view)
            ?: throw missingView(view, R.id.tvDay)
        val tvTodayText = CalendarUtils.findViewByIdDeep<TextView>(R.id.tvTodayText, view)
            ?: throw missingView(view, R.id.tvTodayText)

        // The root is cast to LinearLayout, so a root of another type throws ClassCastException
        // only after every lookup has succeeded. The argument order must match the binding
        // constructor's parameters.
        return ActivityMonthDisplaySettingBinding(
            view as LinearLayout,
            battery,
            date,
            time,
            signalStrength,
            buttonBuyNow,
            calendarHeader1,
            calendarHeader21,
            calendarListView,
            topHeader,
            bottomHeader,
            diDayGrid,
            headerDay,
            tvDay,
            tvTodayText
        )
    }

    /**
     * Returns the exception rather than throwing it, so each lookup can write throw
     * missingView(...). getResourceName puts the ID's resource name into the message instead of
     * the raw number.
     */
    private fun missingView(view: View, resourceId: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ${view.resources.getResourceName(resourceId)}")
}
