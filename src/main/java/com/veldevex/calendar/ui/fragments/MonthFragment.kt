/*
 * Shows one month as a grid of week rows, with a slide-up panel listing the events of a tapped
 * day. Setup runs in onViewCreated. The content provider is created first because
 * refreshWeekHeader reads the start-of-week preference, colours the weekday labels and calls
 * loadMonthRange, which fills the row start dates, row end dates, week numbers and the row-keyed
 * event map from that provider. Those collections go to MonthCalendarAdapter, and later calls to
 * refreshWeekHeader from applyTheme and reloadSettings rebuild them and pass them on through
 * updateData. Selection callbacks from the grid record the row and day offset, report the day to
 * MainActivity, and then either open an event screen or show or hide the detail panel.
 */
package com.veldevex.calendar.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.EventActionListener
import com.veldevex.calendar.adapters.EventAdapter
import com.veldevex.calendar.adapters.MonthCalendarAdapter
import com.veldevex.calendar.adapters.SelectionListener
import com.veldevex.calendar.common.PurchaseCheckState as PurchaseState
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.common.formatCalendarDate
import com.veldevex.calendar.common.formatTimestamp
import com.veldevex.calendar.common.formatToday
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isWeekNumberShown
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.calendar as sharedCalendar
import com.veldevex.calendar.common.showOkDialog
import com.veldevex.calendar.common.showRadioChoiceDialog
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity as BaseActivity
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SettingFragment
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.databinding.FragmentMonthHorizontalPagerBinding
import calendar.util.CalendarUtils.Companion.splitEventByDay
import app.calendar.util.CalendarUtils.Companion.getHeaderHeight
import app.calendar.util.CalendarUtils.Companion.getWeekOfYear
import app.calendar.util.CalendarUtils.Companion.openScreenOnce
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.models.EventPosition
import app.prefs.PrefsStore
import sorting.EventComparator
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Gets cell selections from the grid adapter as a SelectionListener, taps and deletes from the
 * detail list as an EventActionListener, and clicks on the panel's close button as a
 * View.OnClickListener.
 */
