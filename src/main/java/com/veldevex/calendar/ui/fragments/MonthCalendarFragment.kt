/*
 * Shows a scrolling grid of week rows covering 2000 through 2079, with a panel that slides up to
 * list the events of a tapped day. buildCalendar fills the week start and end date lists, the
 * optional week numbers and a map from row to per-day event pieces, then hands them to
 * MonthCalendarAdapter. The adapter reports taps through the selection callbacks: a finished
 * selection loads that day's events from CalendarProvider and raises the panel, while start and
 * cancel open add-event screens after moving the shared calendar to the tapped date. Row height
 * comes from the display size minus the app's bars, and theme colors arrive through MainActivity's
 * listener list, which the fragment joins on view creation and leaves on view destruction.
 */
package com.veldevex.calendar.ui.fragments

import actions.BackAction
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.EventActionListener
import com.veldevex.calendar.adapters.EventAdapter
import com.veldevex.calendar.adapters.MonthCalendarAdapter
import com.veldevex.calendar.adapters.SelectionListener
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.common.PurchaseCheckState
import com.veldevex.calendar.common.calendar
import com.veldevex.calendar.common.formatCalendarDate
import com.veldevex.calendar.common.formatToday
import com.veldevex.calendar.common.getDateRegion
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isWeekNumberShown
import com.veldevex.calendar.common.parseDateString
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.common.showOkDialog
import com.veldevex.calendar.common.showRadioChoiceDialog
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SettingFragment
import com.veldevex.calendar.ui.SelectionListener as ThemeChangeListener
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.utils.app.RegionFormat
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import androidx.core.content.ContextCompat as ColorCompat
import com.veldevex.calendar.databinding.FragmentMonthCalendarBinding
import app.calendar.CalendarHelper
import app.calendar.util.CalendarUtils.Companion.getHeaderHeight
import app.calendar.util.CalendarUtils.Companion.getWeekOfYear
import app.calendar.util.CalendarUtils.Companion.openScreenOnce
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.models.EventPosition
import app.prefs.PrefsStore
import sorting.EventComparator
import calendar.util.CalendarUtils.Companion.splitEventByDay
import java.util.Calendar
import java.util.HashMap

/**
 * Covers the notifyDataSetChanged call in refreshSettings, where every cell may change after
 * preferences are reread.
 */
