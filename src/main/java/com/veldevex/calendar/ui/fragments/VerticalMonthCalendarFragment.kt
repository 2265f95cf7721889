/*
 * Shows a vertically scrolling calendar in which each RecyclerView row is one week, from the first
 * week built around startDate to the week reaching endDate. prepareCalendar builds parallel lists
 * of week start and end strings, and bindFirstDayOfWeekSetting reads every event through
 * CalendarContentResolver and groups them by row into a map; both are handed to
 * MonthCalendarAdapter. Scrolling drives the toolbar month title, and tapping a day fills a bottom
 * panel with that day's events, animated in and out through translationY. The imported mCalendar
 * holds the last chosen day for the panel reload and for the bundles sent to other screens.
 * Setting changes, deletions and day rollovers all pass through bindFirstDayOfWeekSetting again.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListEventSwipeAdapter
import com.veldevex.calendar.adapters.MonthCalendarAdapter
import com.veldevex.calendar.common.MonthYearPickerDialog
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.common.isDisplayWeekNumber
import com.veldevex.calendar.common.isShowJapanHolidayAndRokuyoDay
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.getStyleWeekNumber
import com.veldevex.calendar.common.mCalendar
import com.veldevex.calendar.common.mSimpleDateFormat
import com.veldevex.calendar.common.setSizeForCustomPickerDialog
import com.veldevex.calendar.common.showDialogDeleteEvent
import com.veldevex.calendar.common.showDialogDeleteOnlyEvent
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.FragmentMonthCalendarBinding
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.EventPosition
import com.veldevex.calendar.models.convertToEventPosition
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragment
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.viewmodel.JapanHolidayViewModel
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.StyleWeekNumber
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.getWeekNumber
import com.veldevex.calendar.utils.app.showScreens
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Date

/**
 * Receives day taps from MonthCalendarAdapter and event taps from ListEventSwipeAdapter. It
 * registers itself with MainActivity in onViewCreated and unregisters in onDestroy.
 */