class MonthFragment : SettingFragment(), SelectionListener, EventActionListener,
    View.OnClickListener {

    /**
     * Number of months from the current month to display: 0 is this month, and loadMonthRange adds
     * it to the current date with Calendar.MONTH.
     */
    private var currentMonthOffset = 0
    private lateinit var today: String
    /**
     * Maps a week-row index, where 0 is the grid's first row, to the event segments drawn in that
     * row. loadMonthRange builds a new map on each call, so the adapter only sees it through its
     * constructor or updateData.
     */
    private var eventHashMap = HashMap<Int, ArrayList<EventPosition>>()
    /**
     * Pixel height of one week row from computeRowHeight. It is recomputed whenever the range is
     * reloaded, because the row count depends on the month.
     */
    var rowHeight = 0
    private lateinit var monthCalendarAdapter: MonthCalendarAdapter
    /**
     * Events of the visible range after loadMonthRange has clamped and sorted them.
     */
    private var monthEvents: ArrayList<EventModel>? = null
    lateinit var listEventAdapter: EventAdapter
    /**
     * When true, reloadSettings also reloads the selected day's events into the detail panel.
     */
    var needsRefresh = false
    private lateinit var calendarContentResolver: CalendarProvider

    /**
     * Distance in pixels that showDetailPanel slides the panel up. The panel counts as open
     * whenever its translationY is not 0.
     */
    var panelHeight = 0
    lateinit var binding: FragmentMonthHorizontalPagerBinding

    lateinit var layoutManager: LinearLayoutManager
    // Set once the day list has been scrolled to the picked day; later animations leave it where it is.
    var hasScrolled = false

    /**
     * Holiday rows taken from the fragment arguments and handed to the grid adapter with
     * setEventList.
     */
    private var japanHolidays = ArrayList<JapanHolidayEntity>()

    /**
     * First column of the grid as a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for
     * Saturday. The initial 5 holds only until refreshWeekHeader reads the preference.
     */
    private var startDayOfWeek = 5
    /**
     * Formatted first date of each week row. Its size is the row count used for the row height.
     */
    private var monthStartDates = ArrayList<String>()
    /**
     * Backing list for the detail panel's EventAdapter.
     */
    private val listEvents = ArrayList<EventModel>()

    /**
     * Row of the last selection, taken from the xPos of the selection callbacks.
     */
    private var selectedPosition = -1
    /**
     * Days from the row's first date to the selected day, taken from yPos. Together with
     * selectedDate it lets reloadSettings find the selected day again.
     */
    private var selectedDayOffset = -1
    private var selectedDate = ""
    /**
     * Row whose events are in the detail panel. It is set only when the tapped day has events.
     */
    var selectedRow = -1
    // default week markers
    private var weekMarkers = ArrayList<Int>()

    /**
     * Formatted last date of each week row, kept parallel to monthStartDates.
     */
    private var weekEndDates = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument falls back to the current month and an empty holiday list.
        currentMonthOffset = arguments?.getInt("ARGUMENTS_CURRENT_MONTH") ?: 0
        japanHolidays = arguments?.getParcelableArrayList<JapanHolidayEntity>("ARGUMENTS_JAPAN_HOLIDAY") ?: ArrayList()
        binding = FragmentMonthHorizontalPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeBtn.setOnClickListener(this)
        activity?.also { mActivity ->
            layoutManager = LinearLayoutManager(mActivity)
            // The provider must exist before refreshWeekHeader, because that call loads the
            // month's events through it.
            calendarContentResolver = CalendarProvider(mActivity)
            today = formatCalendarDate(Calendar.getInstance())
            eventHashMap = HashMap()

            // Fills startDayOfWeek and the row lists. The adapter is not built yet, so
            // refreshWeekHeader returns before calling updateData.
            refreshWeekHeader()
            rowHeight = computeRowHeight(monthStartDates.size)
            // The adapter is built from the lists that refreshWeekHeader just replaced, so it
            // holds the current references.
            monthCalendarAdapter = MonthCalendarAdapter(requireActivity(), this, monthStartDates, weekEndDates, eventHashMap,
                today, startDayOfWeek, rowHeight, (activity as BaseActivity).getThemeColorModel(), true, weekMarkers)
            monthCalendarAdapter.setEventList(japanHolidays)
            binding.monthRecyclerView.layoutManager = layoutManager
            binding.monthRecyclerView.adapter = monthCalendarAdapter

            listEventAdapter = EventAdapter(this, listEvents, requireActivity())
            binding.rvListEventDetail.layoutManager = LinearLayoutManager(requireContext())
            binding.rvListEventDetail.adapter = listEventAdapter

            binding.root.post(ModeHeightRunnable(this, 1))
        }


        // Every emission from eventMessages redraws the detail list; the emitted value itself is
        // not read.
        collectFlow(viewModelLazy.eventMessages) { listEventAdapter.notifyDataSetChanged() }

        // Besides colouring, this reloads the range a second time through refreshWeekHeader, and
        // this time also pushes it into the adapter.
        applyTheme((activity as MainActivity).getThemeColorModel())
    }

    override fun onEventClick(event: EventModel) {
        // Repeating events, meaning a non-empty rRules, get a radio choice dialog whose callback
        // receives true only when the delete-all option was picked. Single events get a plain OK
        // dialog.
        if (!event.rRules.isNullOrEmpty()) {
            // event repeat
            showRadioChoiceDialog(requireContext()) { SelectEventCallback(this, event)(it == R.id.rdDeleteAllEvent) }
        } else {
            // event single
            showOkDialog(requireContext(), OpenEventCallback(this, event))
        }
    }

    override fun onSelectionStart(xPos: Int, yPos: String) {
        // Any open detail panel closes before the add screen opens.
        hideDetailPanel()
        (activity as? BaseActivity)?.also { baseActivity ->
            val bundle = Bundle()
            // Start time for the new event is the date parsed from yPos, moved by xPos days, with
            // the current hour and minute. Example: yPos is a row's first date, xPos is 3 and the
            // time is 14:25, giving that row's fourth day at 14:25.
            val selectedDate = yPos.parseDateString()
            val currentTime = Calendar.getInstance()
            // The shared calendar object is reused, so its zone and time are reset before use, and
            // the bundle then carries this same instance.
            val calendar = sharedCalendar.apply {
                timeZone = Calendar.getInstance().timeZone
                time = selectedDate
            }
            calendar[Calendar.HOUR_OF_DAY] = currentTime[Calendar.HOUR_OF_DAY]
            calendar[Calendar.MINUTE] = currentTime[Calendar.MINUTE]
            calendar.add(Calendar.DAY_OF_MONTH, xPos)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", calendar)
            openScreenOnce(baseActivity, bundle, ScreenName.AddEvent)
        }
    }

    /**
     * Opens the EditEvent screen with the event stored under OBJECT_EVENT.
     */
    override fun onEventDelete(model: EventModel) {
        (activity as? BaseActivity)?.also { baseActivity ->
            val bundle = Bundle()
            bundle.putParcelable("OBJECT_EVENT", model)
            openScreenOnce(baseActivity, bundle, ScreenName.EditEvent)
        }
    }

    /**
     * Runs while the selection moves. It stores the row and offset and tells MainActivity the day,
     * but loads no events. Example: startDate is a row's first date and yPos is 2, giving the
     * third day of that row.
     */
    override fun onSelectionChange(xPos: Int, yPos: Int, startDate: String) {
        selectedDayOffset = yPos
        selectedPosition = xPos
        val selectedDate = startDate.parseDateString()
        this.selectedDate = startDate
        val calendar = sharedCalendar.apply {
            timeZone = Calendar.getInstance().timeZone
            time = selectedDate
        }
        calendar.add(Calendar.DAY_OF_MONTH, yPos)
        ((context as? MainActivity))?.setSelectedDate(calendar.timeInMillis)
    }

    override fun onSelectionEnd(xPos: Int, yPos: Int, firstViewDate: String) {
        // Tapping the same cell again while the panel is open, meaning translationY is away from
        // 0, closes the panel instead of reloading it.
        if (binding.detailEvent.translationY != 0f && selectedDayOffset == yPos && selectedPosition == xPos) {
            hideDetailPanel()
            return
        }

        selectedDayOffset = yPos
        selectedPosition = xPos
        val selectedDate = firstViewDate.parseDateString()
        this.selectedDate = firstViewDate
        val calendar = sharedCalendar.apply {
            timeZone = Calendar.getInstance().timeZone
            time = selectedDate
        }
        // DAY_OF_YEAR here and DAY_OF_MONTH in onSelectionChange both shift by whole days, rolling
        // over into the next month or year.
        calendar.add(Calendar.DAY_OF_YEAR, yPos)

        (context as? MainActivity)?.setSelectedDate(calendar.timeInMillis)

        // Events are read for the selected day's timestamp. An empty day closes the panel instead
        // of showing an empty list.
        val listEvent = calendarContentResolver.getEventsForDay(calendar.timeInMillis)
        if (listEvent.isEmpty()) {
            hideDetailPanel()
        } else {
            selectedRow = xPos
            showDetailPanel(xPos)
            binding.detailTimeTV.text = context?.let {
                formatToday(it)
            } ?: ""
            listEventAdapter.apply {
                openPosition = -1
                updateEvents(listEvent)
            }
        }
    }

    /**
     * Builds the start time the same way as onSelectionStart, but opens CreateEventFromTemplate
     * and leaves the detail panel as it is.
     */
    override fun onSelectionCancel(xPos: Int, yPos: String) {
        (activity as? BaseActivity)?.also { baseActivity ->
            val bundle = Bundle()
            val selectedDate = yPos.parseDateString()
            val currentTime = Calendar.getInstance()
            val calendar = sharedCalendar.apply {
                timeZone = Calendar.getInstance().timeZone
                time = selectedDate
            }
            calendar[Calendar.HOUR_OF_DAY] = currentTime[Calendar.HOUR_OF_DAY]
            calendar[Calendar.MINUTE] = currentTime[Calendar.MINUTE]
            calendar.add(Calendar.DAY_OF_MONTH, xPos)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", calendar)
            openScreenOnce(baseActivity, bundle, ScreenName.CreateEventFromTemplate)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.closeBtn -> hideDetailPanel()
        }
    }

    /**
     * Posts ModeHeightRunnable with 0 after a 200 ms delay, whereas onViewCreated posts it with 1
     * and no delay.
     */
    override fun onLoadData() {
        binding.root.postDelayed(ModeHeightRunnable(this, 0), 200L)
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? CalendarFragment)?.let {
            it.viewPager.setViewDetailEvent(binding.detailEvent)
        }
    }

    /**
     * Does nothing without a context. Otherwise it reads the start day, relabels and recolours the
     * weekday header, rebuilds the month range and row height, and, once the adapter exists,
     * passes the new data to it with today's date.
     */
    private fun refreshWeekHeader() {
        context?.also { context ->
            binding.layoutDaysOfWeek.vSpace.visibility = if (context.isWeekNumberShown()) View.VISIBLE else View.GONE
            // The stored preference is 0-based, so adding 1 gives a Calendar.DAY_OF_WEEK value,
            // and a missing value gives 1, Sunday. Example: a stored 1 becomes 2, Monday.
            startDayOfWeek = (PrefsStore(context).getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null) ?: 0) + 1
            val weekdays = resources.getStringArray(R.array.weekdays)
            // Only TextView children are relabelled, in layout order, so the nth label shows the
            // nth day counted from startDayOfWeek.
            binding.layoutDaysOfWeek.layoutDaysOfWeek.children.filter(ViewFilterFunction.TEXT_VIEW_FILTER).forEachIndexed { index, child ->
                val weekNameId = (index + startDayOfWeek).let { if (it > 7) it - 7 else it }
                // Sunday is always red, Saturday is blue only when isJapan is true, and every
                // other day uses the theme's weekday text colour.
                val bgColor = when {
                    weekNameId == 7 && requireContext().isJapan() -> {
                        ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
                    }
                    weekNameId == 1 -> {
                        Color.RED
                    }
                    else -> {
                        (activity as MainActivity).getThemeColorModel().weekdaysBarColor.textColor
                    }
                }
                (child as TextView).apply {
                    setTextColor(bgColor)
                    // The weekdays array is read at weekNameId - 1.
                    text = weekdays[weekNameId - 1]
                }
            }

            // change bg color bar
            (activity as? BaseActivity)?.also { mActivity ->
                binding.layoutDaysOfWeek.layoutDaysOfWeek.children.filter(ViewFilterFunction.BORDER_TAG_FILTER).forEach {
                    // Views passing BORDER_TAG_FILTER, along with the top and bottom borders, take
                    // the theme's weekday border colour.
                    it.setBackgroundColor(mActivity.getThemeColorModel().weekdaysBarColor.borderColor)
                }
                binding.layoutDaysOfWeek.topBorder.setBackgroundColor(mActivity.getThemeColorModel().weekdaysBarColor.borderColor)
                binding.layoutDaysOfWeek.bottomBorder.setBackgroundColor(mActivity.getThemeColorModel().weekdaysBarColor.borderColor)
            }

            // The range is rebuilt on every call, since the start day may have changed.
            loadMonthRange(currentMonthOffset)
            rowHeight = computeRowHeight(monthStartDates.size)
            // On the first call from onViewCreated the adapter does not exist yet; its constructor
            // takes the fresh lists instead.
            if (!this::monthCalendarAdapter.isInitialized)
                return

            // today is formatted again so that a grid kept open past midnight marks the new day.
            today = formatCalendarDate(Calendar.getInstance())

            monthCalendarAdapter.apply {
                updateData(today, startDayOfWeek, monthStartDates, weekEndDates, eventHashMap, rowHeight, weekMarkers)
            }
        }
    }

    /**
     * Finds the grid span for the month monthOffset months from now. startDay is the last
     * startDayOfWeek on or before the 1st, and endDay is the first startDayOfWeek on or after the
     * 1st of the following month. It then lists the rows between them and sorts the range's events
     * into rows.
     */
    private fun loadMonthRange(monthOffset: Int) {
        val rangeCalendar = Calendar.getInstance().apply {
            // Only hour, minute and second are cleared, so milliseconds stay, and every later date
            // is derived from this instance.
            add(Calendar.MONTH, monthOffset)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        val firstDayOfWeek = rangeCalendar.get(Calendar.DAY_OF_WEEK)
        // Gives a zero or negative shift back to the start weekday. Example: with start Sunday (1)
        // and a month starting Wednesday (4), 1 - 4 = -3. With start Monday (2) and a month
        // starting Sunday (1), 2 - 1 - 7 = -6, the previous Monday.
        val startDayOffset = if (firstDayOfWeek >= startDayOfWeek) startDayOfWeek - firstDayOfWeek else startDayOfWeek - firstDayOfWeek - 7
        rangeCalendar.add(Calendar.DAY_OF_MONTH, startDayOffset)
        val startDay = rangeCalendar.time

        // Undoes the shift to get back to the 1st, then steps to the next month's 1st.
        rangeCalendar.add(Calendar.DAY_OF_MONTH, -startDayOffset)
        rangeCalendar.add(Calendar.MONTH, 1)
        val nextMonthDayOfWeek = rangeCalendar.get(Calendar.DAY_OF_WEEK)
        // Example: with start Sunday (1) and the next month's 1st on Wednesday (4), 7 - 3 = 4 days
        // to the following Sunday. When that 1st already falls on the start day, the offset is 0.
        val endDayOffset = if (nextMonthDayOfWeek > startDayOfWeek) 7 - (nextMonthDayOfWeek - startDayOfWeek) else startDayOfWeek - nextMonthDayOfWeek
        rangeCalendar.add(Calendar.DAY_OF_MONTH, endDayOffset)
        val endDay = rangeCalendar.time

        //check first day year and last day year
        val calendar = Calendar.getInstance()
        calendar.time = startDay ?: "01 01 2000".parseDateString()
        val maxCalendar = Calendar.getInstance()
        maxCalendar.time = endDay ?: "31 12 2079".parseDateString()

        // Get the day of the week of the start day (1 is Sunday, 2 is Monday, etc.)
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        // Fresh lists replace the fields, and the adapter only receives them through updateData or
        // its constructor.
        monthStartDates = arrayListOf()
        weekEndDates = arrayListOf()

        // Move back to the first day of the week
        calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek + startDayOfWeek)
        weekMarkers = arrayListOf()
        // The first row start is added before the loop. Each pass then adds that row's end (start
        // + 6 days) and the next row's start (start + 7).
        monthStartDates.add(formatCalendarDate(calendar))
        // Example: a five-row grid has endDay = startDay + 35 days. Passes run at +0, +7, +14, +21
        // and +28, then +35 is not before endDay, so the loop stops with six start dates and five
        // end dates.
        while (calendar.before(maxCalendar)) {
            // One week number per row is added only while week numbers are shown; otherwise
            // weekMarkers stays empty.
            context?.let { mContext ->
                if (mContext.isWeekNumberShown()) weekMarkers.add(getWeekOfYear(requireContext(), calendar, startDayOfWeek))
            }
            calendar.add(Calendar.DAY_OF_MONTH, 6)
            weekEndDates.add(formatCalendarDate(calendar))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            monthStartDates.add(formatCalendarDate(calendar))

        }
        // Drops the start date of the row after the last one, so both lists hold one entry per
        // row.
        monthStartDates.removeAt(monthStartDates.size - 1)

        val startTimestamp = startDay.time
        val endTimestamp = endDay.time
        // The query uses the grid's outer bounds, which include days from the neighbouring months.
        monthEvents = calendarContentResolver.getEventsInRange(startTimestamp, endTimestamp)
        val eventClones = ArrayList<EventModel>()
        monthEvents?.forEach {
            val eventClone = it.copy()
            // An event that began before the grid's first day has its start moved to that day,
            // with startDate reformatted to match, so it is laid out from the first cell.
            if (eventClone.startOrigin < startDay.time) {
                eventClone.startOrigin = startDay.time
                eventClone.startDate = formatTimestamp(startDay.time, eventClone.isAllDay, 0, eventClone.isOverDay().not())
            }
            eventClones.add(eventClone)
        }
        monthEvents = eventClones

        // Events are sorted with EventComparator before splitting, so each row's segment list
        // follows that order.
        monthEvents = ArrayList(eventClones.sortedWith(EventComparator(14)))
        eventHashMap = HashMap()
        monthEvents?.forEach { event ->
            splitEventByDay(event, monthStartDates.first(), true)?.forEach {
                // Segments with a negative startColumn are skipped. Each other segment is appended
                // to its row's list, which is created by the first segment of that row.
                if (it.startColumn >= 0) eventHashMap[it.row] = eventHashMap[it.row]?.also { it2 -> it2.add(it) } ?: arrayListOf(it)
            }
        }
    }

    /**
     * Slides the panel back to translationY 0 and fades it to 0.2 alpha over 100 ms. Reaching 0 is
     * what onSelectionEnd reads as closed.
     */
    fun hideDetailPanel() {
        binding.detailEvent.animate()?.translationY(0f)
            ?.alpha(0.2f)
            ?.setDuration(100L)?.setListener(FragmentAnimatorListener(this, 0))
    }

    /**
     * Rebuilds the header and range, then rereads three display flags from preferences into the
     * adapter and redraws it, treating a missing preference as false. It returns early if the
     * adapter was never built.
     */
    fun reloadSettings() {
        refreshWeekHeader()
        if (!this::monthCalendarAdapter.isInitialized)
            return
        monthCalendarAdapter.apply {
            showHolidays = PrefsStore(requireContext()).getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null) ?: false
            showRokuyoDay = PrefsStore(requireContext()).getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", Boolean::class.java, null) ?: false
            showLunarDay = PrefsStore(requireContext()).getValue(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", Boolean::class.java, null) ?: false
        }.notifyDataSetChanged()
        // With needsRefresh set, the selected day is found again as the row's start date plus the
        // day offset, and the panel is refreshed, or closed if that day has no events.
        if (needsRefresh) {
            val selectedDate = this.selectedDate.parseDateString()
            val calendar = Calendar.getInstance().apply {
                time = selectedDate
            }
            calendar.add(Calendar.DAY_OF_MONTH, selectedDayOffset)
            val listEvent = calendarContentResolver.getEventsForDay(calendar.timeInMillis)
            if (listEvent.isEmpty()) hideDetailPanel()
            else {
                binding.detailTimeTV.text = formatToday(requireContext())
                listEventAdapter.updateEvents(listEvent)
            }
        }
    }

    /**
     * Gives each row an equal share of the space between the weekday header and the bottom
     * navigation, minus the 8dp padding dimension. Example: navigation top at 1800 px, no ad
     * header, weekday header top at 300 px and 60 px tall gives 1800 - 300 - 60 = 1440, and 5 rows
     * give 288 before the padding.
     */
    private fun computeRowHeight(rows: Int): Int {
        var contentHeightTop = 0
        (activity as? MainActivity)?.also {
            val location = IntArray(2)
            it.binding.bottomNavigation.getLocationInWindow(location)
            // The ad header height is subtracted only when the purchase state is not
            // CHECKED_PURCHASED and canShowAds returns true. contentHeightTop stays 0 if the
            // activity is not a MainActivity.
            val ads = if (it.removedAdsState != PurchaseState.CHECKED_PURCHASED.value && it.canShowAds()) getHeaderHeight(
                it
            ) else 0
            contentHeightTop = location[1] - ads
        }

        val location = IntArray(2)
        binding.layoutDaysOfWeek.layoutDaysOfWeek.getLocationInWindow(location)

        val calendarHeight =
            Math.abs(contentHeightTop - location[1] - (binding.layoutDaysOfWeek.layoutDaysOfWeek.layoutParams?.height ?: 0))
        // Integer division drops any remaining pixels.
        val result = calendarHeight.div(rows)
        return result - resources.getDimension(R.dimen.engine_common_padding_8dp).toInt()
    }

    /**
     * Needs monthCalendarAdapter to be initialized already. refreshWeekHeader runs last, and it
     * reads label and border colours from the activity's theme model rather than from the
     * themeModel parameter.
     */
    fun applyTheme(themeModel: ThemeColorModel) {
        view?.setBackgroundColor(themeModel.commonColor.backgroundTint)
        binding.layoutDaysOfWeek.layoutDaysOfWeek.setBackgroundColor(themeModel.weekdaysBarColor.background)
        binding.layoutDaysOfWeek.vSpace.setBackgroundColor(themeModel.weekdaysBarColor.background)

        binding.detailEvent.setBackgroundColor(themeModel.commonColor.backgroundTint)
        binding.listEventBar.setBackgroundColor(themeModel.listEventColor.barColor)
        binding.detailTimeTV.setTextColor(themeModel.listEventColor.textAndIconColor)
        binding.closeBtn.setColorFilter(themeModel.listEventColor.textAndIconColor)
        monthCalendarAdapter.setColorSettings(themeModel)

        refreshWeekHeader()
    }

    /**
     * Slides the panel up by panelHeight and makes it fully opaque over 100 ms. The selected row
     * xPos is handed to BottomMarginAnimatorListener.
     */
    fun showDetailPanel(xPos: Int) {
        binding.detailEvent.animate()?.translationY(-panelHeight.toFloat())
            ?.alpha(1f)
            ?.setDuration(100L)?.setListener(BottomMarginAnimatorListener(this, xPos))
            ?.start()
    }
}
