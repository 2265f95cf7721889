/*
 * Shows the row of day headers above a day or multi-day grid, one cell per day. Each cell holds
 * the date number and the weekday name in parentheses, with colors for today, the selected cell,
 * holidays and days off. The cell count comes from dayCount rather than from items, so binding
 * checks that a position has data before reading it. Each holder refers back to this adapter as
 * owner, and binding reads widths, holidays, weekend and selection from it. Long presses open
 * event creation for the date from getDateAt, which counts days from baseDate.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.DayGridBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.common.findJapanHoliday
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isToday
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.data.database.JapanHolidayEntity
import app.calendar.model.CalendarEvent
import android.view.View
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import app.calendar.model.CalendarDayInfo
import app.calendar.util.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DayGridAdapter(
    context: Context,
    itemWidth: Int,
    additionalWidth: Int,
    dayCount: Int,
    weekend: ArrayList<Int>,
    callback: CalendarDayFragment
) : RecyclerView.Adapter<MonthHeaderViewHolder>() {
    /**
     * This list is not filled in this class, and it can hold fewer entries than dayCount, which
     * binding tolerates.
     */
    val items = ArrayList<CalendarDayInfo>()
    var holidays: List<JapanHolidayEntity> = ArrayList()
    var rowItems: Array<ArrayList<CalendarEvent>?>? = null
    var dayWidth = itemWidth
    /**
     * These are extra pixels given only to the last cell.
     */
    var extraWidth = additionalWidth
    val context = context
    /**
     * These are Calendar weekday constants (Calendar.SUNDAY = 1 through Calendar.SATURDAY = 7)
     * colored as days off.
     */
    var weekend = weekend
    val callback = callback
    var baseDate: Calendar = Calendar.getInstance()
    var dayCount = dayCount
    /**
     * A value of -1 means no cell is selected, since adapter positions start at 0.
     */
    var selectedPosition = -1

    init {
        // Clear the day selection kept by the main screen
        (context as? MainActivity)?.apply {
            selectedDayView = null
            isDaySelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHeaderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.day_grid, parent, false)
        // missingId is moved forward before each lookup, so when a lookup fails it names the view
        // that was not found, and the exception message carries that resource name.
        var missingId = R.id.bottom_line
        val bottomLine = CalendarUtils.findViewByIdDeep(R.id.bottom_line, view)
        if (bottomLine != null) {
            missingId = R.id.day_name
            val dayName = CalendarUtils.findViewByIdDeep(R.id.day_name, view) as TextView?
            if (dayName != null) {
                missingId = R.id.day_number
                val dayNumber = CalendarUtils.findViewByIdDeep(R.id.day_number, view) as TextView?
                if (dayNumber != null) {
                    missingId = R.id.layout_week
                    val layoutWeek = CalendarUtils.findViewByIdDeep(R.id.layout_week, view) as LinearLayout?
                    if (layoutWeek != null) {
                        missingId = R.id.layout_week_content
                        val layoutWeekContent = CalendarUtils.findViewByIdDeep(R.id.layout_week_content, view) as LinearLayout?
                        if (layoutWeekContent != null) {
                            missingId = R.id.layout_day
                            val layoutDay = CalendarUtils.findViewByIdDeep(R.id.layout_day, view) as LinearLayout?
                            if (layoutDay != null) {
                                missingId = R.id.line_view
                                val lineView = CalendarUtils.findViewByIdDeep(R.id.line_view, view)
                                if (lineView != null) {
                                    val binding = DayGridBinding(view as LinearLayout, bottomLine, dayName, dayNumber,
                                        layoutWeek, layoutWeekContent, layoutDay, lineView)
                                    return MonthHeaderViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: MonthHeaderViewHolder, position: Int) {
        // The holder's owner is this adapter, so the local name view refers to the adapter and not
        // to a View.
        val view = holder.owner
        val context = view.context

        val activity = context as? BaseCalendarActivity
        val list = view.items
        val binding = holder.binding
        // Background colors and listeners are set only when the context is a BaseCalendarActivity.
        // The today highlight applies only when more than one day is shown, and the selected color
        // is applied after it, so the selected color wins on weekView.
        activity?.let {
            // Update day header info
            if (position < list.size && isToday(list[position].calendar) && view.itemCount > 1 ) {
                (binding.weekView as View).setBackgroundColor(it.themeColorModel.commonCalendarColor.currentDayBg)
                binding.root.setBackgroundColor(it.themeColorModel.commonCalendarColor.currentDayBg)
            }
            else {
                (binding.weekView as View).setBackgroundColor(it.themeColorModel.commonCalendarColor.background)
                binding.root.setBackgroundColor(it.themeColorModel.commonCalendarColor.background)
            }

            // Mark the selected view with custom color
            if (position == view.selectedPosition) {
                (binding.weekView as View).setBackgroundColor(it.themeColorModel.commonCalendarColor.daySelectedBorderColor)
            }

            (binding.weekView as View).setOnLongClickListener(DayLongClickListener(view, position, 0))
            (binding.weekView as View).setOnClickListener(DayClickTask(
                binding,
                view,
                position,
                0
            ))}

        // Set up for form week
        val act = view.context as BaseCalendarActivity
        val commonColor = act.themeColorModel.commonColor.apply {
            binding.dayView.setBackgroundColor(commonDivideLinesColor)
            binding.eventView.setBackgroundColor(commonDivideLinesColor)
        }
        // Only the last cell takes extraWidth. For example, three days with dayWidth 142 and
        // extraWidth 6 give cells of 142, 142 and 148.
        if (position == view.itemCount - 1) { // total width for day grid
            binding.dayView.layoutParams?.width = view.dayWidth + view.extraWidth
        } else binding.dayView.layoutParams?.width = view.dayWidth

        val weekHeadColor = act.themeColorModel.weekdaysBarColor
        if (view.itemCount == 1) {
            binding.rightPanel.visibility = LinearLayout.GONE
        } else {
            binding.rightPanel.visibility = LinearLayout.VISIBLE
            binding.rightPanel.setBackgroundColor(weekHeadColor.background)
        }
         if (position < list.size) {
             val item = list[position]
             val day = item.dayNumber.toString()
             // Add day number information
             with(binding.dateLabel as TextView) {
                 setTextColor(weekHeadColor.textColor)
                 text = day
             }
             // Show week name
             val nameOfDay = act.resources.getStringArray(R.array.week_names)[item.weekday - 1]
             // The name above is read from week_names at index weekday - 1, so Calendar.SUNDAY (1)
             // reads entry 0 and Calendar.SATURDAY (7) reads entry 6.
             val wName = "($nameOfDay)"
             with(binding.iconView as TextView) {
                 text = wName
             }
             val holidays = view.holidays
             // The date is formatted as yyyy-MM-dd for the holiday lookup, and the holiday name is
             // used only to choose the weekday color.
             val monthString = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(item.calendar.time)
             val holidayName = findJapanHoliday(context, monthString, holidays)
             // Colors follow this precedence: a holiday or Sunday is red. Otherwise a Saturday is
             // dark blue when isJapan() holds, even if Saturday is listed in weekend. Any other
             // day in weekend is red, and the rest use the weekdays bar text color.
             if (holidayName != null || item.weekday == Calendar.SUNDAY) {
                 (binding.iconView as TextView).setTextColor(Color.RED)
             }
             else (binding.iconView as TextView).apply {
                 when {
                     item.weekday == Calendar.SATURDAY && act.isJapan() ->  {
                         setTextColor(ContextCompat.getColor(act, android.R.color.holo_blue_dark))
                     }
                     else -> {
                         // Mark not work days with custom color
                         if (view.weekend.contains(item.weekday)) {
                             setTextColor(Color.RED)
                         } else {
                             setTextColor(act.themeColorModel.weekdaysBarColor.textColor)
                         }
                     }
                 }
             }

         }

    }

    override fun getItemCount(): Int {
       return dayCount
    }

    /**
     * Returns a copy of baseDate moved forward by position days, or null for a negative position,
     * and baseDate itself stays unchanged. For example, baseDate 30 March with position 3 gives 2
     * April, because Calendar.add rolls over the month.
     */
    fun getDateAt(position: Int): Calendar? {
        if (position < 0 ) return null
        val cal = Calendar.getInstance()
        cal.timeInMillis = baseDate.timeInMillis
        cal.add(Calendar.DATE, position)
        return cal
    }
}
