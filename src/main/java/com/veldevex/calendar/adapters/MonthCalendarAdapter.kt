/*
 * Binds a RecyclerView in which each position is one calendar week row. Each row takes its first
 * and last day from mListStartDay and mListEndDay, fills seven day cells, shades them by month,
 * today and selection, and stacks event labels into a fixed number of slots per cell. The
 * constructor and updateData read preferences and the activity theme before any bind, to derive
 * the text size, the event row count and the weekend list. todayInfo, selectedDay, selectedView
 * and todayView are shared between binding and selectDay, which moves the highlight between cells
 * without a rebind. Each cell's four border views are set through setCellBackgrounds, where a null
 * color hides a border.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isWeekNumberShown
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.formatCalendarDate
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.ItemRowCalendarBinding
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ThemeColorModel
import extensions.applyBadge
import extensions.roundFloatChecked
import app.calendar.CalendarHelper
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.models.EventPosition
import app.calendar.model.FontSizeModel
import app.prefs.PrefsStore
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Position indexes mListStartDay, mListEndDay and listWeekNumber in parallel, and dayEvents is
 * keyed by the same position. The two day lists therefore need the same length. Their entries are
 * space-separated strings whose first three fields are parsed as day, month and year.
 */
class MonthCalendarAdapter(
    val activity: FragmentActivity, val iDayItemOnClick: SelectionListener,
    var mListStartDay: ArrayList<String>,
    var mListEndDay: ArrayList<String>,
    var dayEvents: HashMap<Int, java.util.ArrayList<EventPosition>>,
    var currentDate: String,
    var firstDayOfWeek: Int,
    var cellHeight: Int,
    var colorSettings: ThemeColorModel,
    val isWeekView: Boolean,
    var listWeekNumber: ArrayList<Int>

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The theme's selected-border color. selectDay compares border colors against it to tell the
     * selection highlight apart from month dividers, so setColorSettings refreshes it together
     * with colorSettings.
     */
    private var highlightColor: Int
    /**
     * Today's cell, matched by row and column against each bound cell. Its month also sets the
     * parity used for alternate month shading, and it is null when today lies outside a week
     * view's range.
     */
    var todayInfo: DayPosition? = null
    /**
     * Starts as todayInfo and is then replaced only by selectDay. updateData leaves it unchanged.
     */
    var selectedDay: DayPosition? = null
    /**
     * Weekday indexes in setDayTextColor's 0..6 scheme that are colored as weekend days.
     * getSettings replaces this list on each call.
     */
    private lateinit var holidayWeekdays: ArrayList<Int>

    /**
     * Set during binding when the cell matching selectedDay or todayInfo is bound. selectDay uses
     * selectedView to strip the highlight from the previous cell.
     */
    var selectedView: View? = null
    var todayView: View? = null
    /**
     * Added to textSize per event row when visibleRowCount is derived.
     */
    val textSpacing: Float
    val smallSpacing: Float
    var textSize: Float
    /**
     * Number of event label slots per day cell. It stays 4 unless the activity is a
     * BaseCalendarActivity.
     */
    var visibleRowCount = 4

    /**
     * Read from a preference, defaulting to false, in updateData, setColorSettings and
     * setEventList.
     */
    var isBlackTitleEvent: Boolean = false
    var calendarStyle: FontSizeModel? = null
    var isLargeText: Boolean = false

    var showHolidays: Boolean = false
    /**
     * Both flags are assigned only in init, from preferences that fall back to false when nothing
     * is stored.
     */
    var showRokuyoDay: Boolean
    var showLunarDay: Boolean


    init {
        // textSize starts from the same dimension as textSpacing and is overwritten below when the
        // activity supplies a theme.
        textSpacing = activity.resources.getDimension(2131165390)
        smallSpacing = activity.resources.getDimension(2131165420)
        textSize = activity.resources.getDimension(2131165390)

        highlightColor = colorSettings.commonCalendarColor.daySelectedBorderColor

        val metrics = DisplayMetrics()

        holidayWeekdays = ArrayList()

        // Must run before selectedDay is copied from todayInfo. It reads the constructor lists and
        // currentDate, so those need to be set already.
        updateToday()
        selectedDay = todayInfo

        val display = activity.windowManager?.defaultDisplay
        display?.getMetrics(metrics)

        // Fills holidayWeekdays before any bind needs weekend colors.
        getSettings()

        // A missing stored value yields null, which the elvis operator turns into false.
        val lunarPrefs = PrefsStore(activity).getValue(
            " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY",
            Boolean::class.java,
            null
        ) ?: false
        val setShowLunarDay = lunarPrefs
        showLunarDay = setShowLunarDay


        val japanRokuyoPrefs = PrefsStore(activity).getValue(
            "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY",
            Boolean::class.java,
            null
        ) ?: false
        val setShowRokuyoDay = japanRokuyoPrefs
        showRokuyoDay = setShowRokuyoDay


        val japanHolidayPrefs = PrefsStore(activity).getValue(
            "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY",
            Boolean::class.java,
            null
        ) ?: false
        showHolidays = japanHolidayPrefs
        // Outside BaseCalendarActivity, textSize keeps the dimension read above and
        // visibleRowCount stays 4.
        if (activity is BaseCalendarActivity) {
            (activity as BaseCalendarActivity).appTheme.let {
                // Maps the theme's eventRemaining value to one of five dimension resources. A null
                // theme or an unlisted value gets the default dimension.
                val eventSize = when (it?.eventRemaining ?: 2131166159) {
                    2131166176 -> 2131165397
                    2131166158 -> 2131165404
                    2131166159 -> 2131165409
                    2131166161 -> 2131165419
                    2131166163 -> 2131165427
                    else -> 2131165409
                }
                // The dimension is multiplied by the system font scale, so larger system text also
                // shrinks the number of slots that fit.
                textSize = (activity as BaseCalendarActivity).resources.getDimension(eventSize) * activity.resources.configuration.fontScale
                // Worked example: cellHeight 200 px, textSize 30 and textSpacing 10 give 200 / 40
                // - 1 = 4 slots. toInt truncates toward zero, so 3.9 becomes 3. A very small cell
                // can go negative, and the bind clamps that to zero slots.
                visibleRowCount =
                    (cellHeight.toFloat() / (textSize + textSpacing) - 1).toInt()

                calendarStyle = it

            }
        }

        // Controls whether the week number column is shown in each row.
        isLargeText = activity.isWeekNumberShown()

    }

    /**
     * Replaces all row data, then recomputes today's position, the weekend list, sizes and row
     * count before notifyDataSetChanged rebinds every row.
     */
    fun updateData(
        today: String,
        firstDayOfWeek: Int,
        listStartDay: ArrayList<String>,
        listEndDay: ArrayList<String>,
        dayEvents: HashMap<Int, ArrayList<EventPosition>>,
        cellHeight: Int,
        listWeekNumber: ArrayList<Int>
    ) {
        this.listWeekNumber = listWeekNumber
        this.cellHeight = cellHeight
        currentDate = today
        this.firstDayOfWeek = firstDayOfWeek
        this.mListStartDay = listStartDay
        this.mListEndDay = listEndDay
        this.dayEvents = dayEvents
        // Runs after the lists and currentDate are replaced, so todayInfo follows the new range.
        updateToday()
        getSettings()


        if (activity is BaseCalendarActivity) {
            (activity as BaseCalendarActivity).appTheme.let {
                calendarStyle = it
                // Same mapping as in init, so both paths derive textSize identically.
                val eventSize = when (it?.eventRemaining ?: 2131166159) {
                    2131166176 -> 2131165397
                    2131166158 -> 2131165404
                    2131166159 -> 2131165409
                    2131166161 -> 2131165419
                    2131166163 -> 2131165427
                    else -> 2131165409
                }
                textSize = (activity as BaseCalendarActivity).resources.getDimension(eventSize) * activity.resources.configuration.fontScale
                // Uses the new cellHeight, keeping the slot count in step with the row height
                // applied in onBindViewHolder.
                visibleRowCount =
                    (cellHeight.toFloat() / (textSize + textSpacing) - 1).toInt()
            }
        }


        isBlackTitleEvent = PrefsStore(activity).getValue(
            "KEY_IS_BLACK_TITLE_EVENT",
            Boolean::class.java,
            false
        ) ?: false
        isLargeText = activity.isWeekNumberShown()
        notifyDataSetChanged()
    }

    /**
     * The JVM name keeps this method from clashing with the setter generated for the colorSettings
     * var, which has the same signature.
     */
    @JvmName("applyColorSettings")
    fun setColorSettings(colorSettings: ThemeColorModel) {
        this.colorSettings = colorSettings
        // Kept in sync so selectDay recognises the highlight drawn with the new theme.
        highlightColor = colorSettings.commonCalendarColor.daySelectedBorderColor

        isBlackTitleEvent = PrefsStore(activity).getValue(
            "KEY_IS_BLACK_TITLE_EVENT",
            Boolean::class.java,
            false
        ) ?: false
        notifyDataSetChanged()
    }

    /**
     * Parses a JSON list of TimeRepeat from preferences and keeps each entry's ordinalEnum. A
     * missing preference gives a null string, for which Gson returns null, so the list ends up
     * empty.
     */
    fun getSettings() {
        val json = PrefsStore(activity).getValue("KEY_LIST_TIME_WEEKEND", String::class.java, null)
        val listType = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
        val setDays = Gson().fromJson<ArrayList<TimeRepeat>>(json, listType) ?: arrayListOf()
        val listSettingDay: ArrayList<Int> =
            arrayListOf()
        for (map in setDays) {
            listSettingDay.add(map.ordinalEnum)
        }

        // A fresh list each call, so entries from an earlier preference value do not accumulate.
        holidayWeekdays = arrayListOf()
        holidayWeekdays.addAll(listSettingDay)
    }

    /**
     * Checks whether currentDate lies in the range from the first row's start to the last row's
     * end. A missing list entry falls back to the current time.
     */
    fun updateToday() {
        val startDate = mListStartDay.firstOrNull()?.parseDateString() ?: Date()
        val endDate = mListEndDay.lastOrNull()?.parseDateString() ?: Date()
        val today = currentDate.parseDateString()

        // Both ends of the range are inclusive.
        val isToday = today >= startDate && today <= endDate

        // Parsed as (isToday && isWeekView) || !isWeekView. Month view always computes a position,
        // while week view does so only when today is in range. Computing a position calls first(),
        // so mListStartDay must be non-empty then.
        todayInfo = if (isToday && isWeekView || !isWeekView) {
            CalendarHelper.computeWeekPositionShort(currentDate, mListStartDay.first(), isWeekView)
        } else {
            null
        }
    }


    /**
     * One row per week entry in mListStartDay.
     */
    override fun getItemCount() = mListStartDay.size

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates DayViewHolder2, so this cast holds for holders from this
        // adapter.
        val holder: DayViewHolder2 = holder as DayViewHolder2
        val startDateTime = mListStartDay[position]
        val endDateTime = mListEndDay[position]

        with(holder.binding) {

            // The height is reapplied on every bind because updateData can change cellHeight.
            val params = root.layoutParams
            params.height = holder.calendarAdapter.cellHeight

            holder.itemView.layoutParams = params


            // Field 0 is the day of month, field 1 the month and field 2 the year. Integer.valueOf
            // and toInt throw on non-numeric fields.
            val startSplitted = startDateTime.split(" ")
            val endSplitted = endDateTime.split(" ")
            val startDate = Integer.valueOf(startSplitted[0])
            val endDate = Integer.valueOf(endSplitted[0])

            val showNumber = holder.calendarAdapter.isLargeText

            // Visible only when isLargeText is true. The text size, border lines, width and gray
            // normal style are reset on each bind.
            tvNumberWeek.apply {
                if (showNumber) {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(holder.calendarAdapter.calendarStyle?.dayTitleSize ?: 2131165400)
                    )

                    val theme = (context as? BaseCalendarActivity)?.themeColorModel?.weekdaysBarColor
                    theme?.borderColor?.let { color ->
                        vLineNumberWeekBottom.setBackgroundColor(color)
                        vLineNumberWeekTop.setBackgroundColor(color)
                    }

                    layoutParams.width =
                        context.resources.getDimension(2131165440).toInt()

                    vLineNumberWeekBottom.layoutParams.height = roundFloatChecked(context.resources.getDimension(2131165389))
                    vLineNumberWeekTop.layoutParams.height = roundFloatChecked(context.resources.getDimension(2131165389))

                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(Color.parseColor("#8d8d8d"))

                    // getOrNull means a listWeekNumber shorter than the row count does not throw;
                    // the missing entry is converted with toString.
                    val number = holder.calendarAdapter.listWeekNumber.getOrNull(position)
                    val displayText = number.toString()
                    setVisibility(View.VISIBLE)

                    text = displayText
                } else {
                    // GONE also removes the column's width from the row layout.
                    visibility = View.GONE
                }
            }

            // A copy, so events added from bindDay below do not change the lists stored in
            // dayEvents.
            val curDayEvents = holder.calendarAdapter.dayEvents[position]?.let { ArrayList(it) } ?: ArrayList()

            // Day cells only; event views added to the same container have no id
            for (column in layoutDayOfWeek.children.filter { it.id != View.NO_ID }) {
                // A null calendarStyle falls back to the default dimension for each label size.
                column.apply {
                    findViewById<TextView>(2131362939)?.apply {
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.context.resources.getDimension(holder.calendarAdapter.calendarStyle?.dayTitleSize ?: 2131165400)
                        )
                    }
                    // Every day cell must contain both event-title views, or the !! throws.
                    findViewById<TextView>(2131362970)!!.apply {
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.context.resources.getDimension(holder.calendarAdapter.calendarStyle?.eventTitleSize ?: 2131165400)
                        )
                    }
                    findViewById<TextView>(2131362958)!!.apply {
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.context.resources.getDimension(holder.calendarAdapter.calendarStyle?.eventTitleSize ?: 2131165400)
                        )
                    }

                    // Borders are skipped when the context is not a BaseCalendarActivity or has no
                    // themeColorModel. When one exists, weekdaysBarColor must be non-null.
                    val theme = (holder.context as? BaseCalendarActivity)?.themeColorModel
                    theme?.let {
                        it.weekdaysBarColor!!.borderColor.let { color ->
                            findViewById<View>(2131363060)!!.setBackgroundColor(color)
                            findViewById<View>(2131363057)!!.setBackgroundColor(color)
                            findViewById<View>(2131363059)!!.setBackgroundColor(color)
                            findViewById<View>(2131363058)!!.setBackgroundColor(color)
                        }
                    }
                }
            }

            // Hidden first so a recycled row does not keep an earlier badge. It is shown again
            // only under the mid-month rule below.
            imgMonthNumber.visibility = View.GONE
            val date = startSplitted[1].toInt()
            val curDate = holder.calendarAdapter.todayInfo?.month ?: 0
            // Alternates shading by month distance from today's month. Kotlin's % keeps the sign,
            // so the check is != 0 rather than == 1. Example: month 3 against month 4 gives -1 % 2
            // = -1, which is shaded.
            val shouldColorBackground = (date - curDate) % 2 != 0
            val isWeekView = holder.calendarAdapter.isWeekView

            // True only for rows lying wholly in one month that do not start on the 1st. Example:
            // days 8..14 of one month go here, while 29..4 and 1..7 take the other branch, where
            // 1..7 has zero starting-month cells.
            val shouldDayRowsBeChanged = startDate != 1 && startSplitted[1] == endSplitted[1]

            if (shouldDayRowsBeChanged) {
                // Week view never uses the alternate shade for single-month rows.
                val tempColor = if (shouldColorBackground && !isWeekView) {
                    holder.calendarAdapter.colorSettings.getToolBarColor(holder.context)
                } else {
                    holder.calendarAdapter.colorSettings.commonCalendarColor.background
                }

                var index = 0
                // layoutBackground children line up by index with the day cells, so todayView is
                // taken at the same index.
                for (child in layoutBackground) {
                    if (holder.calendarAdapter.todayInfo?.row == position && holder.calendarAdapter.todayInfo?.column == index) {
                        child.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.currentDayBg)
                        holder.calendarAdapter.todayView = layoutDayOfWeek.getChildAt(index)
                    } else {
                        child.setBackgroundColor(tempColor)
                    }
                    index++
                }

                // The week number column takes the row's shade. A today cell here does not change
                // it.
                tvNumberWeek.setBackgroundColor(tempColor)

                var dayIndex = 0
                for (column in layoutDayOfWeek.children.filter { it.id != View.NO_ID }) {
                    column.apply {
                        // This cell's date is the row's first day plus its column, since the whole
                        // row is in one month.
                        val dayLabel = findViewById<TextView>(2131362939)!!
                        dayLabel?.apply {
                            val isToday = holder.calendarAdapter.todayInfo?.row == position && holder.calendarAdapter.todayInfo?.column == dayIndex
                            val dayNumber = (startDate + dayIndex).toString()
                            // For today, the week number and the day label are both made bold. The
                            // week number also turns dark gray.
                            val dayColor = if (isToday) "#575757" else null

                            if (dayColor != null) {
                                tvNumberWeek.setTextColor(Color.parseColor(dayColor))
                                tvNumberWeek.setTypeface(null, Typeface.BOLD)
                                setTypeface(null, Typeface.BOLD)
                            } else {
                                setTypeface(null, Typeface.NORMAL)
                            }
                            // color=false applies only the weekday rules, that is weekend indexes
                            // and index 6 in Japan. Holiday red is not used in this branch.
                            holder.calendarAdapter.setDayTextColor(view = this, dayCount = dayIndex, color = false, isHoliday = false)
                            text = dayNumber
                        }

                        val reminders = findViewById<TextView>(2131362970)!!
                        reminders.setTextColor(ContextCompat.getColor(holder.context, android.R.color.holo_blue_dark))

                        val year: Int = startSplitted[2].toInt()
                        val month: Int = startSplitted[1].toInt()

                        // bindDay's first value, when non-null, is placed at the front of this
                        // row's events. The holiday flag it returns is not used here.
                        val event = holder.bindDay(position, dayIndex, year, month, startDate + dayIndex, column)
                        event.first?.let {
                            curDayEvents.add(0, it)
                        }

                        // A selected cell gets the highlight on all four borders. Recording it in
                        // selectedView lets selectDay clear it later.
                        if (holder.calendarAdapter.selectedDay?.row == position &&
                            holder.calendarAdapter.selectedDay?.column == dayIndex
                        ) {
                            holder.calendarAdapter.selectedView = column
                            setCellBackgrounds(
                                cellView = column,
                                updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                updatedTopColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                            )
                        } else {
                            // Passing null for every border hides all four.
                            setCellBackgrounds(
                                cellView = column,
                                updatedTodayOrBottomColor = null,
                                updatedLeftColor = null,
                                updatedTopColor = null,
                                updatedRightColor = null,
                            )
                        }
                    }
                    dayIndex++
                }

                // The row holding the 15th starts on day 9 or later and ends by day 21, so it is
                // always a single-month row. Each month therefore gets exactly one badge in month
                // view. Example: row 12..18 shows the badge.
                if (startDate <= 15 && endDate >= 15 && !isWeekView) {
                    val weekdaysTextSize = holder.context.resources.getDimension(2131165391).toInt()
                    val lowBadge = holder.context.resources.getDimension(2131165472).toInt()
                    val placeInnerTexts = holder.context.resources.getDimension(2131165390).toInt()

                    applyBadge(
                        imgMonthNumber,
                        weekdaysTextSize,
                        lowBadge,
                        placeInnerTexts
                    )
                    imgMonthNumber.text = startSplitted[1].toInt().toString()
                    imgMonthNumber.visibility = View.VISIBLE

                    (holder.context as? BaseCalendarActivity)?.let { calendarActivity ->
                        imgMonthNumber.setTextColor(
                            ContextCompat.getColor(
                                calendarActivity,
                                if (ThemeColorModel.isDarkThemeId(calendarActivity.themeColorModel, calendarActivity)) {
                                    // Chooses between two color resources depending on whether the
                                    // activity's theme is dark.
                                    2131099828
                                } else 2131099752
                            )
                        )
                    }
                }
            } else {
                // Number of cells in this row that still belong to the starting month
                val passedDaysOfMonth = 7 - endDate
                // Example: a row running from the 29th to the 4th has endDate 4, so 7 - 4 = 3
                // cells belong to the starting month. When a row starts on the 1st, the count is 0
                // and the whole row is the new month. Flipping the parity then shades it exactly
                // as a single-month row of that month would be shaded.
                val passedOdd = if (passedDaysOfMonth == 0) !shouldColorBackground else shouldColorBackground

                var index = 0
                // Captures the color of the first non-today cell, which is then used for the week
                // number column's background.
                var customColor: Int? = null

                for (child in layoutBackground) {
                    if (holder.calendarAdapter.todayInfo?.row == position && holder.calendarAdapter.todayInfo?.column == index) {
                        child.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.currentDayBg)
                        holder.calendarAdapter.todayView = layoutDayOfWeek.getChildAt(index)
                    } else if (isWeekView) {
                        // Position 0 marks the cells before the month change and later rows mark
                        // the cells from it onward. Marked cells get daysInMonthBg, and the rest
                        // get the plain background.
                        if (index < passedDaysOfMonth && position == 0 ||
                            index >= passedDaysOfMonth && position > 0) {
                            if (customColor == null) {
                                customColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daysInMonthBg
                            }
                            child.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.daysInMonthBg)
                        } else {
                            if (customColor == null) {
                                customColor = holder.calendarAdapter.colorSettings.commonCalendarColor.background
                            }
                            child.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.background)
                        }
                    } else if (passedOdd && index < passedDaysOfMonth || !passedOdd && index >= passedDaysOfMonth) {
                        if (customColor == null) {
                            customColor = holder.calendarAdapter.colorSettings.getToolBarColor(holder.context)
                        }
                        child.setBackgroundColor(holder.calendarAdapter.colorSettings.getToolBarColor(holder.context))
                    } else {
                        if (customColor == null) {
                            customColor = holder.calendarAdapter.colorSettings.commonCalendarColor.background
                        }
                        child.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.background)
                    }

                    index++
                }

                customColor?.let { tvNumberWeek.setBackgroundColor(it) }

                var dayIndex = 0
                for (column in layoutDayOfWeek.children.filter { it.id != View.NO_ID }) {
                    // Uses a safe call here, while the other lookups of this label use !!.
                    column.findViewById<TextView>(2131362939)?.apply {
                        holder.calendarAdapter.setDayTextColor(view = this, dayCount = dayIndex, color = false, isHoliday = false)
                        if (holder.calendarAdapter.todayInfo?.row == position && holder.calendarAdapter.todayInfo?.column == dayIndex) {
                            tvNumberWeek.setTextColor(Color.parseColor("#575757"))
                            tvNumberWeek.setTypeface(null, Typeface.BOLD)
                            setTypeface(null, Typeface.BOLD)
                        } else {
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }

                    val dayNumber: Int
                    val month: Int
                    val year: Int

                    when {
                        // Example with endDate 4 and 3 starting-month cells: columns 0..2 are
                        // startDate, startDate+1 and startDate+2 of the start month. Column 3 is
                        // day 1 of the end month, and columns 4..6 are 2, 3 and 4.
                        dayIndex < passedDaysOfMonth -> {
                            dayNumber = startDate + dayIndex
                            month = startSplitted[1].toInt()
                            year = startSplitted[2].toInt()

                            if (holder.calendarAdapter.selectedDay?.row == position && holder.calendarAdapter.selectedDay?.column == dayIndex) {
                                holder.calendarAdapter.selectedView = column

                                // 6 - endDate equals the column just before the boundary, that is
                                // the last starting-month cell. That cell gets a transparent
                                // updatedTopColor.
                                val topColor = if (dayIndex == 6 - endDate) {
                                    Color.TRANSPARENT
                                } else {
                                    holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor
                                }
                                setCellBackgrounds(
                                    cellView = column,
                                    updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    updatedTopColor = topColor,
                                    updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                )
                            } else {
                                if (!isWeekView) {
                                    // In month view, each unselected starting-month cell thickens
                                    // the week number column's top line and colors it as a month
                                    // divider.
                                    vLineNumberWeekTop.layoutParams.height = roundFloatChecked(holder.context.resources.getDimension(2131165420))
                                    vLineNumberWeekTop.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor)
                                }

                                val topColor = if (dayIndex == 6 - endDate) {
                                    Color.TRANSPARENT
                                } else {
                                    null
                                }
                                setCellBackgrounds(
                                    cellView = column,
                                    updatedTodayOrBottomColor = null,
                                    updatedLeftColor = null,
                                    updatedTopColor = topColor,
                                    updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                )
                            }
                        }
                        // The first cell of the end month, which is also column 0 when the row
                        // starts on the 1st.
                        dayIndex == passedDaysOfMonth -> {
                            dayNumber = 1
                            month = endSplitted[1].toInt()
                            year = endSplitted[2].toInt()

                            if (holder.calendarAdapter.selectedDay?.row == position && holder.calendarAdapter.selectedDay?.column == dayIndex) {
                                holder.calendarAdapter.selectedView = column
                                // When the row starts on the 1st, this cell's
                                // updatedTodayOrBottomColor is the highlight instead of the
                                // divider color.
                                if (passedDaysOfMonth == 0) {
                                    setCellBackgrounds(
                                        cellView = column,
                                        updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                        updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedTopColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                        updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    )
                                } else {
                                    setCellBackgrounds(
                                        cellView = column,
                                        updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedTopColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                        updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    )
                                }
                            } else {
                                // A row starting on the 1st also gets a thicker divider-colored
                                // bottom line on the week number column in month view.
                                if (passedDaysOfMonth == 0) {
                                    if (!isWeekView) {
                                        vLineNumberWeekBottom.setBackgroundColor(holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor)
                                        vLineNumberWeekBottom.layoutParams.height = roundFloatChecked(holder.context.resources.getDimension(2131165420))
                                    }
                                    setCellBackgrounds(
                                        cellView = column,
                                        updatedTodayOrBottomColor = null,
                                        updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedTopColor = null,
                                        updatedRightColor = null,
                                    )
                                } else {
                                    setCellBackgrounds(
                                        cellView = column,
                                        updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                        updatedTopColor = null,
                                        updatedRightColor = null,
                                    )
                                }
                            }
                        }
                        else -> {
                            // Counts back from the row's last day. Example: endDate 4 at column 5
                            // gives 4 - (6 - 5) = 3.
                            dayNumber = endDate - (6 - dayIndex)
                            month = endSplitted[1].toInt()
                            year = endSplitted[2].toInt()

                            if (holder.calendarAdapter.selectedDay?.row == position && holder.calendarAdapter.selectedDay?.column == dayIndex) {
                                holder.calendarAdapter.selectedView = column
                                setCellBackgrounds(
                                    cellView = column,
                                    updatedTodayOrBottomColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                    updatedTopColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                    updatedRightColor = holder.calendarAdapter.colorSettings.commonCalendarColor.daySelectedBorderColor,
                                )
                            } else {
                                setCellBackgrounds(
                                    cellView = column,
                                    updatedTodayOrBottomColor = null,
                                    updatedLeftColor = holder.calendarAdapter.colorSettings.commonCalendarColor.dividerMonthColor,
                                    updatedTopColor = null,
                                    updatedRightColor = null,
                                )
                            }
                        }
                    }

                    // In week view, every cell's borders are hidden here after the month-boundary
                    // choices above. This overrides them.
                    if (holder.calendarAdapter.isWeekView) {
                        setCellBackgrounds(
                            cellView = column,
                            updatedTodayOrBottomColor = null,
                            updatedLeftColor = null,
                            updatedTopColor = null,
                            updatedRightColor = null,
                        )
                    }


                    // Set after the branch, once dayNumber is fixed for all three cases.
                    column.findViewById<TextView>(2131362939)!!.apply {
                        text = dayNumber.toString()
                    }

                    // The second value of bindDay's pair is the holiday flag used for text colors
                    // below.
                    val day = holder.bindDay(position, dayIndex, year, month, dayNumber, column)
                    val event = day.first
                    val isHoliday = day.second

                    if (event != null) {
                        curDayEvents.add(0, event)
                    }

                    // In week view, the same marked cells as the backgrounds above get color=true
                    // text. That call lets holidays turn the label red and uses
                    // textDaysInMonthColor for the count view.
                    if (holder.calendarAdapter.isWeekView &&
                        (dayIndex < passedDaysOfMonth && position == 0 ||
                                dayIndex >= passedDaysOfMonth && position > 0)) {
                        holder.calendarAdapter.setDayTextColor(view = column.findViewById<TextView>(2131362939)!!, dayCount = dayIndex, color = true, isHoliday = isHoliday)
                        holder.calendarAdapter.setDayTextColor(view = column.findViewById<TextView>(2131362958)!!, dayCount = dayIndex, color = true, isHoliday = isHoliday)
                        column.findViewById<TextView>(2131362970)!!.setTextColor(holder.calendarAdapter.colorSettings.commonCalendarColor.textDaysInMonthColor)
                    }

                    dayIndex++
                }
            }

            // Keeps the first seven children, the day cells, and drops event labels added by the
            // previous bind of this recycled row.
            layoutDayOfWeek.removeViews(7, layoutDayOfWeek.childCount - 7)

            val eventsPerDay = IntArray(7)
            // usedEventSlots[column][slot] marks occupied label slots. visibleRowCount is clamped
            // so a negative count gives zero slots, and then every event is counted as overflow.
            val usedEventSlots = Array(7) { BooleanArray(holder.calendarAdapter.visibleRowCount.coerceAtLeast(0)) { false } }

            // Earlier start first, longer events first on the same day
            val eventsToStack = curDayEvents.sortedWith(Comparator { first, second ->
                if (first.startColumn != second.startColumn) {
                    first.startColumn - second.startColumn
                } else {
                    (second.endColumn - second.startColumn) - (first.endColumn - first.startColumn)
                }
            })

            // Only the start column is searched for a free slot, and the chosen slot is then
            // marked on every column of the span. Example: an event spanning columns 1..3 placed
            // in slot 0 also blocks slot 0 of columns 2 and 3.
            for (event in ArrayList(eventsToStack)) {
                val usedSlots = usedEventSlots[event.startColumn]
                var firstAvailableEventSlot = -1

                for (i in usedSlots.indices) {
                    if (!usedSlots[i]) {
                        firstAvailableEventSlot = i
                        break
                    }
                }

                // When no slot is free, the event is counted only in its start column's "+N"
                // total.
                if (firstAvailableEventSlot == -1) {
                    eventsPerDay[event.startColumn]++
                } else {
                    // A null startDate is passed as an empty string.
                    holder.addDayLabel(event.isAllDayEvent, event.color, firstAvailableEventSlot, event.startColumn, event.endColumn, event.isOverDay, event.name, event.startDate ?: "")
                    // startColumn and endColumn must lie within 0..6, or indexing usedEventSlots
                    // throws.
                    for (i in event.startColumn..event.endColumn) {
                        usedEventSlots[i][firstAvailableEventSlot] = true
                    }
                }
            }

            var column = 0
            // Walks the same seven id-bearing cells, so column matches eventsPerDay's index.
            for (cell in layoutDayOfWeek.children.filter { it.id != View.NO_ID }) {
                val eventCount = eventsPerDay[column]
                cell.apply {
                    val textView = findViewById<TextView>(2131362970)!!
                    if (eventCount != 0) {
                        // Example: two events with no free slot starting on this column show "+2".
                        textView.text = "+$eventCount"
                        textView.visibility = View.VISIBLE
                    } else {
                        textView.visibility = View.GONE
                    }

                    val columnInner = column
                    val view = this
                    val listener = holder.calendarAdapter
                    val reqDayString = startDateTime

                    // Each listener receives this holder, the adapter, the cell view, the row
                    // position, the column and the row's start-date string.
                    setOnClickListener(MonthCalendarDoubleClickListener(holder, listener, view, position, columnInner, reqDayString))

                    // The long press is consumed, so the single-click handler does not also fire.
                    setOnLongClickListener(MonthCalendarLongClickListener(listener, view, position, columnInner, holder, reqDayString))

                }
                column++
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemRowCalendarBinding.inflate(LayoutInflater.from(activity), parent, false)
        return DayViewHolder2(
            this,
            binding,
            activity,
            iDayItemOnClick
        )
    }

    /**
     * Picks a label color in this priority: holiday with color=true first, then weekday index 6
     * when isJapan, then any index in holidayWeekdays, and finally the theme's default text color.
     * The color flag enables the holiday check and the dark-theme variants, and it chooses between
     * the two default colors.
     */
    fun setDayTextColor(view: TextView, dayCount: Int, color: Boolean , isHoliday: Boolean) {
        // Converts a column to a 0..6 weekday index. Example: firstDayOfWeek 2 at column 6 gives
        // (6 + 2 - 1) % 7 = 0.
        val dayOfWeekNew = (dayCount + firstDayOfWeek - 1) % 7
        view.setTextColor(

            if (isHoliday && color) {
                if (ThemeColorModel.isDarkThemeSelected(view.context)) {
                    ContextCompat.getColor(view.context, 2131099844)
                } else {
                    Color.RED
                }
            } else
                when {
                    dayOfWeekNew == 6 && view.context.isJapan() -> {
                        if (color && ThemeColorModel.isDarkThemeSelected(view.context)) {
                            ContextCompat.getColor(view.context, 2131099845)
                        } else {
                            ContextCompat.getColor(view.context, android.R.color.holo_blue_dark)
                        }
                    }
                    holidayWeekdays.contains(dayOfWeekNew) -> {
                        if (color && ThemeColorModel.isDarkThemeSelected(view.context)) {
                            ContextCompat.getColor(view.context, 2131099844)
                        } else {
                            Color.RED
                        }
                    }
                    else -> if (color) colorSettings.commonCalendarColor.textDaysOutMonthColor else colorSettings.commonCalendarColor.textDaysInMonthColor
                }
        )
    }

    /**
     * The JVM name avoids a clash with the setter generated for the eventList var.
     */
    @JvmName("replaceEventList")
    fun setEventList(value: List<JapanHolidayEntity>?): Unit {
        // A null or empty list is ignored, so this cannot clear eventList.
        if (!value.isNullOrEmpty()) {
            eventList = value

            isBlackTitleEvent = PrefsStore(activity).getValue(
                "KEY_IS_BLACK_TITLE_EVENT",
                Boolean::class.java,
                false
            ) ?: false
            notifyDataSetChanged()
        }
    }

    /**
     * Moves the selection highlight directly on the views, then records the new date in
     * selectedDay. No rebind is needed.
     */
    fun selectDay(view: View, row: Int, column: Int) {
        val previousView = selectedView
        if (previousView != null) {
            // Drop the highlight from the previously selected cell, keep its other borders
            var bottomColor = previousView.findViewById<View>(2131363067)?.getBackgroundColor()
            if (bottomColor == highlightColor) {
                bottomColor = null
            }
            var leftColor = selectedView?.findViewById<View>(2131363068)?.getBackgroundColor()
            if (leftColor == highlightColor) {
                leftColor = null
            }
            var topColor = selectedView?.findViewById<View>(2131363064)?.getBackgroundColor()
            if (topColor == highlightColor) {
                topColor = null
            }
            val rightColor = selectedView?.findViewById<View>(2131363063)?.getBackgroundColor()
            setCellBackgrounds(
                cellView = previousView,
                updatedTodayOrBottomColor = bottomColor,
                updatedLeftColor = leftColor,
                updatedTopColor = topColor,
                updatedRightColor = if (rightColor == highlightColor) null else rightColor,
            )
        }

        selectedView = view
        // Each border keeps a visible non-highlight color, such as a month divider, and otherwise
        // takes the highlight. Example: a cell with a visible divider on one side and the others
        // hidden shows the divider plus three highlighted borders.
        val newBottomColor = view.findViewById<View>(2131363067)?.getBackgroundColor()?.takeIf { it != highlightColor } ?: highlightColor
        val newLeftColor = view.findViewById<View>(2131363068)?.getBackgroundColor()?.takeIf { it != highlightColor } ?: highlightColor
        val newTopColor = view.findViewById<View>(2131363064)?.getBackgroundColor()?.takeIf { it != highlightColor } ?: highlightColor
        val newRightColor = view.findViewById<View>(2131363063)?.getBackgroundColor()?.takeIf { it != highlightColor } ?: highlightColor
        setCellBackgrounds(
            cellView = view,
            updatedTodayOrBottomColor = newBottomColor,
            updatedLeftColor = newLeftColor,
            updatedTopColor = newTopColor,
            updatedRightColor = newRightColor,
        )
        // In week view, all four borders get the highlight regardless of dividers.
        if (isWeekView) {
            setCellBackgrounds(
                cellView = view,
                updatedTodayOrBottomColor = highlightColor,
                updatedLeftColor = highlightColor,
                updatedTopColor = highlightColor,
                updatedRightColor = highlightColor,
            )
        }

        val startDayOfCalendar = mListStartDay.first()
        val calendar = Calendar.getInstance()
        calendar.time = startDayOfCalendar.parseDateString()
        // Counts days from the first row's start. Example: row 2 and column 3 add 2 × 7 + 3 = 17
        // days.
        calendar.add(Calendar.DAY_OF_MONTH, row * 7 + column)
        // Calendar.MONTH is zero-based, hence the + 1.
        selectedDay = DayPosition(
            formatCalendarDate(calendar),
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.YEAR),
            row,
            column
        )
    }

    /**
     * Replaced only through setEventList with a non-empty list.
     */
    var eventList: List<JapanHolidayEntity> = mutableListOf()

    companion object {
        // Zero-pads month and day to two digits and joins them with a dot. Example: month 3 and
        // day 7 give "03.07".
        fun formatMonthDay(adapter: MonthCalendarAdapter, month: Int, day: Int): String {
            val formattedMm = if (month < 10) "0$month" else month.toString()
            val formattedDd = if (day < 10) "0$day" else day.toString()
            return "$formattedMm.$formattedDd"
        }

        // Returns null when the view is not visible or its background is not a plain
        // ColorDrawable.
        private fun View.getBackgroundColor(): Int? {
            return if (visibility != View.VISIBLE) null else (background as? ColorDrawable)?.color
        }

        // Each color parameter always drives the same border view, and selectDay reads back the
        // same view for each parameter, so the colors read there can be passed straight back in. A
        // non-null color sets that border and shows it. A null hides it and leaves its old color
        // on the view.
        private fun setCellBackgrounds(cellView: View, updatedTodayOrBottomColor: Int?, updatedLeftColor: Int?, updatedTopColor: Int?, updatedRightColor: Int?) {

            val backgroundTop = cellView.findViewById<View>(2131363068)!!
            val backgroundRight = cellView.findViewById<View>(2131363067)!!
            val backgroundLeft = cellView.findViewById<View>(2131363063)!!
            val backgroundBottom = cellView.findViewById<View>(2131363064)!!

            updatedLeftColor?.let {
                backgroundTop.setBackgroundColor(updatedLeftColor)
            }
            // The visibility follows null-ness, so a hidden border reads as null in
            // getBackgroundColor.
            backgroundTop.visibility = if (updatedLeftColor != null) View.VISIBLE else View.GONE

            updatedRightColor?.let {
                backgroundLeft.setBackgroundColor(updatedRightColor)
            }
            backgroundLeft.visibility = if (updatedRightColor != null) View.VISIBLE else View.GONE

            updatedTodayOrBottomColor?.let {
                backgroundRight.setBackgroundColor(updatedTodayOrBottomColor)
            }
            backgroundRight.visibility = if (updatedTodayOrBottomColor != null) View.VISIBLE else View.GONE

            updatedTopColor?.let {
                backgroundBottom.setBackgroundColor(updatedTopColor)
            }
            backgroundBottom.visibility = if (updatedTopColor != null) View.VISIBLE else View.GONE

        }
    }
}