class VerticalMonthCalendarFragment : BaseFragment(), MonthCalendarAdapter.IDayItemOnClick,
    ListEventSwipeAdapter.IEventItemOnClick, MainActivity.ICalendarHome {
    /**
     * Flips to true when the show animation starts and to false when the hide animation starts, so
     * it follows the panel's target state rather than its finished state.
     */
    var mIsShowEventDetail = false
    /**
     * Set by showToday so that the next onScrolled call, which fires once the jump lands, asks the
     * adapter to select today.
     */
    private var mRequestShowToday = false
    private lateinit var binding: FragmentMonthCalendarBinding
    /**
     * Row index to the event positions drawn on that row. bindFirstDayOfWeekSetting replaces it
     * with a new map on every call.
     */
    private lateinit var mEventHashMap: HashMap<Int, ArrayList<EventPosition>>
    private lateinit var mMonthCalendarAdapter: MonthCalendarAdapter
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private lateinit var mListEventAdapter: ListEventSwipeAdapter
    private lateinit var mToday: String
    private var mTodayColor: Int = 0
    private var mSelectedColor: Int = 0
    private var mDividerMonthColor: Int = 0
    /**
     * Pixel height of one week row. onSingleClickItem multiplies it by a row index to find where a
     * tapped row ends.
     */
    private var mHeightDayItem: Int = 0
    /**
     * Panel height: the visible calendar height capped at defaultDetailEventHeight. Showing the
     * panel moves it up by exactly this amount.
     */
    private var detailEventHeight: Int = 0
    private var defaultDetailEventHeight: Int = 0
    private var monthYearPickerDialog: MonthYearPickerDialog? = null
    /**
     * Day in column 0 of the row two above the last visible one. It sets the toolbar title and the
     * picker's starting month, and stays null until the first scroll callback.
     */
    private var mFindLastVisibleItemDayPosition: DayPosition? = null
    /**
     * End date string of each week row, index-aligned with mListStartDayOfWeek.
     */
    private var mListEndDayOfWeek = ArrayList<String>()
    /**
     * Week number per row. It is filled only while week numbers are displayed and is empty
     * otherwise.
     */
    private var listWeekNumber = arrayListOf<Int>()
    /**
     * Uses Calendar's day numbering. bindFirstDayOfWeekSetting overwrites it with the stored
     * preference plus one before any week list is built.
     */
    private var mFirstDayOfWeek: Int = 5
    private var mCalendarContentResolver: CalendarContentResolver? = null
    private var mListEventModel: ArrayList<EventModel>? = null
    private var mListEvent = arrayListOf<EventModel>()
    private lateinit var mJapanHolidayViewModel: JapanHolidayViewModel
    /**
     * Row and column of the last tapped day. They are compared on the next tap so that tapping the
     * same day again closes the panel, and updateDaySelected keeps them in step.
     */
    private var mCurrentDayClickPosition: Int = -1
    private var mCurrentDayClickIndex: Int = -1

    /**
     * Cleared while a tap-triggered smoothScrollBy runs, so that scroll does not close the panel
     * it is making room for. onScrollStateChanged restores it on IDLE.
     */
    private var isOnlyScroll = true

    companion object {
        /**
         * Range bounds parsed by prepareCalendar with the format it receives. If either parse
         * yields null, prepareCalendar returns without touching the lists.
         */
        const val startDate = "01 01 2000"
        const val endDate = "31 12 2079"
        const val REQUEST_PERMISSION_CODE = 111
        /**
         * Duration in ms of both panel animations, and the delay smoothSnapToPosition waits after
         * a jump.
         */
        const val TIME_ANIMATION = 100L
        const val OBJECT_EVENT = "OBJECT_EVENT"
        const val NUMBER_DAY_OF_WEEK = 7
    }

    /**
     * Start date string of each week row. Its first element is the anchor for every DayPosition
     * and convertToEventPosition call, so it must be filled before any of those run, because
     * first() throws on an empty list.
     */
    private var mListStartDayOfWeek: ArrayList<String> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMonthCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The resolver, row height, colors and mToday must exist before bindData,
     * which builds the lists and the adapter. The theme comes last because it needs the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mJapanHolidayViewModel = JapanHolidayViewModel(requireContext())
        activity?.let {
            (it as MainActivity).setListenerFragment(this)
            mLinearLayoutManager = LinearLayoutManager(it)
            mCalendarContentResolver = CalendarContentResolver(it)
            // Reads layout params from binding, so it needs onCreateView to have run first.
            mHeightDayItem = setHeightDayItem()
            mDividerMonthColor = ContextCompat.getColor(it, R.color.gray4F4F4F)
            mSelectedColor = ContextCompat.getColor(it, R.color.orangeFF9708)
            mTodayColor = ContextCompat.getColor(it, R.color.orangeFFEACB)
            mToday = mSimpleDateFormat.format(Calendar.getInstance().time)
            bindData()
            setThemeColorForFragment(it.mThemeColorModel)
        }
        defaultDetailEventHeight =
            context?.resources?.getDimension(R.dimen.dp200)?.toInt() ?: 0
        // Runs after the first layout pass, because measuredHeight is still 0 when onViewCreated
        // runs. Example: a 1500 px calendar plus a 60 px header against a 600 px default gives a
        // 600 px panel.
        binding.root.post {
            detailEventHeight = minOf(
                binding.rvMonthCalendar.measuredHeight + binding.llIncludeDayOfWeek.root.measuredHeight,
                defaultDetailEventHeight
            )
            binding.vDetailEvent.layoutParams.height = detailEventHeight
        }
        initCollectFlows()
    }

    private fun initCollectFlows() {
        // Rebinds the event list whenever the theme index changes, so existing rows pick up the
        // new colors.
        collectFlow(this@VerticalMonthCalendarFragment, settingViewModel.indexTheme) {
            mListEventAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Colors the toolbar, weekday bar and panel directly. The adapter is recolored only once it
     * exists. The final bindFirstDayOfWeekSetting call recolors the weekday labels and reloads the
     * calendar data.
     */
    override fun setThemeColorForFragment(themeColorModel: ThemeColorModel) {
        binding.topLayout.tvCurrentMonth.setTextColor(themeColorModel.calendarHomeToolBarColor.textAndIconColor)
        binding.topLayout.btnSetting.setColorFilter(themeColorModel.commonColor.textTittleColor)
        binding.topLayout.btnSearch.setColorFilter(themeColorModel.commonColor.textTittleColor)
        binding.topLayout.ctLayoutStatusBar.setBackgroundColor(themeColorModel.calendarHomeToolBarColor.background)
        binding.llIncludeDayOfWeek.vSpace.setBackgroundColor(themeColorModel.weekdaysBarColor.background)
        binding.llIncludeDayOfWeek.layoutDaysOfWeek.apply {
            setBackgroundColor(themeColorModel.weekdaysBarColor.background)
            children.filter { it is TextView }.forEach {
                it.setBackgroundColor(themeColorModel.weekdaysBarColor.borderColor)
            }
        }
        binding.llIncludeDayOfWeek.topBorder.setBackgroundColor(themeColorModel.weekdaysBarColor.borderColor)
        binding.llIncludeDayOfWeek.bottomBorder.setBackgroundColor(themeColorModel.weekdaysBarColor.borderColor)

        binding.vDetailEvent.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.listEvenBar.setBackgroundColor(themeColorModel.listEventColor.barColor)
        binding.tvDetailTime.setTextColor(themeColorModel.listEventColor.textAndIconColor)
        binding.btnClose.setColorFilter(themeColorModel.listEventColor.textAndIconColor)

        if (::mMonthCalendarAdapter.isInitialized) {
            mMonthCalendarAdapter.changeThemeColor(themeColorModel)
        }
        bindFirstDayOfWeekSetting()
    }

    /**
     * Wires the calendar and event lists, the toolbar buttons and the picker. It then jumps to
     * today and, if present, to the widget's date, which is applied last and so wins.
     */
    private fun bindData() {
        mEventHashMap = hashMapOf<Int, ArrayList<EventPosition>>()
        // Must run before the adapter is constructed, because it fills mFirstDayOfWeek, the week
        // lists and the event map that the constructor takes.
        bindFirstDayOfWeekSetting()
        mMonthCalendarAdapter = MonthCalendarAdapter(
            requireActivity(),
            this,
            mListStartDayOfWeek,
            mListEndDayOfWeek,
            mEventHashMap,
            mToday,
            mFirstDayOfWeek,
            mHeightDayItem,
            (activity as BaseActivity).mThemeColorModel,
            false,
            listWeekNumber
        )
        // Holidays reach the adapter only when the loaded list is non-null and non-empty. An empty
        // result leaves the adapter as it was.
        mJapanHolidayViewModel.loadAllData().observe(viewLifecycleOwner) { list: List<JapanHolidayEntity>? ->
            if (!list.isNullOrEmpty()) {
                mMonthCalendarAdapter.setJapaneseHoliday(list)
            }
        }
        binding.rvMonthCalendar.also {
            it.adapter = mMonthCalendarAdapter
            it.layoutManager = mLinearLayoutManager
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: if the last visible item is 50, row 48 is used, and getDayPosition
                    // returns its column-0 date. An empty list gives -1 - 2 = -3.
                    val findLastVisibleItemPosition =
                        (mLinearLayoutManager?.findLastVisibleItemPosition() ?: 0) - 2
                    mFindLastVisibleItemDayPosition = DayPosition.getDayPosition(
                        findLastVisibleItemPosition,
                        0,
                        mListStartDayOfWeek.first()
                    )
                    // The row holding today may belong to two months; prefer today's month then
                    if (mMonthCalendarAdapter.mTodayPosition?.row == mFindLastVisibleItemDayPosition?.row && mMonthCalendarAdapter.mTodayPosition?.month != mFindLastVisibleItemDayPosition?.month) {
                        mFindLastVisibleItemDayPosition = mMonthCalendarAdapter.mTodayPosition
                    }
                    // The title is reformatted from the fixed "dd MM yyyy" pattern to the locale's
                    // month-year pattern.
                    mFindLastVisibleItemDayPosition?.let { visibleItemDayPosition ->
                        binding.topLayout.tvCurrentMonth.text = visibleItemDayPosition.dateTime.convertFormat(
                            "dd MM yyyy",
                            TimeUtils.getFormatMonthYear(requireActivity()),
                            requireActivity()
                        )
                    }

                    // Only a real vertical scroll that the user did not start with a tap closes an
                    // open panel. A dy of 0, which comes from a layout pass, is ignored.
                    if (mIsShowEventDetail && dy != 0 && isOnlyScroll) {
                        hideEventDetail()
                    }
                    // Consumed once, so today is selected a single time after each showToday call.
                    if (mRequestShowToday) {
                        mRequestShowToday = false
                        mMonthCalendarAdapter.selectToday()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isOnlyScroll = true
                    }
                }
            })
        }
        mListEventAdapter = ListEventSwipeAdapter(this, mListEvent, requireActivity())
        binding.rvListEvent.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = mListEventAdapter
        }
        // Without animation it lands on today at startup, then the first scroll callback selects
        // today through mRequestShowToday.
        showToday(false)
        binding.topLayout.btnSetting.setOnClickListener {
            (activity as? BaseActivity)?.showScreens(
                Bundle(),
                ScreenName.Setting
            )
        }
        binding.topLayout.btnSearch.setOnClickListener {
            (activity as? BaseActivity)?.showScreens(
                Bundle(),
                ScreenName.SearchEvent
            )
        }
        binding.btnClose.setOnClickListener {
            hideEventDetail()
        }
        // Does nothing until a scroll callback has set mFindLastVisibleItemDayPosition.
        binding.topLayout.tvCurrentMonth.setOnClickListener {
            mFindLastVisibleItemDayPosition?.let { dayPosition ->
                monthYearPickerDialog =
                    MonthYearPickerDialog.newInstance(
                        dayPosition.month,
                        -1,
                        dayPosition.year,
                        requireActivity().getCurrentLocaleSetting().country
                    )
                // The picked month M and year Y become "01 M Y", whose row is then snapped to the
                // top. A date outside the built range yields null, and nothing scrolls.
                monthYearPickerDialog?.setListener { _, year, month, _ ->
                    DayPosition.getDayPosition(
                        "01 $month $year",
                        mListStartDayOfWeek.first()
                    )?.let { position ->
                        smoothSnapToPosition(binding.rvMonthCalendar, position.row)
                    }
                }
                // showNow commits at once, so the dialog already exists on the next line and can
                // be resized.
                monthYearPickerDialog?.showNow(
                    requireActivity().supportFragmentManager,
                    ""
                )
                val d = monthYearPickerDialog?.dialog
                if (d != null) {
                    d.setSizeForCustomPickerDialog()
                }
            }
        }
        goToDateFromWidget()
    }

    /**
     * Consumes a date handed over by the widget. It jumps to the row holding the 1st of that
     * month, or to row 0 if there is none, and then clears the date so it is applied only once.
     */
    private fun goToDateFromWidget() {
        (activity as? MainActivity)?.let {
            it.mDateFromWidget?.let { calendar ->
                val positiveTo =
                    DayPosition.getDayPosition(
                        "01 ${calendar[Calendar.MONTH] + 1} ${
                            calendar[Calendar.YEAR]
                        }", mListStartDayOfWeek.first()
                    )?.row ?: 0
                mLinearLayoutManager?.scrollToPosition(positiveTo)
                it.mDateFromWidget = null
            }
        }
    }

    /**
     * Rebuilds everything that depends on settings or stored events: the week-number spacer, the
     * first weekday, the header labels, the week lists and the event map. It then pushes them to
     * the adapter when the adapter exists.
     */
    private fun bindFirstDayOfWeekSetting() {
        context?.let { ctx ->
            binding.llIncludeDayOfWeek.vSpace.also { v ->
                v.visibility = if (ctx.isDisplayWeekNumber()) {
                    // Makes room in the header for the week-number column. Without the setting the
                    // spacer takes no space at all.
                    v.layoutParams.width =
                        ctx.resources.getDimension(R.dimen.dp30).toInt()
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The stored preference is zero-based, and adding 1 gives Calendar numbering. A
            // missing value gives 1, which is Calendar.SUNDAY.
            mFirstDayOfWeek =
                (SharedPrefsImpl(ctx).get(
                    "KEY_SETTING_START_DAY_OF_WEEK",
                    Int::class.java
                )
                    ?: 0) + 1
            setLayoutDayOfWeek(mFirstDayOfWeek)
            // Has to run before the event loop, because convertToEventPosition anchors on the new
            // first start date.
            prepareCalendar(mSimpleDateFormat)
            mListEventModel =
                Utils.sortEvents(mCalendarContentResolver?.readCalendarEvent())
            mEventHashMap = hashMapOf()
            // Each event may yield several positions. Each position is appended to the list for
            // its own row, and that list is created on first use.
            mListEventModel?.forEach { eventModel ->
                convertToEventPosition(
                    eventModel,
                    mListStartDayOfWeek.first(),
                    false
                )?.forEach {
                    mEventHashMap[it.row] = (mEventHashMap[it.row] ?: arrayListOf()).apply {
                        add(it)
                    }
                }
            }
            // On the call from bindData the adapter does not exist yet and receives this data
            // through its constructor instead.
            if (::mMonthCalendarAdapter.isInitialized) {
                val today = mSimpleDateFormat.format(Calendar.getInstance().time)
                mMonthCalendarAdapter.applySettings(
                    today,
                    mFirstDayOfWeek,
                    mListStartDayOfWeek,
                    mListEndDayOfWeek,
                    mEventHashMap,
                    listWeekNumber = listWeekNumber
                )
                // Detects a change of day since the last bind. The new date is stored and the view
                // scrolls smoothly to it.
                if (today != mToday) {
                    mToday = today
                    showToday(true)
                }
            }
        }
    }

    /**
     * Shared refresh used after setting changes, deletions and screen resizes. It reformats the
     * title, rebuilds the data, applies three display preferences with false as the default,
     * redraws, and refreshes an open panel.
     */
    fun reloadDueToSettingChange() {
        if (::mMonthCalendarAdapter.isInitialized && context != null) {
            mFindLastVisibleItemDayPosition?.let { pos ->
                binding.topLayout.tvCurrentMonth.text = pos.dateTime.convertFormat(
                    "dd MM yyyy",
                    TimeUtils.getFormatMonthYear(requireActivity()),
                    requireActivity()
                )
            }
            bindFirstDayOfWeekSetting()
            mMonthCalendarAdapter.changeShowJapaneseHolidaySetting(
                SharedPrefsImpl(
                    requireContext()
                ).get(
                    "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY",
                    Boolean::class.java
                ) ?: false
            )
            mMonthCalendarAdapter.changeShowJapaneseSixDaySetting(
                SharedPrefsImpl(
                    requireContext()
                ).get(
                    "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY",
                    Boolean::class.java
                ) ?: false
            )
            mMonthCalendarAdapter.changeShowLunarDaySetting(
                SharedPrefsImpl(requireContext()).get(
                    " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY",
                    Boolean::class.java
                ) ?: false
            )
            mMonthCalendarAdapter.notifyDataSetChanged()
            if (mIsShowEventDetail) {
                reloadDetailList()
            }
        }
    }

    /**
     * Uses the row before today's. With the smooth path, which snaps to the start, today's row
     * therefore ends up second from the top. It does nothing if the adapter has no today position.
     */
    fun showToday(isSmoothScroll: Boolean) {
        if (::mMonthCalendarAdapter.isInitialized) {
            mMonthCalendarAdapter.mTodayPosition?.row?.let { index ->
                val i = index - 1
                // Closed first, so the scroll does not leave the panel showing another day.
                if (mIsShowEventDetail) {
                    hideEventDetail()
                }
                if (isSmoothScroll) {
                    smoothSnapToPosition(binding.rvMonthCalendar, i)
                } else {
                    mLinearLayoutManager?.scrollToPosition(i)
                }
                // Set after the scroll is requested, so the resulting onScrolled selects today.
                mRequestShowToday = true
            }
        }
    }

    /**
     * Slides the panel back to translation 0. The flag is cleared at the start so that onScrolled
     * does not call this again during the animation. Any swiped-open row is closed once the
     * animation ends.
     */
    fun hideEventDetail() {
        binding.vDetailEvent.animate()
            .translationY(0f)
            .alpha(0.5f)
            .setDuration(TIME_ANIMATION)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mIsShowEventDetail = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    mListEventAdapter.setPosOpen(-1)
                    mListEventAdapter.notifyDataSetChanged()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * Slides the panel up by detailEventHeight. The callback fills the list at the start so the
     * content shows while it moves. Each call replaces the listener on the view's animator.
     */
    private fun showEventDetail(bindViewCallback: () -> Unit) {
        binding.vDetailEvent.animate()
            .translationY(detailEventHeight * -1f)
            .alpha(1f)
            .setDuration(TIME_ANIMATION)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mIsShowEventDetail = true
                    bindViewCallback()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * Walks week by week from the range start. Each pass moves 6 days to the week's end, records
     * it, optionally computes its week number, then moves 1 day to the next start. Example: a
     * start on weekday d with first weekday f moves by f - d days first. Because the loop records
     * one extra start, it is removed at the end so both lists have the same length.
     */
    private fun prepareCalendar(fm: SimpleDateFormat) {
        val startDateTime: Date? = fm.parse(startDate)
        val endDateTime: Date? = fm.parse(endDate)

        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDateTime ?: return
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDateTime ?: return
        val startDayOfWeek = startCalendar.get(Calendar.DAY_OF_WEEK)
        mListStartDayOfWeek = arrayListOf()
        mListEndDayOfWeek = arrayListOf()
        listWeekNumber = arrayListOf()
        // -1 tells getWeekNumber that this is the first row and needs a full computation.
        var weekNumberIncrement = -1
        startCalendar.add(
            Calendar.DATE, -startDayOfWeek + mFirstDayOfWeek
        )
        mListStartDayOfWeek.add(fm.format(startCalendar.time))
        val mIsDisplayWeekNumber = context?.isDisplayWeekNumber() == true
        while (startCalendar.before(endCalendar)) {
            startCalendar.add(Calendar.DATE, NUMBER_DAY_OF_WEEK - 1)
            mListEndDayOfWeek.add(fm.format(startCalendar.time))
            if (mIsDisplayWeekNumber) {
                // Hands over a copy, so nothing the callee does to it can shift the loop's
                // calendar.
                val calendar: Calendar = startCalendar.clone() as Calendar
                weekNumberIncrement = getWeekNumber(calendar, weekNumberIncrement)
                listWeekNumber.add(weekNumberIncrement)
            }
            startCalendar.add(Calendar.DATE, 1)
            mListStartDayOfWeek.add(fm.format(startCalendar.time))
        }
        mListStartDayOfWeek.removeAt(mListStartDayOfWeek.size - 1)
    }

    /**
     * Splits the height left under the toolbar and weekday bar into five rows, plus 1 px. Example:
     * 1000 - (100 + 50) = 850, divided by 5 gives 170, so 171. Without a MainActivity the parent
     * height is 0, and the result can be negative.
     */
    private fun setHeightDayItem(): Int {
        val parentHeight = (activity as? MainActivity)?.heightOfFragment ?: 0
        val remainingHeight = parentHeight - (binding.topLayout.ctLayoutStatusBar.layoutParams.height + binding.llIncludeDayOfWeek.layoutDaysOfWeek.layoutParams.height)
        val heightItem = remainingHeight / 5
        return heightItem + 1
    }

    /**
     * Throws if called before bindData has created the adapter.
     */
    fun getCurrentSelectDate() = mMonthCalendarAdapter.getCurrentSelectDate()

    /**
     * Labels the seven header cells starting at firstDayOfWeek and wrapping past 7. Example: with
     * first day 2 the values are 2 through 7 and then 1. Value 7 is blue when the holiday setting
     * is on, value 1 is red, and the rest take the theme color.
     */
    private fun setLayoutDayOfWeek(firstDayOfWeek: Int) {
        val daysOfWeekList = resources.getStringArray(R.array.day_of_week_array)
        binding.llIncludeDayOfWeek.layoutDaysOfWeek.children.filter { it is TextView }
            .forEachIndexed { index, view ->
                var currentDay = index + firstDayOfWeek
                if (currentDay > 7) currentDay -= 7
                var sdtColor = if (currentDay == 7 && requireContext().isShowJapanHolidayAndRokuyoDay()) {
                    ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
                } else if (currentDay == 1) {
                    Color.RED
                } else {
                    (activity as MainActivity).mThemeColorModel.weekdaysBarColor.textColor
                }
                (view as TextView).also {
                    it.setTextColor(sdtColor)
                    it.text = daysOfWeekList[currentDay - 1]
                }
            }
    }

    override fun onSingleClickItem(startDate: String, position: Int, index: Int) {
        // A second tap on the same day closes the open detail panel
        if (binding.vDetailEvent.translationY != 0f && mCurrentDayClickIndex == index && mCurrentDayClickPosition == position) {
            hideEventDetail()
            return
        }
        mCurrentDayClickIndex = index
        mCurrentDayClickPosition = position
        // The date is the row's start, and index is the tapped column, so adding it gives the
        // tapped day.
        val date = mSimpleDateFormat.parse(startDate)
        if (date != null) {
            mCalendar.timeZone = Calendar.getInstance().timeZone
            mCalendar.time = date
            mCalendar.add(Calendar.DAY_OF_YEAR, index)

            // Updates the panel title before its contents, then reports the selected day to
            // MainActivity.
            binding.tvDetailTime.text = TimeUtils.formatDateBottomSheet(requireContext())
            (context as? MainActivity)?.setMonthCalendarSelected(mCalendar.timeInMillis)
            val listEventDay =
                mCalendarContentResolver?.readCalendarEventInDay(mCalendar.timeInMillis)
            // A day without events closes the panel instead of showing it empty.
            if (listEventDay.isNullOrEmpty()) {
                hideEventDetail()
            } else {
                // Scrolls just enough that the tapped row clears the panel. Example: a 1000 px
                // list with a 400 px panel leaves 600 px. Row 4 at 150 px ends at 750 px, so with
                // no offset the list scrolls 150 px.
                val availableHeight = binding.rvMonthCalendar.height - detailEventHeight
                val itemDayMaxY = (position + 1) * mHeightDayItem -
                        binding.rvMonthCalendar.computeVerticalScrollOffset() -
                        availableHeight
                if (itemDayMaxY > 0) {
                    isOnlyScroll = false
                    // Skips the scroll when not even one row fits above the panel.
                    if (availableHeight >= mHeightDayItem) {
                        binding.rvMonthCalendar.smoothScrollBy(0, itemDayMaxY)
                    }
                }
                // Closes any swiped-open row before new events are bound.
                mListEventAdapter.setPosOpen(-1)
                showEventDetail {
                    mListEventAdapter.updateEvent(listEventDay)
                }
            }
        }
    }

    /**
     * Reloads the panel for whatever day mCalendar holds, which may have been set by a tap or by
     * getCurrentCalendar. With no events left, it closes the panel.
     */
    private fun reloadDetailList() {
        val listEventDay =
            mCalendarContentResolver?.readCalendarEventInDay(mCalendar.timeInMillis)
        if (listEventDay.isNullOrEmpty()) {
            hideEventDetail()
        } else {
            binding.tvDetailTime.text = TimeUtils.formatDateBottomSheet(requireContext())
            mListEventAdapter.updateEvent(listEventDay)
        }
    }

    /**
     * A double tap closes the panel and opens event creation with the tapped day in the bundle.
     */
    override fun onDoubleClickItem(startDate: String, position: Int, index: Int) {
        hideEventDetail()
        activity?.baseActivity()?.apply {
            val bundle = Bundle()
            getCurrentCalendar(startDate, index)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", mCalendar)
            showScreens(bundle, ScreenName.AddEvent)
        }
    }

    /**
     * Puts the tapped day into mCalendar with the current hour and minute. If parsing yields null,
     * mCalendar keeps its previous value and that value is what gets sent.
     */
    private fun getCurrentCalendar(startDate: String, index: Int) {
        mSimpleDateFormat.parse(startDate)?.let {
            val currentCalendar = Calendar.getInstance()
            mCalendar.timeZone = currentCalendar.timeZone
            mCalendar.time = it
            mCalendar[Calendar.HOUR_OF_DAY] = currentCalendar[Calendar.HOUR_OF_DAY]
            mCalendar[Calendar.MINUTE] = currentCalendar[Calendar.MINUTE]
            mCalendar.add(Calendar.DATE, index)
        }
    }

    /**
     * A long press sends the same bundle to the template-based creation screen instead.
     */
    override fun onLongClickItem(startDate: String, position: Int, index: Int) {
        activity?.baseActivity()?.apply {
            val bundle = Bundle()
            getCurrentCalendar(startDate, index)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", mCalendar)
            showScreens(bundle, ScreenName.CreateEventFromTemplate)
        }
    }

    /**
     * Keeps the toggle state of the last tapped day in step when the adapter changes the selection
     * itself.
     */
    override fun updateDaySelected(startDate: String, position: Int, index: Int) {
        mCurrentDayClickIndex = index
        mCurrentDayClickPosition = position
    }

    /**
     * Jumps to within a few rows of the target and then smooth-scrolls the rest. Example: target
     * 100 with item 20 first visible jumps to 93, waits TIME_ANIMATION, then scrolls. Scrolling
     * upward jumps to target + 10 instead.
     */
    private fun smoothSnapToPosition(
        rv: RecyclerView,
        position: Int,
    ) {
        val smoothScroller = object : LinearSmoothScroller(rv.context) {
            // Aligns the target row to the top of the list.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        val manager = rv.layoutManager as LinearLayoutManager
        val range = 7
        var startDelay = 0L
        val startPosition: Int = manager.findFirstVisibleItemPosition()
        val preItem = position - range
        // Jump close to the target first so the smooth scroll stays short
        if (startPosition < preItem) {
            startDelay = TIME_ANIMATION
            manager.scrollToPosition(preItem)
        }
        // Read after the possible downward jump, so both jumps do not fire for the same target.
        val lastPosition = manager.findLastVisibleItemPosition()
        val nextItem = position + range + 3
        if (lastPosition > nextItem) {
            startDelay = TIME_ANIMATION
            manager.scrollToPosition(nextItem)
        }
        // Delayed, so the jump is laid out before the smooth scroll measures from it.
        rv.postDelayed({
            smoothScroller.targetPosition = position
            rv.layoutManager?.startSmoothScroll(smoothScroller)
        }, startDelay)
    }

    /**
     * Opens the edit screen with the tapped event in the bundle.
     */
    override fun onEventClickItem(data: EventModel) {
        activity?.baseActivity()?.showScreens(
            bundleOf(Pair(OBJECT_EVENT, data)),
            ScreenName.EditEvent
        )
    }

    /**
     * A single event is deleted by its id, with 0 used when the id is null. For a repeating event
     * the dialog's boolean chooses between deleting future instances and only this one. Either way
     * the cache is cleared and the data rebuilt.
     */
    override fun onEventDeleteItem(data: EventModel) {
        if (data.rRules.isNullOrEmpty()) {
            requireContext().showDialogDeleteEvent {
                (activity as? BaseActivity)?.calendarContentResolver?.deleteEvent(data.idEvent ?: 0L)
                CalendarContentResolver.clearEventDataCached()
                reloadDueToSettingChange()
            }
        } else {
            requireContext().showDialogDeleteOnlyEvent {
                if (it) {
                    (activity as? BaseActivity)?.calendarContentResolver?.deleteFutureInstantRepeat(data)
                } else {
                    (activity as? BaseActivity)?.calendarContentResolver?.deleteInstanceEventRepeat(data)
                }
                CalendarContentResolver.clearEventDataCached()
                reloadDueToSettingChange()
            }
        }
    }

    /**
     * The panel counts as shown while it is moved away from its rest position. Before binding
     * exists, this returns false.
     */
    fun isDetailViewShown(): Boolean =
        if (::binding.isInitialized) binding.vDetailEvent.translationY != 0f else false

    /**
     * Recomputes the row height and resizes an open picker. After 100 ms it reloads the data, and
     * after 200 ms it re-measures the panel, reattaches the event adapter and re-shows an open
     * panel at its new height.
     */
    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        mHeightDayItem = setHeightDayItem()
        mMonthCalendarAdapter.setHeightDayItem(mHeightDayItem)
        monthYearPickerDialog?.dialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.setSizeForCustomPickerDialog()
            }
        }
        binding.root.postDelayed(
            {
                detailEventHeight = minOf(
                    binding.rvMonthCalendar.height + binding.llIncludeDayOfWeek.root.height,
                    defaultDetailEventHeight
                )
                binding.vDetailEvent.layoutParams.height = detailEventHeight
                binding.rvListEvent.adapter = mListEventAdapter
                if (mIsShowEventDetail) {
                    showEventDetail {}
                }
            }, 200
        )
        Handler(Looper.getMainLooper()).postDelayed({
            reloadDueToSettingChange()
        }, 100L)
    }

    /**
     * Numbers the week that ends on calEnd. The first row gets a full computation, and each later
     * row adds 1 to the previous number unless a January rule restarts at 1.
     */
    private fun getWeekNumber(calEnd: Calendar, weekNumberIncrement: Int): Int {
        if (weekNumberIncrement == -1) {
            return requireContext().getWeekNumber(calEnd, mFirstDayOfWeek)
        }
        val styleWeekNumber = context?.getStyleWeekNumber()
        // US style: any week ending on January 1–7 is week 1.
        if (styleWeekNumber == StyleWeekNumber.US) {
            if (calEnd.get(Calendar.MONTH) == Calendar.JANUARY && calEnd.get(Calendar.DAY_OF_MONTH) <= NUMBER_DAY_OF_WEEK) {
                return 1
            }
        } else if (weekNumberIncrement != 1 && calEnd.get(Calendar.MONTH) == Calendar.JANUARY) {
            val dayOnJanuary: Int = calEnd[Calendar.DAY_OF_MONTH]
            val firstDayOffset: Int =
                (calEnd[Calendar.DAY_OF_WEEK] - Calendar.THURSDAY + NUMBER_DAY_OF_WEEK) % NUMBER_DAY_OF_WEEK
            if (dayOnJanuary in 4..10 || firstDayOffset < dayOnJanuary && dayOnJanuary <= NUMBER_DAY_OF_WEEK) {
                return 1
            }
        }
        return weekNumberIncrement + 1
    }

    /**
     * Smoothly brings the row holding the 1st of the given date's month to the top. Nothing
     * happens when that month is outside the built range.
     */
    fun reloadByUpCommingEventInteraction(dateSelected: Calendar) {
        DayPosition.getDayPosition(
            "01 ${dateSelected[Calendar.MONTH] + 1} ${
                dateSelected[Calendar.YEAR]
            }", mListStartDayOfWeek.first()
        )?.let { position ->
            smoothSnapToPosition(binding.rvMonthCalendar, position.row)
        }
    }

    override fun onDestroy() {
        (activity as? MainActivity)?.removeListenerFragment(this)
        super.onDestroy()
    }
}