@SuppressLint("NotifyDataSetChanged")
class MonthCalendarFragment : SettingFragment(), SelectionListener, EventActionListener,
    ThemeChangeListener {

    lateinit var mMonthCalendarAdapter: MonthCalendarAdapter
    lateinit var mListEventAdapter: EventAdapter
    var calendarLayoutManager: LinearLayoutManager? = null
    /**
     * Set to true once scrollToSelectedDate has moved the list to today's row.
     */
    var isScrolled = false
    /**
     * Pixel height of one week row, from computeRowHeight; the adapter gets it as cell height and
     * onSelectionEnd uses it to locate a row on screen.
     */
    var rowHeight: Int = 0
    /**
     * Read by scrollToSelectedDate and refreshSettings to decide whether the panel must be closed
     * or refreshed; no method in this class assigns it.
     */
    var isEventPanelShown = false
    var events: ArrayList<EventModel>? = null
    /**
     * Keys are week row indexes counted from weekStartDates.first(); values are event pieces split
     * per day. buildCalendar replaces the whole map, so the adapter receives the new one through
     * updateData.
     */
    lateinit var mEventHashMap: HashMap<Int, ArrayList<EventPosition>>
    var eventDataSource: CalendarProvider? = null
    var dialogFragment: DatePickerFragment? = null
    lateinit var binding: FragmentMonthCalendarBinding
    /**
     * How far the event panel slides up, in pixels; no method in this class assigns it, while
     * onSelectionEnd and showEventPanel read it.
     */
    var panelHeight: Int = 0
    var topInset: Int = 0
    /**
     * Cleared in onSelectionEnd just before the list is scrolled to make room for the panel.
     */
    var autoScroll = true
    /**
     * selectedWeek and selectedDayIndex stay -1 until a cell is chosen; onSelectionEnd compares
     * them to spot a second tap on the same cell.
     */
    var selectedWeek = -1
    var selectedDayIndex = -1
    /**
     * Calendar-style day number (1 is Sunday) that starts each row; buildCalendar overwrites it
     * from preferences before the adapter is built.
     */
    var firstDayOfWeek = 5
    /**
     * weekStartDates, weekEndDates and weekNumbers are parallel: index i describes row i.
     * weekNumbers stays empty when week numbers are hidden.
     */
    var weekStartDates = ArrayList<String>()
    var weekEndDates = ArrayList<String>()
    var weekNumbers = ArrayList<Int>()
    /**
     * The same list instance is given to EventAdapter; later panel contents go through
     * updateEvents.
     */
    val dayEvents: ArrayList<EventModel> = arrayListOf()
    /** The week rows' first days ("dd MM yyyy"), read by MainActivity to place a widget date. */
    val dateFormats get() = weekStartDates

    lateinit var mJapanHolidayViewModel: HolidayViewModel

    /**
     * Today's date string, compared in buildCalendar to detect that the day has rolled over.
     */
    lateinit var mToday: String
    /**
     * Read only by refreshSettings, to set the title text.
     */
    var selectedDay: DayPosition? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMonthCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        (activity as? MainActivity)?.themeListeners?.remove(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the observer below is attached to its live data.
        mJapanHolidayViewModel = HolidayViewModel(requireContext())

        activity?.let {
            (it as MainActivity).themeListeners.add(this)
            calendarLayoutManager = LinearLayoutManager(it)
            eventDataSource = CalendarProvider(it)
            // Computed before the adapter is built so cells get the right height from the start.
            rowHeight = computeRowHeight()

            ColorCompat.getColor(it, R.color.bluePurple)
            ColorCompat.getColor(it, 2131100467)
            ColorCompat.getColor(it, 2131100468)

            val cal = Calendar.getInstance()
            mToday = formatCalendarDate(cal)

            // buildCalendar replaces this map, but it must exist before the adapter constructor
            // reads the field.
            mEventHashMap = hashMapOf()
            // Must run before the adapter is constructed, because the adapter takes the lists and
            // map directly; on this first call the adapter is not yet initialized, so
            // buildCalendar skips updateData.
            buildCalendar()

            mMonthCalendarAdapter = MonthCalendarAdapter(
                requireActivity(),
                this,
                weekStartDates,
                weekEndDates,
                mEventHashMap,
                mToday,
                firstDayOfWeek,
                rowHeight,
                (activity as BaseCalendarActivity).themeColorModel,
                false,
                weekNumbers
            )

            // Holiday data is observed for the view's lifetime, so the observer stops with the
            // view rather than the fragment.
            mJapanHolidayViewModel.getHolidayLiveData().observe(viewLifecycleOwner, EventsObserver(this))

            binding.rvMonthCalendar.apply {
                adapter = mMonthCalendarAdapter
                layoutManager = calendarLayoutManager
                addOnScrollListener(MonthScrollListener(this@MonthCalendarFragment))
            }
            mListEventAdapter = EventAdapter(this, dayEvents, requireActivity())
            binding.rvListEvent.apply {
                requireActivity()
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = mListEventAdapter
            }
            // Jumps without animation so the first frame already shows today's row.
            scrollToSelectedDate(false)

            // One listener class serves all four views, told apart by the index passed.
            binding.topLayout.btnSetting.setOnClickListener(FragmentClickListener(this, 0))
            binding.topLayout.btnSearch.setOnClickListener(FragmentClickListener(this, 1))
            binding.btnClose.setOnClickListener(FragmentClickListener(this, 2))
            binding.topLayout.tvCurrentMonth.setOnClickListener(FragmentClickListener(this, 3))

            // Jump to the month requested from outside, e.g. by the widget
            (activity as? MainActivity)?.let { mainActivity ->
                mainActivity.widgetCalendar?.let { widgetCalendar ->
                    val startDate =
                        "01 ${(widgetCalendar.get(Calendar.MONTH) + 1)} ${widgetCalendar.get(Calendar.YEAR)}"
                    // The month is not zero-padded, so March 2024 gives "01 3 2024". A null result
                    // falls back to row 0, the first week of the range.
                    val info = CalendarHelper.computeWeekPositionShort(startDate, weekStartDates.first(), false)
                    val row = info?.row ?: 0
                    calendarLayoutManager?.scrollToPositionWithOffset(row, 0)
                    // Cleared so the requested month is applied only once.
                    mainActivity.widgetCalendar = null
                }
            }
            // Applies the current theme; onSelected also calls buildCalendar again, and this time
            // the adapter exists, so updateData runs.
            onSelected(it.themeColorModel)
        }

        topInset = context?.resources?.getDimension(R.dimen._15sdp)?.toInt() ?: 0
        // Posted so the updater runs after the first layout pass, when view heights are known.
        binding.root.post(LayoutHeightUpdater(this, 2))
        val value: SettingViewModel = viewModelLazy
        // Each message from the settings view model is handled by NotifyAdapterAction.
        collectFlow(value.eventMessages, NotifyAdapterAction(this))
    }

    override fun onSelectionEnd(week: Int, day: Int, date: String) {
        // translationY 0 is the panel's lowered position, since showEventPanel moves it to
        // -panelHeight. So the panel opens when it is lowered or a different cell was tapped; a
        // repeat tap on the same cell while it is raised closes it.
        if (binding.vDetailEvent.translationY == 0f || selectedDayIndex != day || selectedWeek != week) {
            selectedDayIndex = day
            selectedWeek = week
            val parsedDate = date.parseDateString()
            // Mutates the shared top-level calendar that refreshSettings later reads; the row's
            // start date plus the day index gives the tapped day, e.g. "04 03 2024" with day 2
            // gives 6 March 2024.
            val selectedCalendar = calendar.apply {
                timeZone = Calendar.getInstance().timeZone
                time = parsedDate
                add(Calendar.DAY_OF_YEAR, day)
            }

            val formattedDate = formatToday(requireContext())
            binding.tvDetailTime.text = formattedDate

            (context as? MainActivity)?.setSelectedDate(selectedCalendar.timeInMillis)

            val eventsForDay = eventDataSource?.getEventsForDay(selectedCalendar.timeInMillis)
            if (!eventsForDay.isNullOrEmpty()) {
                // panelTop is the list y-coordinate where the raised panel begins; rowBottom is
                // the row's bottom in content coordinates, shifted by the scroll offset to screen
                // position. Example: height 1500, panelHeight 600, rowHeight 250, week 4, offset
                // 100 gives 900, 1250, 1150 and a distance of 250 to scroll up.
                val panelTop = binding.rvMonthCalendar.height - panelHeight
                val rowBottom = (week + 1) * rowHeight
                val scrollOffset = rowBottom - binding.rvMonthCalendar.computeVerticalScrollOffset()
                val scrollDistance = scrollOffset - panelTop

                if (scrollDistance > 0) {
                    autoScroll = false
                    // Scrolls only when at least one full row fits above the panel.
                    if (panelTop >= rowHeight) binding.rvMonthCalendar.smoothScrollBy(0, scrollDistance)
                }

                // -1 collapses any item left expanded in the previous day's list.
                mListEventAdapter.openPosition = -1
                // The action goes to showEventPanel, which passes it to the panel's animation
                // listener.
                showEventPanel(AddEventsAction(this, eventsForDay))
            } else hideEventPanel()
        } else hideEventPanel()
    }

    override fun onSelected(theme: ThemeColorModel) {
        // This local shadows the shared top-level calendar inside this method.
        val calendar = theme.calendarHomeToolBarColor
        val textColor = calendar.textAndIconColor
        binding.topLayout.tvCurrentMonth.setTextColor(textColor)
        (binding.topLayout.btnSetting as ImageView).setColorFilter(theme.commonColor.textTittleColor)
        (binding.topLayout.btnSearch as ImageView).setColorFilter(theme.commonColor.textTittleColor)
        binding.topLayout.root.setBackgroundColor(calendar.background)

        binding.llIncludeDayOfWeek.apply {
            vSpace.setBackgroundColor(theme.weekdaysBarColor.background)
            layoutDaysOfWeek.setBackgroundColor(theme.weekdaysBarColor.background)
            // The non-text children of the weekday header act as separators and take the border
            // color.
            layoutDaysOfWeek.children.filterNot { it is TextView }.forEachIndexed { _, child ->
                child.setBackgroundColor(theme.weekdaysBarColor.borderColor)
            }
            topBorder.setBackgroundColor(theme.weekdaysBarColor.borderColor)
            bottomBorder.setBackgroundColor(theme.weekdaysBarColor.borderColor)
        }
        binding.vDetailEvent.setBackgroundColor(theme.commonColor.backgroundTint)
        val eventColor = theme.listEventColor
        binding.listEvenBar.setBackgroundColor(
            eventColor.barColor
        )
        binding.tvDetailTime.setTextColor(eventColor.textAndIconColor)
        binding.btnClose.setColorFilter(eventColor.textAndIconColor)

        // Guarded because a theme change can arrive before onViewCreated has built the adapter.
        if (this::mMonthCalendarAdapter.isInitialized) {
            mMonthCalendarAdapter.setColorSettings(theme)
        }
        // Rebuilding recolors the weekday names, which read the activity's current theme.
        buildCalendar()
    }

    override fun onLoadData() {
        // Recomputed after a size change and pushed into the adapter, since buildCalendar reuses
        // the adapter's own cellHeight.
        rowHeight = computeRowHeight()
        mMonthCalendarAdapter.cellHeight = rowHeight
        // Keeps an open date picker dialog sized for the new layout.
        if (dialogFragment?.dialog?.isShowing == true) {
            dialogFragment?.dialog?.let {
                setDialogWidthWide(it)
            }
        }
        // Two updater passes: mode 1 on the main handler after 100 ms, then mode 0 on the root
        // view after 200 ms.
        binding.root.postDelayed(LayoutHeightUpdater(this, 0), 200)

        Handler(Looper.getMainLooper()).postDelayed(LayoutHeightUpdater(this, 1), 100)
    }

    fun buildCalendar() {
        // With no context attached the whole rebuild is skipped.
        context?.let { context ->
            binding.llIncludeDayOfWeek.vSpace.apply {
                // The spacer takes the width of the week-number column so the weekday names line
                // up with the grid.
                visibility = if (context.isWeekNumberShown()) {
                    binding.llIncludeDayOfWeek.vSpace.layoutParams.width =
                        context.resources.getDimension(R.dimen._30sdp).toInt()
                    View.VISIBLE
                } else View.GONE
            }

            // The preference is stored zero-based; a missing value gives 0, so rows start on day 1
            // (Sunday), while a stored 1 gives Monday.
            firstDayOfWeek = (PrefsStore(context).getValue(
                "KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null
            ) ?: 0) + 1
            val daysOfWeek = resources.getStringArray(R.array.days_of_week)
            // Walks the weekday name TextViews in order, rotating the names to start at
            // firstDayOfWeek.
            binding.llIncludeDayOfWeek.layoutDaysOfWeek.children.filterNot { it !is TextView }
                .forEachIndexed { index, view ->
                    val dayIndex = (index + firstDayOfWeek).let { if (it > 7) it - 7 else it }
                    (view as TextView).apply {
                        setTextColor(
                            if (dayIndex == 7 && requireContext().isJapan()) {
                                ColorCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
                            } else {
                                if (dayIndex == 1) Color.RED else (activity as MainActivity).themeColorModel.weekdaysBarColor.textColor
                            }
                        )
                        // The string array is indexed by day number minus one, so it must list
                        // seven names starting with Sunday.
                        text = daysOfWeek[dayIndex - 1]
                    }
                }

            val startDate = "01 01 2000".parseDateString()
            val endDate = "31 12 2079".parseDateString()
            val startCalendar = Calendar.getInstance()
            startCalendar.time = startDate
            val endCalendar = Calendar.getInstance()
            endCalendar.time = endDate

            val startDayOfWeek = startCalendar[Calendar.DAY_OF_WEEK]
            weekStartDates = arrayListOf()
            weekEndDates = arrayListOf()
            weekNumbers = arrayListOf()
            // Moves back to the first row start on or before 1 Jan 2000, a Saturday (7): with
            // firstDayOfWeek 1 it adds -6 and lands on 26 Dec 1999.
            startCalendar.add(Calendar.DATE, -startDayOfWeek + firstDayOfWeek)
            weekStartDates.add(formatCalendarDate(startCalendar))
            // Holds the previous row's week number; -1 means the first row has not been numbered
            // yet.
            var temp = -1
            // Each pass adds 6 days to reach the row's end, then 1 more for the next row's start;
            // the loop appends one start past the range, which the removal after the loop drops so
            // both lists match in length.
            while (startCalendar.before(endCalendar)) {
                startCalendar.add(Calendar.DATE, 6)
                weekEndDates.add(formatCalendarDate(startCalendar))
                if (this@MonthCalendarFragment.context?.isWeekNumberShown() == true) {
                    // Week numbers are computed from the row's last day.
                    val cloneCal = startCalendar.clone() as Calendar
                    if (temp == -1) {
                        temp = getWeekOfYear(requireContext(), cloneCal, firstDayOfWeek)
                    } else {
                        temp =
                            when (this@MonthCalendarFragment.context?.let { getDateRegion(it) }) {
                                RegionFormat.US -> when {
                                    // US rule: a row ending on 1 to 7 January is week 1, any other
                                    // row counts up from the previous one.
                                    cloneCal[Calendar.MONTH] == Calendar.JANUARY && cloneCal[Calendar.DAY_OF_MONTH] <= 7 -> 1
                                    else -> temp + 1
                                }
                                else -> {
                                    // Other regions count up outside January or right after week
                                    // 1; within January, a row ending on day 4 to 10 becomes week
                                    // 1.
                                    if (temp == 1 || cloneCal[Calendar.MONTH] != Calendar.JANUARY) {
                                        temp + 1
                                    } else {
                                        val dayOfMonth = cloneCal[Calendar.DAY_OF_MONTH]
                                        // Example: with Monday-start rows, a row ending Sunday 2
                                        // January has (1 + 2) % 7 = 3 >= 2, so it continues the
                                        // previous year's count instead of resetting.
                                        if (dayOfMonth !in 4..10 &&
                                            ((cloneCal[Calendar.DAY_OF_WEEK] + 2) % 7 >= cloneCal[Calendar.DAY_OF_MONTH] ||
                                                    cloneCal[Calendar.DAY_OF_MONTH] > 7)
                                        ) temp + 1
                                        else 1
                                    }
                                }
                            }
                    }
                    weekNumbers.add(temp)
                }

                startCalendar.add(Calendar.DATE, 1)
                weekStartDates.add(formatCalendarDate(startCalendar))
            }
            weekStartDates.removeAt(weekStartDates.size - 1)

            val list = eventDataSource?.getEventsInRange()
            // A null provider or result yields an empty list rather than null.
            events = ArrayList(list?.sortedWith(EventComparator(14)) ?: ArrayList())

            mEventHashMap = hashMapOf()
            events?.forEach { event ->
                val split = splitEventByDay(event, weekStartDates.first(), false)
                split?.forEach {
                    // Appends to the row's existing list, or starts a new one for the first piece
                    // in that row.
                    mEventHashMap[it.row] = mEventHashMap[it.row]
                        ?.apply { add(it) } ?: arrayListOf(it)
                }
            }

            if (this@MonthCalendarFragment::mMonthCalendarAdapter.isInitialized) {
                val todayDate = formatCalendarDate(Calendar.getInstance())
                // Passes the adapter's current cellHeight, so only onLoadData changes the row
                // height.
                mMonthCalendarAdapter.updateData(
                    todayDate,
                    firstDayOfWeek,
                    weekStartDates,
                    weekEndDates,
                    mEventHashMap,
                    mMonthCalendarAdapter.cellHeight,
                    weekNumbers
                )
                // When the day has rolled over, mToday is updated and the list scrolls to the new
                // today with animation.
                if (todayDate != mToday) {
                    mToday = todayDate
                    scrollToSelectedDate(true)
                }
            }
        }

    }

    override fun onEventClick(model: EventModel) {
        // Events without recurrence rules get a single OK dialog; recurring ones get a choice, and
        // whether the delete-all option was picked is passed to EventToggleAction.
        if (model.rRules.isNullOrEmpty()) showOkDialog(requireContext(), DeleteEventAction(this,
            model))
        else showRadioChoiceDialog(requireContext()) { EventToggleAction(this, model)(it == R.id.rdDeleteAllEvent) }
    }

    override fun onEventDelete(model: EventModel) {
        (activity as? BaseCalendarActivity)?.let { openScreenOnce(it,
            Bundle().apply {
                putParcelable("OBJECT_EVENT", model)
            }, ScreenName.EditEvent
        ) }
    }

    override fun onSelectionStart(week: Int, day: String) {
        // Any open panel is lowered before the add-event screen opens.
        hideEventPanel()
        (activity as? BaseCalendarActivity)?.let { openScreenOnce(it, Bundle().apply {
            // setSharedCalendar adds its first argument as days to the parsed second argument, and
            // the resulting shared calendar goes into the bundle.
            setSharedCalendar(week, day)
            putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", calendar)
        }, ScreenName.AddEvent) }
    }

    /**
     * Only records the cell; the panel is handled in onSelectionEnd.
     */
    override fun onSelectionChange(week: Int, day: Int, startDate: String) {
        selectedDayIndex = day
        selectedWeek = week
    }

    override fun onSelectionCancel(week: Int, day: String) {
        (activity as? BaseCalendarActivity)?.let { openScreenOnce(it, Bundle().apply {
            setSharedCalendar(week, day)
            putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", calendar)
        }, ScreenName.CreateEventFromTemplate) }
    }

    fun scrollToSelectedDate(animated: Boolean) {
        if (!this::mMonthCalendarAdapter.isInitialized) return
        mMonthCalendarAdapter.todayInfo?.let {
            // Positions the row one before todayInfo.row at the top of the list; a null todayInfo
            // leaves the list where it is.
            val row = it.row - 1
            if (isEventPanelShown) {
                hideEventPanel()
            }
            if (animated) binding.rvMonthCalendar.smoothScrollToRow(row)
            else calendarLayoutManager?.scrollToPositionWithOffset(row, 0)
            isScrolled = true
        }
    }

    fun hideEventPanel() {
        binding.vDetailEvent.apply {
            // Returns the panel to its resting position at half opacity; FragmentAnimatorListener
            // mode 1 handles the animation end.
            animate()
                .translationY(0f)
                .alpha(0.5f)
                .setDuration(100L)
                .setListener(FragmentAnimatorListener(this@MonthCalendarFragment, 1))
        }
    }


    fun refreshSettings() {
        // Skips when the adapter is not built yet or the fragment is detached.
        if (!this::mMonthCalendarAdapter.isInitialized || context == null) return
        selectedDay?.let {
            val title = requireActivity().getString(R.string.date_title)
            binding.topLayout.tvCurrentMonth.text = it.dateTime.reformatDate(
                requireActivity(), "dd MM yyyy", title
            )
        }
        buildCalendar()
        // Missing preference keys read as false.
        mMonthCalendarAdapter.showHolidays = PrefsStore(requireContext()).getValue(
            "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null
        ) ?: false
        mMonthCalendarAdapter.showRokuyoDay = PrefsStore(requireContext()).getValue(
            "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", Boolean::class.java, null
        ) ?: false
        mMonthCalendarAdapter.showLunarDay = PrefsStore(requireContext()).getValue(
            " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", Boolean::class.java, null
        ) ?: false
        mMonthCalendarAdapter.notifyDataSetChanged()

        // Re-queries the shared calendar's day, which onSelectionEnd last set; an empty result
        // lowers the panel.
        if (isEventPanelShown) {
            val eventsForDay = eventDataSource?.getEventsForDay(calendar.timeInMillis)
            if (!eventsForDay.isNullOrEmpty()) {
                val date = formatToday(requireContext())
                binding.tvDetailTime.text = date

                mListEventAdapter.updateEvents(eventsForDay)
            } else hideEventPanel()
        }
    }

    // Height of one calendar row: the screen height left for the month grid, split over five weeks
    fun computeRowHeight(): Int {
        var calHeight = 0
        (activity as? MainActivity)?.let {
            val mMetrics = DisplayMetrics()
            // Real metrics include the system bars; the status bar height comes from the platform
            // resource, or 0 when not found.
            it.windowManager?.defaultDisplay?.getRealMetrics(mMetrics)
            val resourceId = it.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                it.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            val mHeightWithSet = mMetrics.heightPixels - statusBarHeight
            val mHeightWithoutSet = DisplayMetrics().apply {
                it.windowManager.defaultDisplay.getMetrics(this)
            }.heightPixels
            val mDiffHeight = DisplayMetrics().apply {
                it.windowManager.defaultDisplay.getRealMetrics(this)
            }.heightPixels

            // The navigation bar height is the real height minus the usable height, or 0 when they
            // are equal.
            val navBarHeight = if (mDiffHeight > mHeightWithoutSet) {
                mDiffHeight - mHeightWithoutSet
            } else {
                0
            }
            var mMinus = mHeightWithSet - navBarHeight
            // The ad header is subtracted only when ads are not removed by purchase and can be
            // shown.
            if (it.removedAdsState != PurchaseCheckState.CHECKED_PURCHASED.value && it.canShowAds()) {
                mMinus -= getHeaderHeight(it)
            }
            mMinus -= it.binding.bottomNavigation.layoutParams.height

            calHeight = mMinus
        }

        // Without a MainActivity host calHeight starts at 0 before these subtractions.
        calHeight -= binding.topLayout.root.layoutParams.height
        calHeight -= binding.llIncludeDayOfWeek.layoutDaysOfWeek.layoutParams.height

        // The extra pixel keeps five rows from falling short: 1500 available pixels give rows of
        // 301.
        return (calHeight) / 5 + 1
    }

    fun showEventPanel(action: BackAction) {
        binding.vDetailEvent.apply {
            // Raises the panel by its height at full opacity; the action is given to
            // AnimationListener.
            animate()
                .translationY(-panelHeight.toFloat())
                .alpha(1f)
                .setDuration(100L)
                .setListener(AnimationListener(action, this@MonthCalendarFragment))
        }
    }

    companion object {
        /** Scrolls the month list smoothly to a week row (a widget date opened the app). */
        fun scrollToSelectedDate(recyclerView: RecyclerView, row: Int) = recyclerView.smoothScrollToRow(row)

        // Moves the shared calendar to the given date plus [day] days, keeping the current time of day
        fun setSharedCalendar(day: Int, date: String) {
            val parsedDate = date.parseDateString()
            val instance = Calendar.getInstance()

            calendar.apply {
                timeZone = instance.timeZone
                time = parsedDate
                set(Calendar.HOUR_OF_DAY, instance[Calendar.HOUR_OF_DAY])
                set(Calendar.MINUTE, instance[Calendar.MINUTE])
                add(Calendar.DATE, day)
            }
        }

        fun RecyclerView.smoothScrollToRow(row: Int) {
            // The scroller's target is set only right before it starts.
            val handler = VerticalSmoothScroller(this.context)

            var additionalDelay = 0L

            // Jump close to the target first so the smooth scroll stays short
            val lManager = this.layoutManager as LinearLayoutManager
            // Far targets are first reached by an instant jump: with the first visible row 0 and
            // target 300, the list jumps to 293, then smooth-scrolls the rest.
            if (lManager.findFirstVisibleItemPosition() < row - 7) {
                lManager.scrollToPosition(row - 7)
                additionalDelay = 100
            }

            // Same for targets far above: the list jumps to ten rows below the target first.
            if (lManager.findLastVisibleItemPosition() > row + 10) {
                lManager.scrollToPosition(row + 10)
                additionalDelay = 100
            }

            // The 100 ms delay after a jump lets the layout settle before the smooth scroll
            // begins.
            this.postDelayed({ handler.targetPosition = row; lManager.startSmoothScroll(handler) }, additionalDelay)
        }

    }
}
