package com.veldevex.calendar.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.veldevex.calendar.adapters.CalendarListAdapter
import com.veldevex.calendar.adapters.DayGridAdapter
import com.veldevex.calendar.adapters.TimeGridAdapter
import com.veldevex.calendar.common.findJapanHoliday
import com.veldevex.calendar.common.getBottomOffset
import com.veldevex.calendar.common.getHourSlots
import com.veldevex.calendar.common.getTopOffset
import com.veldevex.calendar.common.getWeekStartMillis
import com.veldevex.calendar.common.isToday
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.adapters.ClickAction
import com.veldevex.calendar.databinding.FragmentWeekDayPagerBinding
import com.veldevex.calendar.ui.CalendarProvider
import app.calendar.model.CalendarDayInfo
import app.calendar.model.CalendarEvent
import app.calendar.model.CalendarInfo
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils.Companion.calendarFromMillis
import app.calendar.util.CalendarUtils
import app.pager.DayCellView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarDayFragment : Fragment() {
    /**
     * Width in pixels of one day column. It serves as the bar width unit, as the left-margin step
     * per day and as the width of the today highlight and time cursor.
     */
    var arguments_weight = 0
    /**
     * Extra width from ARGUMENTS_WIDTH_PLUS, handed on to both day adapters.
     */
    var arguments_pluswidth = 0
    /**
     * Receives the header height (onItemMoved), the hour row height (onSlideOffset) and the scroll
     * position (onItemRangeChanged), each with arguments_index. It is cleared in onDestroyView.
     */
    var heightListener: PageScrollListener? = null
    /**
     * Page index sent with every heightListener call; -1 only when the fragment has no argument
     * bundle.
     */
    var arguments_index = 0
    /**
     * Read in onViewCreated and cast to WeekDayCalendarFragment there. While it is null, no events
     * are loaded and updateEvents is never started from this fragment.
     */
    var callback: ScreenMarker? = null
    var dayAdapter: DayGridAdapter? = null
    var allDayAdapter: TimeGridAdapter? = null
    /**
     * Number of days added to the week start to get this page's first day.
     */
    var arguments_start = 0
    /**
     * Height of the header area: all-day rows with their margins, plus a title dimension when more
     * than one day is shown. It is also applied to rvTop.
     */
    var contentHeight = 0

    /** End column (exclusive) of the last all-day event placed in each row */
    lateinit var mPositionEventAllDay: Array<Int?>
    /**
     * Adapter of rvHourDayEvent. updateLayout sets its cell height and row count.
     */
    var timeSectionAdapter: CalendarListAdapter? = null
    /**
     * Page height from the arguments. When it is 0, the row height is worked out only after the
     * page is measured.
     */
    var viewHeight = 0
    /**
     * Holds the last isDayView flag passed to updateEvents.
     */
    var forceRefresh = false
    /**
     * Height of one hour slot, derived in updateEvents and passed to updateLayout.
     */
    var rowHeight = 0F
    lateinit var binding: FragmentWeekDayPagerBinding
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Number of day columns shown. It is 0 when the bundle is missing, and updateEvents forces it
     * to 1 in single-day mode.
     */
    var daysMax = 1
    /**
     * Pixel gap around each all-day bar, used on both sides horizontally and between rows.
     */
    val margins = 3
    /**
     * Rows reserved for all-day bars, never below 4.
     */
    var allDayRowCount = 4
    /**
     * List from ARGUMENTS_WEEKEND, given to DayGridAdapter as its weekend list.
     */
    var daysHeader: ArrayList<Int> = ArrayList()
    var can_scroll = true
    /**
     * Calendars of the host activity, searched by calendarId to recolor all-day bars.
     */
    var calendarModels: ArrayList<CalendarModel> = ArrayList()
    /**
     * Visible hour rows. The first and last hours bound the visible time range, and the count sets
     * the grid's span count and row count.
     */
    var hourSlots: List<CalendarInfo> = emptyList()
    /**
     * Multiplies the event title dimension, so bar heights follow the system font size.
     */
    var fontScale: Float = 1f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val arguments = arguments
        arguments_start = arguments?.getInt("ARGUMENTS_START_TIME") ?: 0
        arguments_weight = arguments?.getInt("ARGUMENTS_WIDTH_ITEM") ?: 0
        arguments_pluswidth = arguments?.getInt("ARGUMENTS_WIDTH_PLUS") ?: 0
        // Bundle.getInt returns 0 for a missing key, so the fallbacks here apply only when there
        // is no bundle at all.
        arguments_index = arguments?.getInt("ARGUMENTS_INDEX") ?: -1
        arguments?.getInt("ARGUMENTS_SCROLL_Y")
        daysMax = arguments?.getInt("ARGUMENTS_IS_COUNT_DAY_SHOW") ?: 0
        daysHeader = arguments?.getIntegerArrayList("ARGUMENTS_WEEKEND") ?: ArrayList<Int>()
        can_scroll = arguments?.getBoolean("ARGUMENTS_CAN_SCROLL") ?: true
        viewHeight = arguments?.getInt("ARGUMENTS_HEIGHT_CUSTOM_VIEW") ?: 0

        // Inflated with attachToRoot false, so the parent supplies layout params and the fragment
        // manager attaches the view.
        val view = inflater.inflate(2131558514, container, false)
        // Every required child must exist, otherwise the id of the missing one is reported
        var missingId = 2131361964
        val indicatorView = ViewBindings.findChildViewById<View>(view, 2131361964)
        if (indicatorView != null) {
            missingId = 2131362093
            val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362093)
            if (headerLayout != null) {
                missingId = 2131362141
                val highlightView = ViewBindings.findChildViewById<View>(view, 2131362141)
                if (highlightView != null) {
                    missingId = 2131362444
                    val eventContainer = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362444)
                    if (eventContainer != null) {
                        missingId = 2131362479
                        val dividerView = ViewBindings.findChildViewById<View>(view, 2131362479)
                        if (dividerView != null) {
                            missingId = 2131362553
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362553) != null) {
                                missingId = 2131362659
                                val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131362659)
                                if (scrollView != null) {
                                    missingId = 2131362756
                                    val timeList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362756)
                                    if (timeList != null) {
                                        missingId = 2131362758
                                        val eventGrid = ViewBindings.findChildViewById<RecyclerView>(view, 2131362758)
                                        if (eventGrid != null) {
                                            missingId = 2131362760
                                            val dayList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362760)
                                            if (dayList != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws before binding.
                                                val root = view as ConstraintLayout
                                                binding = FragmentWeekDayPagerBinding.bind(root)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing child into its resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Drops the listener, the callback and the adapters, so none of them keeps a reference to the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        heightListener = null
        callback = null
        // Attached, the listener sits in the window's observer, which the decor view holds.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        dayAdapter = null
        allDayAdapter = null
        timeSectionAdapter = null
        System.gc()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The font scale is read once here and later multiplies the all-day bar height in
        // updateEvents.
        val configuration = context?.resources?.configuration
        fontScale = configuration?.fontScale ?: 1f
        hourSlots = requireContext().getHourSlots()

        // Orientation 0 is horizontal, so the day header cells run left to right.
        val var11 = LinearLayoutManager(context, 0, false)
        binding.rvTop.layoutManager = var11
        // The adapter keeps a reference to this fragment together with the sizes read from the
        // arguments.
        dayAdapter = DayGridAdapter(requireContext(), arguments_weight, arguments_pluswidth, daysMax, daysHeader, this)
        binding.rvTop.adapter = this.dayAdapter

        val rvTimeToWeekGrid = binding.rvMain
        rvTimeToWeekGrid.layoutManager = LinearLayoutManager(context, 0, false)
        allDayAdapter = TimeGridAdapter(
            requireContext(),
            arguments_weight,
            arguments_pluswidth,
            daysMax,
            hourSlots,
            this
        )
        rvTimeToWeekGrid.adapter = allDayAdapter

        val context1 = requireContext()
        val adapter = CalendarListAdapter(context1)
        this.timeSectionAdapter = adapter

        // A horizontal grid with one span per hour slot. updateLayout replaces this layout manager
        // once the row height is known.
        binding.rvHourDayEvent.layoutManager = GridLayoutManager(context, hourSlots.size, 0, false)
        binding.rvHourDayEvent.adapter = this.timeSectionAdapter

        val layoutParams = binding.rvHourDayEvent.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the hour list down by the top offset that getTopOffset computes for these slots;
        // the same offset is subtracted from the grid height later.
        layoutParams.topMargin = getTopOffset(requireContext(), hourSlots)

        // The host must be a BaseCalendarActivity, or this cast throws.
        val baseActivity = context as BaseCalendarActivity
        val color = baseActivity.getThemeColorModel().commonColor.commonDivideLinesColor
        binding.lineDivider.setBackgroundColor(color)

        // Stored week-start value, or 0 when unset. Adding 1 means a stored 0 is passed as 1.
        val weekStartDay =
            PrefsStore(view.context).getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0
        val startTimeInMillis =
            getWeekStartMillis(weekStartDay + 1, daysMax, Calendar.getInstance().timeInMillis)
        val startDate = calendarFromMillis(startTimeInMillis)
        // Moves from the week start to this page's first day. With a week start on a Monday and
        // arguments_start 7, this is the next Monday.
        startDate.add(Calendar.DAY_OF_MONTH, arguments_start)

        callback?.let { listener ->
            val fragment = listener as WeekDayCalendarFragment
            val pageIndex = arguments_index
            // Day groups start as 32 nulls, so updateEvents gets empty columns if the host
            // activity is gone.
            var groupedEvents: Array<ArrayList<CalendarEvent>?> = arrayOfNulls(32)
            var groupedEventsAllDay: Array<ArrayList<CalendarEvent>?>? = null
            val dayNumbers = ArrayList<Number>()
            fragment.activity?.let { activity ->
                val dayCount = if (fragment.isDayView) 1 else fragment.daysNumber
                val date = Calendar.getInstance().apply {
                    timeInMillis = startDate.timeInMillis
                }
                // The first day is cleared to midnight, so the query range starts on a day
                // boundary.
                val startDay = Calendar.getInstance().apply {
                    clear()
                    set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
                }
                // endDay is midnight after the last shown day, so the range holds exactly dayCount
                // days.
                val endDay = Calendar.getInstance().apply {
                    timeInMillis = startDay.timeInMillis
                    add(Calendar.DAY_OF_MONTH, dayCount)
                }
                val calendar = Calendar.getInstance().apply { timeInMillis = startDay.timeInMillis }
                // Day-of-month for each shown day. A 3-day page from 30 January gives 30, 31, 1.
                // groupEventsByDay uses this list to map events to columns.
                repeat(dayCount) {
                    dayNumbers.add(calendar.get(Calendar.DAY_OF_MONTH))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                val instanceEvents = ArrayList<CalendarEvent>()
                // Without the permission, instanceEvents stays empty and the page shows only
                // holidays.
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Queries instances between startDay and endDay into instanceEvents.
                    CalendarProvider(fragment.requireContext()).getInstanceEvents(
                        startDay.timeInMillis, endDay.timeInMillis, instanceEvents
                    )
                }

                // Expand multi-day events into one instance per following day
                for (i in instanceEvents.size - 1 downTo 0) {
                    if (!instanceEvents[i].isInstance) {
                        val baseEvent = instanceEvents[i]
                        val cal_1 = Calendar.getInstance()
                        val repeat = baseEvent.repeatCount()
                        val newInstances = ArrayList<CalendarEvent>()
                        if (repeat > 0) {
                            for (j in 1..repeat) {
                                // Only the copy for the last following day is built with true.
                                val newEvent = if (j < repeat) baseEvent.instanceAt(j, false)
                                else baseEvent.instanceAt(j, true)
                                newInstances.add(newEvent)
                            }
                            // After the copies for the following days are made, the base event's
                            // endOrigin is moved to the end of its own start day, so it only covers
                            // that first day.
                            cal_1.timeInMillis = baseEvent.startMillis()
                            cal_1.set(Calendar.HOUR_OF_DAY, 23)
                            cal_1.set(Calendar.MINUTE, 59)
                            cal_1.set(Calendar.SECOND, 59)
                            baseEvent.endOrigin = cal_1.timeInMillis
                        }
                        if (newInstances.isNotEmpty()) {
                            for (newItem in newInstances) {
                                instanceEvents.add(newItem)
                            }
                        }
                    }
                }
                // Timed events (false) and all-day events (true) are grouped separately, one list
                // per shown day.
                groupedEvents = WeekDayCalendarFragment.groupEventsByDay(instanceEvents, dayNumbers, false)
                groupedEventsAllDay = WeekDayCalendarFragment.groupEventsByDay(instanceEvents, dayNumbers, true)
                val filterHour = fragment.requireContext().getHourSlots()
                // Visible range is from the first slot's hour to one hour past the last slot's
                // hour. With slots 8 to 20, events between 8:00 and 21:00 are laid out.
                val start = filterHour.first().hour.toFloat()
                val end = filterHour.last().hour.toFloat()

                // For each day, timed events are packed greedily into sub-columns, so events that
                // overlap in time sit side by side.
                for (column in groupedEvents) {
                    // Holds the end time of the last event placed in each sub-column.
                    val endSlot = mutableListOf<Long>()
                    if (column != null) {
                        val listColumn = column.toMutableList()
                        val columnsEvents = ArrayList<ArrayList<CalendarEvent>>()
                        var lowerCount = 0
                        var upperCount = 0
                        eventLoop@ for (event in listColumn) {
                            val startHour = event.startHour()
                            val endHour = event.endHour()
                            val isSame = event.startOrigin == event.endOrigin

                            // An event is laid out when it ends after the range start, ends at
                            // midnight without zero length, or starts inside the range, and when
                            // it also starts before the range end.
                            if (!(endHour <= start) || (endHour == 0f && !isSame) || !(startHour < start)) {
                                if (!(startHour >= end + 1)) {
                                    if (startHour < start) {
                                        event.startsBefore = true
                                    }
                                    // An end hour of 0 on an event that is not zero-length means
                                    // it runs to midnight. That lies past the range unless the
                                    // last slot is 23. With end 20, an event ending at 00:00 gets
                                    // endsAfter.
                                    if ((endHour == 0f && !isSame && end < 23) || endHour > end + 1) {
                                        event.endsAfter = true
                                    }
                                    // Reuse the first slot that is free when this event starts
                                    for ((slot, end_1) in endSlot.withIndex()) {
                                        // Zero-length events never reuse a sub-column, so each one
                                        // opens a new one.
                                        if (event.startMillis() >= end_1 && !isSame) {
                                            event.columnIndex = slot
                                            endSlot[slot] = event.endMillis()
                                            columnsEvents[slot].add(event)
                                            continue@eventLoop
                                        }
                                    }
                                    // No sub-column was free, so a new one is opened and this
                                    // event is its first entry.
                                    event.columnIndex = endSlot.size
                                    endSlot.add(event.endMillis())
                                    columnsEvents.add(arrayListOf(event))
                                    continue@eventLoop
                                }
                            }
                            // Outside the visible hours: count events above and below the range
                            if (endHour <= start && (endHour != 0f || isSame)) {
                                upperCount++
                                event.startPosition = upperCount
                            } else {
                                lowerCount++
                                event.endPosition = lowerCount
                            }
                        }
                        // Every event of the day, hidden ones included, gets the same column
                        // count.
                        for (y in listColumn) {
                            y.columnCount = endSlot.size
                        }
                        // Widen an event over the following slots until one of them overlaps it
                        for ((col_index, v) in columnsEvents.withIndex()) {
                            for (event in v) {
                                var next = col_index + 1
                                while (next < columnsEvents.size) {
                                    val isConflict = columnsEvents[next].any { other ->
                                        other.endMillis() > event.startMillis() && other.startMillis() < event.endMillis()
                                    }
                                    // Zero-length events keep their default span.
                                    if (isConflict || event.startOrigin == event.endOrigin) {
                                        break
                                    }
                                    event.columnSpan = next - col_index + 1
                                    next++
                                }
                            }
                        }
                    }
                }

                // Every holiday emission redraws the page with the same grouped events. isDayView
                // is passed as updateEvents' forceRefresh. Without a viewModel, updateEvents is
                // never called.
                val holidayViewModel = fragment.viewModel
                val owner = viewLifecycleOwner
                holidayViewModel?.getHolidayLiveData()?.observe(owner) { holidays ->
                    updateEvents(
                        groupedEvents,
                        groupedEventsAllDay ?: arrayOfNulls(32),
                        holidays,
                        startDay,
                        fragment.isDayView
                    )
                }
            }
        }

        // Holds the last scroll position seen, so only real movement is reported.
        var totalScrollY = 0
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollY = binding.nsvWeekDay.scrollY
            val dy = scrollY - totalScrollY
            totalScrollY = scrollY
            // The hour column and the other pages follow this page's scroll position.
            if (dy != 0) heightListener?.onItemRangeChanged(scrollY, arguments_index)
        }
        // Registered on the scroll view's observer; onDestroyView removes it through the decor
        // view's observer.
        binding.nsvWeekDay.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }// end onViewCreated

    /**
     * Reads whether event titles are drawn in black.
     */
    fun isBlackTitleEvent(): Boolean {
        // Reads the preference on every call, false when unset. The all-day loop calls this once
        // per bar.
        return PrefsStore(requireContext()).getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false)
            ?: false
    }

    /**
     * "FROM_ALL_DAY" clears the highlight of allDayAdapter; any other value clears the selection
     * of dayAdapter. Both then redraw in full.
     */
    fun clearSelection(from: String) {
        if (from == "FROM_ALL_DAY") {
            allDayAdapter?.apply {
                highlightedIndex = -1
                notifyDataSetChanged()
            }
        } else {
            dayAdapter?.apply {
                selectedPosition = -1
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds day headers, all-day bars and heights, then lays out the hour grid. It does nothing
     * unless hosted in a BaseCalendarActivity.
     */
    fun updateEvents(
        columnsEvents: Array<ArrayList<CalendarEvent>?>,
        columnsEventsAllDay: Array<ArrayList<CalendarEvent>?>,
        holidays: List<JapanHolidayEntity>?,
        date: Calendar,
        forceRefresh: Boolean
    ) {
        // The caller passes the parent's isDayView here.
        this.forceRefresh = forceRefresh
        val baseActivity = context as? BaseCalendarActivity
        if (baseActivity != null) {

            // Calendars used below to recolor bars by calendarId.
            calendarModels = baseActivity.calendarItems2
            // Single day mode
            if (forceRefresh) {
                daysMax = 1
            }

            this.dayAdapter?.let { adapter ->
                val weekend = daysHeader
                // A null or empty holiday list keeps the holidays the adapter already has.
                if (!holidays.isNullOrEmpty()) {
                    adapter.holidays = holidays
                }
                // The header cells are rebuilt from date, one CalendarDayInfo per day, each
                // holding its own Calendar.
                adapter.baseDate = date
                adapter.weekend = weekend

                val itemList = adapter.items
                itemList.clear()

                val startCal = Calendar.getInstance()
                startCal.timeInMillis = date.timeInMillis

                for (i in 0..adapter.dayCount) {
                    val millis = startCal.timeInMillis
                    val info = CalendarDayInfo()
                    val calendar = Calendar.getInstance()
                    info.calendar = calendar
                    calendar.timeInMillis = millis
                    info.dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
                    info.weekday = calendar.get(Calendar.DAY_OF_WEEK)
                    itemList.add(info)

                    startCal.add(Calendar.DAY_OF_MONTH, 1)
                }

                adapter.rowItems = columnsEventsAllDay

                var max = 4
                columnsEventsAllDay.forEach { columnEvents: ArrayList<CalendarEvent>? ->
                    val allDayCount = columnEvents?.filter { it.isInstance }?.size ?: 0
                    if (allDayCount > max) max = allDayCount
                }
                minOf(max, 12)
                adapter.notifyDataSetChanged()
            }

            var allHolidays = holidays
            // When the hide-holidays preference is true, no holiday bars are drawn, though the
            // header adapter still received the holidays above.
            val getHidden =
                PrefsStore(baseActivity).getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null)
            if (getHidden != null && getHidden) allHolidays = ArrayList()

            // Earlier bars and row occupancy are cleared, so each call redraws the all-day area
            // from nothing.
            binding.layoutAllDays.removeAllViews()
            mPositionEventAllDay = arrayOfNulls(12)

            // Maps the theme's title size setting to a dimension; any value not listed takes the
            // default branch.
            val titleSizeRes = when ((context as? BaseCalendarActivity)?.appTheme?.eventTitleSize ?: 0) {
                2131166176 -> 2131165397
                2131166158 -> 2131165404
                2131166159 -> 2131165409
                2131166161 -> 2131165419
                2131166163 -> 2131165427
                else -> 2131165409
            }
            // Bar height in pixels, used both as the view height and as the row step.
            val titleSizePx = (requireContext().resources.getDimension(titleSizeRes) * fontScale).toInt()

            for ((index_1, dayEvents) in columnsEventsAllDay.withIndex()) {
                val eventsToDraw = ArrayList(dayEvents ?: ArrayList())

                // Date of this column, formatted as yyyy-MM-dd for the holiday lookup.
                val cal = Calendar.getInstance()
                cal.time = date.time
                cal.add(Calendar.DAY_OF_MONTH, index_1)

                val holiday = if (!allHolidays.isNullOrEmpty()) {
                    val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.time)
                    findJapanHoliday(requireContext(), dateStr, allHolidays)
                } else {
                    null
                }

                // Holidays are drawn as the first all-day event of the day
                if (holiday != null) {
                    val fakeHolidayEvent =
                        CalendarEvent(0L, 0L, 0L, holiday.name, -65536, true, "", 0L, "", "", 0)
                    // Putting the holiday at index 0 makes it take the first free row. It goes
                    // into a copy, so a later emission does not add it to the day's list again.
                    eventsToDraw.add(0, fakeHolidayEvent)
                }

                // Events of a day, holiday first, are placed in turn. An event for which all 12
                // rows are busy is skipped and not drawn.
                for (event in eventsToDraw) {
                    // Place the event in the first row that is free on this day
                    for (colIndex in 0 until 12) {
                        val colTail = mPositionEventAllDay[colIndex]
                        // A row is busy when its stored end column lies after this day.
                        if (colTail != null && colTail > index_1) {
                            continue
                        }
                        // This stores the exclusive end column. An event at day index 2 that
                        // reaches 2 more days (repeatCount 2) keeps the row busy for days 2 to 4
                        // and stores 5.
                        mPositionEventAllDay[colIndex] = event.repeatCount() + 1 + index_1
                        event.columnIndex = colIndex

                        val tv = DayCellView(requireContext())

                        // Width covers the event's days less a margin on each side. With a column
                        // width of 100 and repeatCount 2, that is 3 × 100 − 6 = 294.
                        val wPx = (event.repeatCount() + 1) * arguments_weight - margins * 2
                        val hPx = titleSizePx

                        val param = LinearLayout.LayoutParams(wPx, hPx)
                        // Row 2 with a bar height of 40 sits at 2 × (40 + 3) = 86 pixels.
                        param.topMargin = event.columnIndex * (hPx + margins)
                        // Each day shifts the bar one column width right, plus the left margin.
                        param.leftMargin = arguments_weight * index_1 + margins
                        tv.layoutParams = param

                        val title = event.name
                        tv.bindText(title, null)

                        // One line of text, at most two column widths wide.
                        tv.setMaxLinesAndWidth(1, arguments_weight * 2)

                        val color = event.color
                        tv.setColorBackground(color)

                        // A color of -1 gets black text and black row colors; any other color gets
                        // white text, or black when the black-title preference is on.
                        if (color == -1) {
                            tv.setTextColor(Color.BLACK)
                            DayCellView.setRowColors(tv, Color.BLACK)
                        } else {
                            tv.setTextColor(if (isBlackTitleEvent()) Color.BLACK else Color.WHITE)
                        }

                        // A matching calendar overrides these colors. A color of -1 keeps that
                        // background and uses the calendar's text color; any other color takes the
                        // calendar's background color, and its text color when set.
                        val model = calendarModels.find { it.id == event.calendarId }
                        if (model != null) {
                            if (color == -1) {
                                tv.setColorBackground(-1)
                                DayCellView.setRowColors(tv, model.colorEventText ?: Color.BLACK)
                                tv.setTextColor(model.colorEventText ?: Color.BLACK)
                            } else {
                                tv.setColorBackground(model.colorCalendar ?: Color.BLACK)
                                val textColor =
                                    model.colorEventText ?: if (isBlackTitleEvent()) Color.BLACK else Color.WHITE
                                tv.setTextColor(textColor)
                            }
                        }

                        // Taps go through ClickAction with code 4 and this event.
                        tv.setOnClickListener(ClickAction(4, this, event))

                        binding.layoutAllDays.addView(tv)
                        // Stops after the first free row, so each event is drawn once.
                        break
                    }
                }
            }

            // Height of the all-day area
            allDayRowCount = maxOf(4, mPositionEventAllDay.filterNotNull().size)
            val resId = when ((context as? BaseCalendarActivity)?.appTheme?.eventTitleSize ?: 0) {
                2131166176 -> 2131165397
                2131166158 -> 2131165404
                2131166159 -> 2131165409
                2131166161 -> 2131165419
                2131166163 -> 2131165427
                else -> 2131165409
            }
            val calendarDayEventHeight = (context?.resources?.getDimension(resId) ?: 0f) * fontScale
            val diffPx = calendarDayEventHeight.toInt()
            // With 4 rows, margins 3 and a bar height of 40, the height is 5 × 3 + 4 × 40 = 175.
            val calculatedHeight = (allDayRowCount + 1) * margins + diffPx * allDayRowCount
            contentHeight = calculatedHeight
            // Multi-day pages add a dimension for the weekday title space and show that space;
            // single-day pages hide it.
            if (daysMax > 1) {
                contentHeight =
                    calculatedHeight + (context?.resources?.getDimension(2131165440)?.toInt() ?: 0)
                binding.dayOfWeekTitleSpace.visibility = View.VISIBLE
            } else {
                binding.dayOfWeekTitleSpace.visibility = View.GONE
            }
            // Reports the header height before rvTop is given the same height.
            heightListener?.onItemMoved(contentHeight, arguments_index)
            binding.rvTop.layoutParams.height = contentHeight

            // The day header adapter is handed the final day count and widths, then redrawn.
            this.dayAdapter?.let { adapter ->
                adapter.dayCount = daysMax
                adapter.dayWidth = arguments_weight
                adapter.extraWidth = arguments_pluswidth
                adapter.notifyDataSetChanged()
            }

            // The grid adapter is given the same sizes and the black-title preference and is
            // marked as the lower area.
            this.allDayAdapter?.let { adapter ->
                adapter.dayCount = daysMax
                adapter.columnWidth = arguments_weight
                adapter.extraWidth = arguments_pluswidth
                adapter.darkText =
                    PrefsStore(adapter.context).getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false)
                        ?: false
                adapter.inLowerArea = true
                adapter.notifyDataSetChanged()
            }

            // Height left for the hour grid
            val minHeight = resources.getDimension(2131165460).toInt()
            val availableHeight = maxOf(viewHeight, minHeight) - contentHeight -
                getTopOffset(requireContext(), hourSlots)
            val gridHeight = availableHeight - requireContext().getBottomOffset(hourSlots)

            val timeSectionsSize = hourSlots.size
            // Up to 12 rows share the grid height; more rows scroll. A grid height of 1200 with 15
            // slots gives rows of 100.
            val maxHoursDisplay = if (timeSectionsSize < 12) timeSectionsSize else 12
            rowHeight = gridHeight.toFloat() / maxHoursDisplay

            // With no known page height, the layout waits one post for the page to be measured.
            if (viewHeight == 0) {
                binding.nsvWeekDay.post {
                    // A page that the pager dropped meanwhile has no context and lays out nothing.
                    if (context == null) return@post
                    // Once measured, the page (as tall as the custom view) gives the grid what it has
                    // above the minimum height.
                    val measured = view?.height ?: 0
                    if (measured > minHeight) rowHeight = (gridHeight + measured - minHeight).toFloat() / maxHoursDisplay
                    updateLayout(columnsEvents, date, forceRefresh, rowHeight)
                }
                // Returns, so updateLayout runs once, from the post.
                return
            }
            updateLayout(columnsEvents, date, forceRefresh, rowHeight)
        }
    }// End updateEvents

    /**
     * Sizes the hour grid for rowHeightParams, sends events, dates and colors to the adapters,
     * reports the row height, then marks today's column and the current time when today is shown.
     */
    fun updateLayout(
        columnEvents: Array<ArrayList<CalendarEvent>?>,
        baseDate: Calendar,
        forceUpdate: Boolean,
        rowHeightParams: Float
    ) {
        val sectionCount = hourSlots.size
        val layoutParamsAllday = binding.rvMain.layoutParams as ConstraintLayout.LayoutParams
        val layoutParamsListView = binding.rvHourDayEvent.layoutParams as ConstraintLayout.LayoutParams

        val slotHeight: Float
        // A tall screen gets a horizontal grid with fractional row heights; otherwise a vertical
        // list with heights rounded down to whole pixels.
        if (CalendarUtils.hasTallScreen(sectionCount, requireContext())) {
            binding.rvHourDayEvent.layoutManager = GridLayoutManager(context, sectionCount, 0, false)
            slotHeight = rowHeightParams
        } else {
            binding.rvHourDayEvent.layoutManager = LinearLayoutManager(context, 1, false)
            slotHeight = rowHeightParams.toInt().toFloat()
        }
        // The list is the slot count times the slot height. rvMain adds the bottom and top offsets
        // and subtracts one dimension.
        val calculatedListViewHeightPx = sectionCount * slotHeight
        val totalRowsHeightPx = requireContext().getBottomOffset(hourSlots) + calculatedListViewHeightPx +
            getTopOffset(requireContext(), hourSlots) - requireContext().resources.getDimension(2131165421)
        layoutParamsAllday.height = totalRowsHeightPx.toInt()
        layoutParamsListView.height = calculatedListViewHeightPx.toInt()

        // The hour label adapter gets the row count and the row height as whole pixels.
        this.timeSectionAdapter?.let { adapter ->
            adapter.isExpanded = CalendarUtils.hasTallScreen(sectionCount, adapter.context)
            adapter.totalCount = sectionCount
            adapter.cellHeight = rowHeightParams.toInt()
            adapter.notifyDataSetChanged()
        }

        // The slot height is fractional on tall screens and rounded down otherwise, matching the
        // layout manager chosen above.
        this.allDayAdapter?.let { adapter ->
            val count = daysMax
            val itemCount = adapter.timeSections.size
            adapter.slotHeight =
                if (CalendarUtils.hasTallScreen(itemCount, adapter.context)) rowHeightParams else rowHeightParams.toInt().toFloat()
            adapter.dayCount = count
            val baseActivity = adapter.context as? BaseCalendarActivity
            baseActivity?.let {
                adapter.events = it.calendarItems2
            }
            adapter.baseDate = baseDate
            adapter.columnEvents = columnEvents
            // Day view shows a single column whatever daysMax holds.
            if (forceUpdate) {
                adapter.dayCount = 1
            }
            adapter.darkText =
                PrefsStore(adapter.context).getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false
            adapter.notifyDataSetChanged()
        }

        // Lets the listener match its hour rows to this page's row height.
        heightListener?.onSlideOffset(rowHeightParams, arguments_index)

        // Column of today in the displayed days, or -1
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = baseDate.timeInMillis
        var columnIndex = -1
        // Scans the shown days from baseDate and stops at today.
        for (offset in 0 until daysMax) {
            if (isToday(calendar)) {
                columnIndex = offset
                break
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        val baseActivity = context as? BaseCalendarActivity
        if (baseActivity != null && columnIndex != -1) {
            // Only multi-day pages get the today column highlight; single-day pages show just the
            // time cursor.
            if (daysMax > 1) {
                allDayAdapter?.selectedColumn = columnIndex
                val currentWidth = binding.backgroundDay.layoutParams as ConstraintLayout.LayoutParams
                currentWidth.width = arguments_weight
                currentWidth.leftMargin = arguments_weight * columnIndex
                binding.backgroundDay.layoutParams = currentWidth
                binding.backgroundDay.setBackgroundColor(baseActivity.getThemeColorModel().commonCalendarColor.currentDayBg)
                binding.backgroundDay.alpha = 0.8f
            }
            val currentCalendar_1 = Calendar.getInstance()
            val currentHour = currentCalendar_1.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentCalendar_1.get(Calendar.MINUTE)
            // Time as fractional hours: 14:30 becomes 14.5.
            val currentTime = currentMinute / 60f + currentHour.toFloat()
            // Times outside the visible hours hide the cursor. With slots 8 to 20, 21:10 gives
            // 21.17, which is at least 21, so the result is -1.
            var hourPos = if (currentTime < hourSlots.first().hour || currentTime >= hourSlots.last().hour + 1) -1F
            else CalendarUtils.calculateTimeSectionY(currentTime, requireContext(), hourSlots, slotHeight)

            if (hourPos != -1F) {
                // Scrolls the page to the current time 200 ms later.
                binding.nsvWeekDay.postDelayed({
                    binding.nsvWeekDay.smoothScrollTo(0, hourPos.toInt())
                }, 200L)
                val currentWidth = binding.currentTimeView.layoutParams as ConstraintLayout.LayoutParams
                currentWidth.width = arguments_weight
                currentWidth.leftMargin = columnIndex * currentWidth.width
                // Center the time cursor on the current time line
                hourPos -= (currentWidth.height / 2).toFloat()
                currentWidth.topMargin = hourPos.toInt()
                binding.currentTimeView.layoutParams = currentWidth
                binding.currentTimeView.visibility = View.VISIBLE
            }
        }
    }// End updateLayout
}
