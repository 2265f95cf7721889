/*
 * Shows a paged calendar whose pages hold three, five or seven day columns, or a single day when
 * the arguments mark it as a day view, under a header with a month or date title and toggle
 * buttons. onViewCreated restores the stored column count and weekend days, wires the header
 * buttons, applies theme colors and joins the main activity's theme listeners; onDestroy leaves
 * them again. The calendar view calls back through the page-change and load-more hooks, which
 * rewrite the header text and recompute column widths. The companion sorts events into per-day
 * lists for the calendar pages.
 */
package com.veldevex.calendar.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.pager.CalendarRefreshTask
import app.pager.PageChangeListener
import app.listeners.DebouncedClickListener
import androidx.core.graphics.ColorUtils
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.common.ScreenSize
import com.veldevex.calendar.common.WeekViewDays
import com.veldevex.calendar.common.findJapanHoliday
import com.veldevex.calendar.common.formatDate
import com.veldevex.calendar.common.getWeekdayName
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.FragmentWeekCalendarBinding
import com.veldevex.calendar.databinding.LayoutTopCalendarBinding
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SelectionListener
import com.veldevex.calendar.ui.SettingFragment
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.widgets.CalendarViewCustom
import app.calendar.model.CalendarEvent
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep
import app.calendar.util.CalendarUtils.Companion.getScreenWidthFraction
import app.calendar.util.CalendarUtils.Companion.getWindowSizeClass
import app.calendar.util.CalendarUtils.Companion.openScreenOnce
import app.calendar.util.CalendarUtils.Companion.setDrawableColor
import app.calendar.util.CalendarUtils.Companion.showDialogFragment
import calendar.util.CalendarUtils.Companion.emptyBundle
import app.prefs.PrefsStore
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class WeekDayCalendarFragment : SettingFragment(), View.OnClickListener, ScreenMarker, PageChangeListener,
    SelectionListener {

    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    var viewModel: HolidayViewModel? = null
    /**
     * Set from the ARGUMENTS_IS_DAY argument and overwritten by setViewMode; it chooses between
     * the date-and-weekday header and the pattern header in updateHeaderText.
     */
    var isDayView: Boolean = false
    lateinit var binding: FragmentWeekCalendarBinding
    /**
     * The selected column count, restored in onViewCreated from the same preference key that the
     * toggles write, defaulting to seven; applyTheme uses it to pick which toggle is highlighted.
     */
    var daysNumber: Int = 7
    /**
     * Holds Calendar.DAY_OF_WEEK values built by getWeekend; an ordinalEnum of 0 becomes 1, which
     * equals Calendar.SUNDAY.
     */
    var weekendDays = ArrayList<Int>()
    /**
     * Searched by findJapanHoliday when the day-view header colors the weekday label; it starts
     * empty.
     */
    var holidays: List<JapanHolidayEntity> = arrayListOf<JapanHolidayEntity>()

    /**
     * Recolors the calendar, then notifies the pager adapter so already built pages rebind with
     * the new colors before the header is recolored.
     */
    override fun onSelected(colorModel: ThemeColorModel) {
        binding.calendarView.refreshColors()
        binding.calendarView.mWeekDayPagerAdapter?.notifyDataSetChanged()
        applyTheme()
    }

    /**
     * Each day toggle updates the field, stores the count under the key onViewCreated reads back,
     * highlights itself and switches pages without animation; settings and search open only when
     * the host is a BaseCalendarActivity.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSetting -> {
                (activity as? BaseCalendarActivity)?.let {
                    openScreenOnce(it, emptyBundle(), ScreenName.Setting)
                }
            }

            R.id.days_5 -> {
                daysNumber = WeekViewDays.Days5.value
                PrefsStore(requireContext()).putValue(WeekViewDays.Days5.value, "KEY_WEEK_CALENDAR_DAYS_NUMBER")
                highlightSelectedDay(view as TextView)
                binding.calendarView.selectPage(WeekViewDays.Days5.value, smoothScroll = false)
            }

            R.id.days_7 -> {
                daysNumber = WeekViewDays.Days7.value
                PrefsStore(requireContext()).putValue(WeekViewDays.Days7.value, "KEY_WEEK_CALENDAR_DAYS_NUMBER")
                highlightSelectedDay(view as TextView)
                binding.calendarView.selectPage(WeekViewDays.Days7.value, smoothScroll = false)
            }

            R.id.days_3 -> {
                daysNumber = WeekViewDays.Days3.value
                PrefsStore(requireContext()).putValue(WeekViewDays.Days3.value, "KEY_WEEK_CALENDAR_DAYS_NUMBER")
                highlightSelectedDay(view as TextView)
                binding.calendarView.selectPage(WeekViewDays.Days3.value, smoothScroll = false)
            }

            R.id.btnSearch -> {
                (activity as? BaseCalendarActivity)?.let {
                    openScreenOnce(it, emptyBundle(), ScreenName.SearchEvent)
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_weekday_calendar, container, false)
        // Bind the required child views; the id of the first missing one is reported
        var missingId = R.id.calendarView
        val calendarView = findViewByIdDeep(R.id.calendarView, view) as CalendarViewCustom?
        if (calendarView != null) {
            // Advance to the header's id before looking it up, so from here on a failure reports
            // the header instead of the calendar view.
            missingId = 2131362904
            val headerView = findViewByIdDeep(2131362904, view)
            if (headerView != null) {
                LayoutTopCalendarBinding.bind(headerView)
                // The root of this layout must be a ConstraintLayout; otherwise the cast throws a
                // ClassCastException.
                val root = view as ConstraintLayout
                binding = FragmentWeekCalendarBinding.bind(root)
                return root
            }
        }
        // Reached only when a lookup failed; binding is then never assigned and the exception
        // names the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Undoes the registration made in onViewCreated so the activity no longer calls onSelected on
     * a fragment that is going away.
     */
    override fun onDestroy() {
        (activity as? MainActivity)?.themeListeners?.let {
            it.remove(this)
        }

        super.onDestroy()
    }

    /**
     * Order matters: weekend days load before any header is drawn, and daysNumber is read before
     * applyTheme so that the right toggle gets highlighted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = HolidayViewModel(requireContext())
        getWeekend()
        binding.let {
            val windowSizeClass = getWindowSizeClass(requireContext())
            // On wider windows the toggle group takes half the screen width; compact windows keep
            // the layout's own width here.
            if (windowSizeClass != ScreenSize.COMPACT) {
                it.topLayoutWWeekDay.layoutSelectDaysOfWeek.layoutParams.width = getScreenWidthFraction(requireContext(),(0.5))
            }
            val background = it.topLayoutWWeekDay.layoutSelectDaysOfWeek.background
            // Gray with alpha 50 of 255 gives the toggle group a faint translucent backing.
            setDrawableColor(background, ColorUtils.setAlphaComponent(Color.GRAY, 50))
            it.topLayoutWWeekDay.days7.setOnClickListener(this)
            it.topLayoutWWeekDay.days5.setOnClickListener(this)
            it.topLayoutWWeekDay.days3.setOnClickListener(this)
            it.topLayoutWWeekDay.btnSetting.setOnClickListener(this)
            it.topLayoutWWeekDay.btnSearch.setOnClickListener(this)
            // getValue may return null, so the stored count falls back to seven.
            daysNumber = PrefsStore(requireContext()).getValue("KEY_WEEK_CALENDAR_DAYS_NUMBER", Int::class.java, WeekViewDays.Days7.value) ?: WeekViewDays.Days7.value
            applyTheme()
            it.calendarView.setOnPageChangeListener(this)
            // A day view passes 1, which setViewMode treats as a single column and uses to hide
            // the toggles.
            setViewMode(if (isDayView) 1 else daysNumber)
            it.topLayoutWWeekDay.btnSetting.setOnClickListener(this)
            it.topLayoutWWeekDay.btnSearch.setOnClickListener(this)
            // The title opens the date picker, with taps closer than 1000 ms apart ignored.
            it.topLayoutWWeekDay.tvCurrentMonth.setOnClickListener(
                DebouncedClickListener(1000L, PickDateAction(this))
            )
            setDayButtonLabels()
            binding.calendarView.setLoadMoreCallBack(this)
            (activity as? MainActivity)?.themeListeners?.let {
                it.add(this)
            }
        }
    }

    /**
     * Returns early while detached or before onCreateView has set binding, because every step
     * below reads views.
     */
    override fun onLoadData() {
        if (context == null || !::binding.isInitialized) return
        (binding).let {
            val windowSizeClass = getWindowSizeClass(requireContext())
            if (windowSizeClass != ScreenSize.COMPACT) {
                it.topLayoutWWeekDay.layoutSelectDaysOfWeek.layoutParams.width = getScreenWidthFraction(requireContext(),(0.5))
            } else {
                // Compact windows reset the toggle group width to zero.
                it.topLayoutWWeekDay.layoutSelectDaysOfWeek.layoutParams.width = 0
            }
            val timebarWidth = it.calendarView.resources.getDimension(R.dimen.add_button_size).toInt()
            // Columns share the screen width left after the time bar; for example 1080 px, a 120
            // px bar and 7 columns give 960 / 7 = 137 px per column.
            it.calendarView.itemWidth = (it.calendarView.resources.displayMetrics.widthPixels - timebarWidth) / it.calendarView.mColumnsCount
            // Pixels lost to integer division; in the example 1080 - (137 * 7 + 120) = 1 px.
            it.calendarView.widthRemainder = it.calendarView.resources.displayMetrics.widthPixels - (it.calendarView.itemWidth * it.calendarView.mColumnsCount + timebarWidth)
            // The refresh runs 200 ms later, after the new widths have been set.
            it.calendarView.postDelayed(CalendarRefreshTask(it.calendarView, 0), 200)
        }
    }

    /**
     * Passes the Material date picker, if it is still attached, to showDialogFragment, and gives
     * an open month-year picker dialog the wide width.
     */
    override fun onUnloadData() {
        activity?.supportFragmentManager?.let { fm ->
            val material = fm.findFragmentByTag("TAG_MATERIAL_DATE_PICKER")
            if (material is MaterialDatePicker<*>) {
                showDialogFragment(fm, material, "TAG_MATERIAL_DATE_PICKER")
            }
            val f = fm.findFragmentByTag("MonthYearPickerDialog") as? DatePickerFragment
            f?.dialog?.let { d -> setDialogWidthWide(d) }
        }
    }

    /**
     * Appends rather than replaces, so callers clear the title first; the span colors the whole
     * piece, and the title is then made single-line, ellipsized at the end.
     */
    fun appendColoredText(color: Int, text: String) {
        val spannable = SpannableStringBuilder()
        spannable.append(text)
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            text.length,
            0
        )
        binding?.topLayoutWWeekDay?.tvCurrentMonth?.append(spannable)

        binding?.topLayoutWWeekDay?.tvCurrentMonth?.ellipsize = TextUtils.TruncateAt.END
        binding?.topLayoutWWeekDay?.tvCurrentMonth?.setSingleLine()
    }

    /**
     * With no stored JSON Gson yields null, which falls back to an empty weekend list.
     */
    fun getWeekend() {
        val jsonString = PrefsStore(requireContext()).getValue("KEY_LIST_TIME_WEEKEND", String::class.java, null)
        val listType = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
        val list = Gson().fromJson<ArrayList<TimeRepeat>>(jsonString, listType)
        weekendDays = ArrayList(list?.map { repeat -> repeat.ordinalEnum + 1 } ?: arrayListOf())
    }

    /**
     * Reads the day-view flag as soon as arguments are attached, defaulting to false when it is
     * absent.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        isDayView = args?.getBoolean("ARGUMENTS_IS_DAY") ?: false
    }

    /**
     * Does nothing before the view exists; passing null to updateHeaderText titles the header with
     * the current time.
     */
    fun goToToday() {
        if (::binding.isInitialized) {
            val today = Calendar.getInstance()
            binding.calendarView.scrollToDate(today, true)
            updateHeaderText(null)
        }
    }

    /**
     * Days equal to 1 selects day view: the toggle group is hidden and the title gets width 0 with
     * its end tied to the settings button, so it fills the space up to that button; other counts
     * restore wrap-content width and drop that end constraint.
     */
    fun setViewMode(days: Int) {
        if (::binding.isInitialized) {
            val searchBtn = binding.topLayoutWWeekDay.layoutSelectDaysOfWeek
            val noteParam = binding.topLayoutWWeekDay.tvCurrentMonth.layoutParams as ConstraintLayout.LayoutParams
            if (days == 1) {
                isDayView = true

                searchBtn.visibility = View.GONE
                noteParam.width = 0
                noteParam.endToStart = binding.topLayoutWWeekDay.btnSetting.id
            } else {
                isDayView = false
                searchBtn.visibility = View.VISIBLE
                noteParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                noteParam.endToStart = ConstraintLayout.LayoutParams.UNSET
            }
            // Assigning the params back makes the title lay out again with the changed
            // constraints.
            binding.topLayoutWWeekDay.tvCurrentMonth.layoutParams = noteParam
            binding.calendarView.selectPage(days, smoothScroll = true)
        }
    }

    fun refreshColors() {
        binding.calendarView.refreshColors()
        applyTheme()
    }

    /**
     * Resets all three toggles to a transparent background with border-colored text, then fills
     * only the selected one, so exactly one looks active.
     */
    fun highlightSelectedDay(selectedTextView: TextView) {
        // Without a BaseCalendarActivity there are no theme colors, and nothing changes.
        val activity = activity as? BaseCalendarActivity
        if (activity != null) {
            setDrawableColor(binding.topLayoutWWeekDay.days7.background, Color.TRANSPARENT)
            binding.topLayoutWWeekDay.days7.setTextColor(activity.themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)

            setDrawableColor(binding.topLayoutWWeekDay.days5.background, Color.TRANSPARENT)
            binding.topLayoutWWeekDay.days5.setTextColor(activity.themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)

            setDrawableColor(binding.topLayoutWWeekDay.days3.background, Color.TRANSPARENT)
            binding.topLayoutWWeekDay.days3.setTextColor(activity.themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
            binding.topLayoutWWeekDay.divider1.setBackgroundColor(activity.themeColorModel.weekdaysBarColor.borderColor)
            binding.topLayoutWWeekDay.divider2.setBackgroundColor(activity.themeColorModel.weekdaysBarColor.borderColor)
            setDrawableColor(selectedTextView.background, activity.themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
            selectedTextView.setTextColor(activity.themeColorModel.calendarHomeToolBarColor.selectedTextDayOfWeek)
        }
    }

    /**
     * Each label is the column count followed by the localized word for days.
     */
    fun setDayButtonLabels() {
        binding.let {
            it.topLayoutWWeekDay.days7.text = "7 ${getString(R.string.days)}"
            it.topLayoutWWeekDay.days5.text = "5 ${getString(R.string.days)}"
            it.topLayoutWWeekDay.days3.text = "3 ${getString(R.string.days)}"
        }
    }

    /**
     * Returns when detached; a null calendar means now, and the title is cleared before text is
     * appended.
     */
    override fun updateHeaderText(calendar: Calendar?) {
        if (context == null) return
        val cal = calendar ?: Calendar.getInstance()
        binding.topLayoutWWeekDay.let {
            it.tvCurrentMonth.text = ""
            if (isDayView) {
                val text = formatDate(cal, requireActivity())
                appendColoredText((requireActivity() as BaseCalendarActivity).themeColorModel.calendarHomeToolBarColor.textAndIconColor, text)

                val weekLabel = " (${getWeekdayName(cal, requireContext())})"
                val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                // The date as yyyy-MM-dd is the form used to match holidays.
                val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.time)

                val holiday = findJapanHoliday(requireContext(), dateStr, holidays)
                // Branches are tried in order: a holiday or Sunday is red; a Saturday is blue only
                // in Japan, even if it is also a weekend day; other user weekend days are red; for
                // example a non-Japan Saturday listed as a weekend day is red by the third branch.
                when {
                    holiday != null || dayOfWeek == Calendar.SUNDAY -> {
                        appendColoredText(Color.RED, weekLabel)
                    }

                    dayOfWeek == Calendar.SATURDAY && requireContext().isJapan() -> {
                        appendColoredText(ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark), weekLabel)
                    }

                    weekendDays.contains(dayOfWeek) -> {
                        appendColoredText(Color.RED, weekLabel)
                    }

                    else -> {
                        appendColoredText(
                            ((requireActivity() as BaseCalendarActivity)).themeColorModel.calendarHomeToolBarColor.textAndIconColor, weekLabel
                        )
                    }
                }
            } else {
                // Multi-day pages show a single header formatted with a pattern taken from a
                // string resource, replacing the cleared text.
                val header = SimpleDateFormat(requireActivity().getString(2131952087), Locale.getDefault()).format(cal.time)
                it.tvCurrentMonth.text = header
            }
        }
    }

    /**
     * Header colors change only under a BaseCalendarActivity; a daysNumber matching none of the
     * three toggles leaves their look unchanged.
     */
    fun applyTheme() {
        val activity = activity as? BaseCalendarActivity
        if (activity != null) {
            binding.topLayoutWWeekDay.ctLayoutStatusBar.setBackgroundColor(activity.themeColorModel.calendarHomeToolBarColor.background)
            binding.topLayoutWWeekDay.tvCurrentMonth.setTextColor(activity.themeColorModel.calendarHomeToolBarColor.textAndIconColor)
            binding.topLayoutWWeekDay.btnSearch.setColorFilter(activity.themeColorModel.commonColor.iconTittleColor)
            binding.topLayoutWWeekDay.btnSetting.setColorFilter(activity.themeColorModel.commonColor.iconTittleColor)

        }
        when (daysNumber) {
            WeekViewDays.Days7.value -> {
                highlightSelectedDay(binding.topLayoutWWeekDay.days7)
            }

            WeekViewDays.Days5.value -> {
                highlightSelectedDay(binding.topLayoutWWeekDay.days5)
            }

            WeekViewDays.Days3.value -> {
                highlightSelectedDay(binding.topLayoutWWeekDay.days3)
            }
        }
    }

    companion object {
        /**
         * Returns up to 32 slots; totalDaysCount must hold at most 32 entries, or the second pass
         * writes past the array.
         */
        fun groupEventsByDay(
            allEvents: ArrayList<CalendarEvent>, totalDaysCount: ArrayList<Number>, allDayEvent: Boolean
        ): Array<ArrayList<CalendarEvent>?> {
            // One bucket per day of the month, indexed by the start day (1..31)
            val events = arrayOfNulls<ArrayList<CalendarEvent>>(
                31 + 1
            )

            // Only events with a start calendar and an all-day flag equal to allDayEvent are
            // bucketed; index 0 stays unused because DAY_OF_MONTH starts at 1.
            for (entry in allEvents) if (entry.startCalendar != null && entry.startCalendar
                    ?.get(Calendar.DAY_OF_MONTH) != -1 && entry.allDay == allDayEvent
            ) {
                val startDay = entry.startCalendar?.get(Calendar.DAY_OF_MONTH) ?: -1
                if (events[startDay] == null) {
                    events[startDay] = arrayListOf()
                }
                events[startDay]?.add(
                    entry
                )
            }

            // The sorted events of each requested day, in the order the days are given
            val groupedEvents = arrayOfNulls<ArrayList<CalendarEvent>>(
                31 + 1
            )
            // Slot idx holds the events of the idx-th requested day, sorted by start time and then
            // by calendar index; for example days [30, 31, 1] fill slots 0, 1 and 2 in that order,
            // days without events get an empty list, and the slots after the last requested day
            // stay null.
            totalDaysCount.forEachIndexed { idx, dayNumber ->
                val day = dayNumber.toInt()

                groupedEvents[idx] = ArrayList(
                    events[day]?.sortedWith(compareBy<CalendarEvent>({ it.startMillis() }, { it.indexOfCalendar })) ?: arrayListOf()
                )
            }

            return groupedEvents
        }

    }
}
