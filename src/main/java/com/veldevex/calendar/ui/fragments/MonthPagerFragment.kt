/*
 * Shows one month of a horizontally paged calendar as week rows, with a slide-up panel listing the
 * events of a tapped day. getDataOfMonth works out the visible range from the month offset and
 * first-day-of-week setting, prepareCalendar splits it into week rows, and the range's events are
 * grouped by row into mEventHashMap for MonthCalendarAdapter. Taps on a day cell come back through
 * the IDayItemOnClick callbacks, which resolve the date from a row start string plus a column
 * index, write it into the shared mCalendar, and either fill the detail panel or open another
 * screen. Settings, theme and size changes rerun bindFirstDayOfWeekSetting so the rows, heights
 * and adapter data are rebuilt together.
 */
package com.veldevex.calendar.ui.fragments

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListEventSwipeAdapter
import com.veldevex.calendar.adapters.MonthCalendarAdapter
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.isDisplayWeekNumber
import com.veldevex.calendar.common.isShowJapanHolidayAndRokuyoDay
import com.veldevex.calendar.common.mCalendar
import com.veldevex.calendar.common.mSimpleDateFormat
import com.veldevex.calendar.common.showDialogDeleteEvent
import com.veldevex.calendar.common.showDialogDeleteOnlyEvent
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.FragmentMonthHorizontalPagerBinding
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.EventPosition
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.models.convertToEventPosition
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragment
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.getWeekNumber
import com.veldevex.calendar.utils.app.showScreens
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

class MonthPagerFragment : BaseFragment(), MonthCalendarAdapter.IDayItemOnClick,
    ListEventSwipeAdapter.IEventItemOnClick, View.OnClickListener {
    private lateinit var binding: FragmentMonthHorizontalPagerBinding
    /**
     * Month offset from the current month, taken from the arguments; 0 is this month and -1 the
     * previous one.
     */
    private var mCurrentMonth: Int = 0
    /**
     * Holds a java.util.Calendar weekday constant (SUNDAY = 1 … SATURDAY = 7);
     * bindFirstDayOfWeekSetting overwrites this default from the stored setting.
     */
    private var mFirstDayOfWeek = Calendar.THURSDAY
    private lateinit var mMonthCalendarAdapter: MonthCalendarAdapter
    private lateinit var mListEventAdapter: ListEventSwipeAdapter
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Start and end dates of each week row, formatted with mSimpleDateFormat; both lists have one
     * entry per row, and the start list's size is the row count.
     */
    private var mListStartDayOfWeek: ArrayList<String> = arrayListOf()
    private var mListEndDayOfWeek: ArrayList<String> = arrayListOf()
    private var mListEvent: ArrayList<EventModel> = arrayListOf()
    private lateinit var mCalendarContentResolver: CalendarContentResolver
    private var mHeightDayItem = 0
    private lateinit var mToday: String
    /**
     * Row position and column index of the last clicked day; together with mCurrentDetailString
     * they rebuild the selected date.
     */
    private var mCurrentDayClickPosition = -1
    private var mCurrentDayClickIndex = -1
    /**
     * Maps a week row to the event segments drawn in it; getDataOfMonth replaces the whole map, so
     * the adapter must be handed the new instance.
     */
    private lateinit var mEventHashMap: HashMap<Int, ArrayList<EventPosition>>
    private var mListEventModel: java.util.ArrayList<com.veldevex.calendar.models.EventModel>? = null
    /**
     * Start date string of the row holding the selected day; reloadDetailEvent adds
     * mCurrentDayClickIndex days to it.
     */
    private var mCurrentDetailString = ""
    var mIsShowDetailEvent = false
    /**
     * Pixel height of the detail panel: the root height capped at dp200, also used as its slide
     * distance and as the month list's bottom margin while it is shown.
     */
    private var detailEventHeight = 0
    private var mJapanHolidayList: ArrayList<JapanHolidayEntity> = arrayListOf()
    private var currentPos = -1
    /**
     * Week numbers, one per row, filled only while week numbers are displayed.
     */
    private var listNumberWeek = arrayListOf<Int>()

    companion object {
        const val ARGUMENTS_CURRENT_MONTH = "ARGUMENTS_CURRENT_MONTH"
        const val ARGUMENTS_JAPAN_HOLIDAY = "ARGUMENTS_JAPAN_HOLIDAY"
        // Stores the month offset and holiday list in the arguments, so onCreateView can read them
        // again when the fragment is recreated.
        fun newInstance(
            month: Int,
            japanHolidayList: kotlin.collections.ArrayList<JapanHolidayEntity>,
        ): MonthPagerFragment {
            val fragment = MonthPagerFragment()
            val bundle: Bundle = Bundle()
            bundle.putInt(ARGUMENTS_CURRENT_MONTH, month)
            bundle.putParcelableArrayList(ARGUMENTS_JAPAN_HOLIDAY, japanHolidayList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val bundle: Bundle? = arguments
        // Missing arguments fall back to offset 0 and an empty holiday list.
        mCurrentMonth = bundle?.getInt(ARGUMENTS_CURRENT_MONTH) ?: 0
        mJapanHolidayList =
            bundle?.getParcelableArrayList(ARGUMENTS_JAPAN_HOLIDAY) ?: ArrayList()
        binding = FragmentMonthHorizontalPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: iniViews creates both adapters, which the flow callback and setThemeColor
        // use.
        iniViews()
        initCollectFlows()
        setThemeColor((activity as MainActivity).mThemeColorModel)
    }

    private fun initCollectFlows() {
        // Each theme index emission redraws the event list so its rows pick up the new colors.
        collectFlow(this, settingViewModel.getIndexTheme()) {
            mListEventAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Delegates to the adapter, so the adapter must exist, that is, after onViewCreated.
     */
    fun getCurrentSelectDate(): DayPosition {
        return mMonthCalendarAdapter.currentSelectDate
    }

    override fun onResume() {
        super.onResume()
        // Gives the parent the panel of whichever page is resumed, so the parent acts on the
        // visible month's panel.
        if (parentFragment is MonthHorizontalCalFragment)
            (parentFragment as MonthHorizontalCalFragment).setEventDetailView(binding.detailEvent)
    }

    /**
     * Rebuilds the panel for the stored selection: parses the row start string, steps forward by
     * the column index, and re-reads that day's events. If the day now has none, for example after
     * its last event is deleted, the panel is hidden instead.
     */
    private fun reloadDetailEvent() {
        val simpleDateTimeFormat = mSimpleDateFormat.parse(mCurrentDetailString)
        simpleDateTimeFormat?.let {
            val c = Calendar.getInstance()
            c.time = simpleDateTimeFormat
            c.add(Calendar.DATE, mCurrentDayClickIndex)

            val list = mCalendarContentResolver.readCalendarEventInDay(c.timeInMillis)
            if (list.isNullOrEmpty()) hideEventDetail()
            else {
                binding.detailTimeTV.text = TimeUtils.formatDateBottomSheet(requireContext())
                mListEventAdapter.updateEvent(list)
            }
        }
    }

    private fun iniViews() {
        binding.closeBtn.setOnClickListener(this)
        val context: Context? = activity
        if (context != null) {
            mLinearLayoutManager = LinearLayoutManager(context)
            mCalendarContentResolver = CalendarContentResolver(context)
            // Today's date in the same string format as the row dates, so the adapter can match
            // today's cell by text.
            mToday = mSimpleDateFormat.format(Calendar.getInstance().time)
            mEventHashMap = hashMapOf()
            // Must run before the adapter is built: it fills the row lists, week numbers and event
            // map passed into the constructor below. The adapter is not yet initialized here, so
            // the applySettings branch inside it is skipped.
            bindFirstDayOfWeekSetting()
            mHeightDayItem = setHeightDayItem(mListStartDayOfWeek.size)
            mMonthCalendarAdapter =
                MonthCalendarAdapter(
                    requireActivity(),
                    this,
                    mListStartDayOfWeek,
                    mListEndDayOfWeek,
                    mEventHashMap,
                    mToday,
                    mFirstDayOfWeek,
                    mHeightDayItem,
                    (activity as BaseActivity).mThemeColorModel,
                    true,
                    listNumberWeek
                )
            mMonthCalendarAdapter.setJapaneseHoliday(mJapanHolidayList)
            binding.monthRecyclerView.layoutManager = mLinearLayoutManager
            binding.monthRecyclerView.adapter = mMonthCalendarAdapter
            mListEventAdapter = ListEventSwipeAdapter(this, mListEvent, requireActivity())
            binding.rvListEventDetail.layoutManager = LinearLayoutManager(requireContext())
            binding.rvListEventDetail.adapter = mListEventAdapter
            // Deferred until after layout so the root has a real height; the panel is capped at
            // dp200 but never taller than the page.
            binding.root.post {
                val heightEvent = binding.root.height
                detailEventHeight = min(
                    heightEvent,
                    this.context?.resources?.getDimension(R.dimen.dp200)?.toInt() ?: 0
                )
                binding.detailEvent.layoutParams.height = detailEventHeight
            }
        }
    }

    /**
     * Recomputes everything that depends on the first day of the week and the week-number setting,
     * then pushes it into the adapter if one exists. Without a context it returns with nothing
     * changed.
     */
    private fun bindFirstDayOfWeekSetting() {
        val ctx = context ?: return
        val showWeekOfYear = ctx.isDisplayWeekNumber()
        binding.layoutDaysOfWeek.vSpace.visibility = if (showWeekOfYear) View.VISIBLE else View.GONE
        val startOfWeek =
            SharedPrefsImpl(ctx).get("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java) ?: 0

        // The stored setting is zero-based, while Calendar weekdays start at 1; for example,
        // stored 1 gives 2, Calendar.MONDAY.
        mFirstDayOfWeek = startOfWeek + 1
        setLayoutDayOfWeek(mFirstDayOfWeek)
        getDataOfMonth(mCurrentMonth)
        // Row heights depend on the row count just produced by getDataOfMonth, so this follows it.
        mHeightDayItem = setHeightDayItem(mListStartDayOfWeek.size)
        if (::mMonthCalendarAdapter.isInitialized) {
            // Today is refreshed too, so a page kept alive past midnight marks the new day.
            mToday = mSimpleDateFormat.format(Calendar.getInstance().time)
            mMonthCalendarAdapter.applySettings(
                mToday,
                mFirstDayOfWeek,
                mListStartDayOfWeek,
                mListEndDayOfWeek,
                mEventHashMap,
                mHeightDayItem,
                listNumberWeek
            )
        }
    }

    /**
     * Reloads events for the same range and gives the adapter the new map, which getDataOfMonth
     * creates from scratch.
     */
    fun refreshData() {
        getDataOfMonth(mCurrentMonth)
        mMonthCalendarAdapter.updateData(mEventHashMap)
    }

    fun setThemeColor(themeColorModel: ThemeColorModel) {
        view?.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.layoutDaysOfWeek.layoutDaysOfWeek.setBackgroundColor(themeColorModel.weekdaysBarColor.background)
        binding.layoutDaysOfWeek.vSpace.setBackgroundColor(themeColorModel.weekdaysBarColor.background)
        binding.detailEvent.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.listEventBar.setBackgroundColor(themeColorModel.listEventColor.barColor)
        binding.detailTimeTV.setTextColor(themeColorModel.listEventColor.textAndIconColor)
        binding.closeBtn.setColorFilter(themeColorModel.listEventColor.textAndIconColor)
        mMonthCalendarAdapter.changeThemeColor(themeColorModel)
        // Rebinding here also redraws the weekday header labels, whose colors come from the theme.
        bindFirstDayOfWeekSetting()
    }

    fun setFontSizeFragment(fontSizeModel: FontSizeModel) {
        mMonthCalendarAdapter.setFontSizeAdapter(fontSizeModel)
    }

    /**
     * Labels the header cells starting at weekday `first`, wrapping past 7. With first = 2
     * (Monday), index 6 gives 8, wrapped to 1 (Sunday), so the labels run Monday to Sunday. The
     * day_of_week_array is read at day - 1, so it must be ordered Sunday first.
     */
    private fun setLayoutDayOfWeek(first: Int) {
        val dateOfWeekString = resources.getStringArray(R.array.day_of_week_array)
        binding.layoutDaysOfWeek.layoutDaysOfWeek.children.filterIsInstance<TextView>()
            .forEachIndexed { index, textView ->
                var day = index + first
                if (day > 7) {
                    day -= 7
                }
                val color = when {
                    // Saturday is shown in blue only when the Japanese holiday and rokuyo display
                    // is on; otherwise it takes the theme text color.
                    day == Calendar.SATURDAY &&
                            requireContext().isShowJapanHolidayAndRokuyoDay() ->
                        ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)

                    day == Calendar.SUNDAY -> Color.RED
                    else -> (activity as MainActivity).mThemeColorModel.weekdaysBarColor.textColor
                }
                textView.setTextColor(color)
                textView.text = dateOfWeekString[day - 1]
            }
        val baseActivity = activity as? BaseActivity
        baseActivity?.let { baseAct ->
            binding.layoutDaysOfWeek.layoutDaysOfWeek.children.filter {
                it.tag == "border"
            }.forEach { border ->
                border.setBackgroundColor(baseAct.mThemeColorModel.weekdaysBarColor.borderColor)
            }
            binding.layoutDaysOfWeek.topBorder.setBackgroundColor(baseAct.mThemeColorModel.weekdaysBarColor.borderColor)
            binding.layoutDaysOfWeek.bottomBorder.setBackgroundColor(baseAct.mThemeColorModel.weekdaysBarColor.borderColor)
        }
    }

    /**
     * Splits the space between the weekday header and the ad banner evenly among the rows. Banner
     * at y = 1800, header top at y = 300 and header height 100 give 1400, so five rows get 280 px
     * each, less dp0_5 for the divider. abs keeps the result positive when the measured positions
     * come out in the other order.
     */
    private fun setHeightDayItem(numberRow: Int = 5): Int {
        val mView = (activity as? MainActivity)?.locationOfAdsBanner ?: 0
        val realHeightDayItem =
            mView - getLocationOfLayoutWeekOfDate() - (binding.layoutDaysOfWeek.layoutDaysOfWeek.layoutParams?.height
                ?: 0)
        return abs(realHeightDayItem) / numberRow - resources.getDimension(R.dimen.dp0_5).toInt()
    }

    private fun getLocationOfLayoutWeekOfDate(): Int {
        val location = IntArray(2)
        binding.layoutDaysOfWeek.layoutDaysOfWeek.getLocationInWindow(location)
        // getLocationInWindow fills [x, y]; only the vertical position is needed.
        return location.last()
    }

    /**
     * Builds the visible range for the month at the given offset: from the week start on or before
     * the 1st, to the week start on or after the next month's 1st, an end that prepareCalendar
     * treats as exclusive. It then loads that range's events and groups their drawn segments by
     * row.
     */
    private fun getDataOfMonth(spaceMonth: Int) {
        Calendar.getInstance().apply {
            add(Calendar.MONTH, spaceMonth)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)

            //region create start date and end date string of each row calendar
            val currentDayOfWeek = get(Calendar.DAY_OF_WEEK)
            // Steps back to the first day of the week. With week start Monday (2), a month
            // starting on Wednesday (4) gives 2 - 4 = -2. A month starting on Sunday (1) gives 2 -
            // 1 - 7 = -6, back to the previous Monday.
            var dateOffest =
                if (currentDayOfWeek >= mFirstDayOfWeek) mFirstDayOfWeek - currentDayOfWeek
                else {
                    mFirstDayOfWeek - currentDayOfWeek - 7
                }

            add(Calendar.DATE, dateOffest)
            val activeStartDate = time

            // Undoes the step back and moves one month on, landing on the 1st of the next month.
            add(Calendar.DATE, dateOffest * -1)
            add(Calendar.MONTH, 1)

            // Despite the name, this is the weekday of the next month's 1st.
            val lastDayOfMonth = get(Calendar.DAY_OF_WEEK)
            // Steps forward to the next week start, or 0 days if already on one. With Monday as
            // week start, a Friday (6) gives 7 - (6 - 2) = 3 and a Sunday (1) gives 2 - 1 = 1.
            dateOffest = if (lastDayOfMonth > mFirstDayOfWeek) 7 - (lastDayOfMonth - mFirstDayOfWeek)
            else mFirstDayOfWeek - lastDayOfMonth

            add(Calendar.DATE, dateOffest)
            val activeEndDate = time
            // Must run before the hash map is built below, since segment positions are measured
            // from the first row start it produces.
            prepareCalendar(mSimpleDateFormat, activeStartDate, activeEndDate)
            //endregion

            //region Read event cache
            mListEventModel =
                mCalendarContentResolver.readCalendarEvent(
                    activeStartDate.time,
                    activeEndDate.time
                )
            // Works on copies so the events returned by the resolver stay unchanged. Events that
            // began before the range have their start moved to the range start, so their segments
            // begin in the first row's first column rather than before it.
            val listmodels = arrayListOf<EventModel>().apply {
                mListEventModel?.forEach {
                    val event = it.copy()
                    if (event.startOrigin < activeStartDate.time) {
                        event.startOrigin = activeStartDate.time
                        event.startDate = TimeUtils.getDate(
                            activeStartDate.time,
                            event.isAllDay,
                            0L,
                            !event.isOverDay
                        )
                    }
                    add(event)
                }
            }
            mListEventModel = listmodels
            //endregion
            mListEventModel = Utils.sortEvents(mListEventModel)
            //region Create transfer event to hash map after implementing the converter
            mEventHashMap = hashMapOf()
            // convertToEventPosition splits an event into per-row segments measured from the first
            // row start. Segments with a negative startColumn are dropped, and the rest are
            // appended to their row's list, creating the list on first use.
            mListEventModel?.forEach {
                val eventHasColumnData =
                    it.convertToEventPosition(
                        mListStartDayOfWeek.first()
                    )
                eventHasColumnData?.forEach { eventPosition ->
                    if (eventPosition.startColumn >= 0) {
                        val hashMapData = mEventHashMap[eventPosition.row]
                        val listEvent =
                            hashMapData?.apply { add(eventPosition) }
                                ?: arrayListOf(eventPosition)

                        mEventHashMap[eventPosition.row] = listEvent
                    }
                }
            }
            //endregion
        }
    }

    /**
     * Turns a start and exclusive end into one start and end date string per week row, plus
     * optional week numbers. The start is first shifted to the first day of the week; this is a
     * no-op for the aligned dates that getDataOfMonth passes in.
     */
    private fun prepareCalendar(
        fm: SimpleDateFormat,
        start: Date? = null,
        end: Date? = null,
    ) {
        val beginOfMonth = start ?: fm.parse("01 01 2000")
        val endOfMonth = end ?: fm.parse("31 12 2079")
        beginOfMonth?.let { first ->
            endOfMonth?.let { last ->
                val cal = Calendar.getInstance()
                cal.time = first
                val winterTime = Calendar.getInstance()
                winterTime.time = last
                val dayOfWeek: Int = cal[Calendar.DAY_OF_WEEK]
                mListStartDayOfWeek = arrayListOf()
                mListEndDayOfWeek = arrayListOf()
                cal.add(Calendar.DATE, dayOfWeek * -1 + mFirstDayOfWeek)
                listNumberWeek = arrayListOf()
                mListStartDayOfWeek.add(fm.format(cal.time))
                // Each pass records a row: end = start + 6 days, then the next start one day
                // later. A 35-day range records five ends and six starts, and the sixth start (the
                // exclusive end) is removed after the loop, which keeps both lists at five rows.
                while (cal.before(winterTime)) {
                    // Week numbers come from the row's first day before cal is advanced, so
                    // listNumberWeek lines up with mListStartDayOfWeek.
                    context?.let { ctx ->
                        if (ctx.isDisplayWeekNumber()) {
                            listNumberWeek.add(
                                requireContext().getWeekNumber(
                                    cal,
                                    mFirstDayOfWeek
                                )
                            )
                        }
                    }
                    cal.add(Calendar.DATE, Calendar.SATURDAY - 1)
                    mListEndDayOfWeek.add(fm.format(cal.time))
                    cal.add(Calendar.DATE, 1)
                    mListStartDayOfWeek.add(fm.format(cal.time))
                }
                mListStartDayOfWeek.removeAt(mListStartDayOfWeek.size - 1)
            }
        }
    }

    override fun onSingleClickItem(startDate: String, position: Int, index: Int) {
        // Tapping the same cell again while the panel is up (translationY is not 0) toggles it
        // closed.
        if (binding.detailEvent.translationY != 0f &&
            mCurrentDayClickIndex == index && mCurrentDayClickPosition == position
        ) {
            hideEventDetail()
            return
        }
        mCurrentDayClickIndex = index
        mCurrentDayClickPosition = position
        val simpleDateTimeFormat = mSimpleDateFormat.parse(startDate)
        simpleDateTimeFormat?.let {
            mCurrentDetailString = startDate
            // mCalendar is shared state: it is rebuilt here from the row start plus `index` days
            // in the device's current time zone, and then reported to MainActivity as the selected
            // date.
            mCalendar.timeZone = Calendar.getInstance().timeZone
            mCalendar.time = simpleDateTimeFormat
            mCalendar.add(Calendar.DAY_OF_YEAR, index)
            (context as? MainActivity)?.setMonthCalendarSelected(mCalendar.timeInMillis)
            val list = mCalendarContentResolver.readCalendarEventInDay(mCalendar.timeInMillis)
            // A day with no events hides the panel instead of showing an empty list.
            if (list.isNullOrEmpty()) hideEventDetail()
            else {
                currentPos = position
                showEventDetail(position)
                binding.detailTimeTV.text = context?.let { ctx ->
                    TimeUtils.formatDateBottomSheet(ctx)
                } ?: ""
                // Passes -1 to the event adapter before swapping its list, so no position from the
                // previous day stays recorded as open.
                mListEventAdapter.setPosOpen(-1)
                mListEventAdapter.updateEvent(list)
            }
        }
    }

    /**
     * Closes the panel, then opens the add-event screen with mCalendar set to the tapped day at
     * the current time of day. If the activity is not a base activity, the method returns without
     * navigating.
     */
    override fun onDoubleClickItem(startDate: String, position: Int, index: Int) {
        hideEventDetail()
        activity?.let {
            val act = it.baseActivity() ?: return
            val bundle = Bundle()
            getCurrentCalendar(startDate, index)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", mCalendar)
            act.showScreens(bundle, ScreenName.AddEvent)
        }
    }

    /**
     * Writes the tapped day into the shared mCalendar: the row start plus `index` days, with hour
     * and minute copied from now, so a new event defaults to the present time on that day.
     */
    private fun getCurrentCalendar(
        startDate: String,
        index: Int,
    ) {
        val simpleDateTimeFormat = mSimpleDateFormat.parse(startDate)
        simpleDateTimeFormat?.let {
            val now = Calendar.getInstance()
            mCalendar.timeZone = Calendar.getInstance().timeZone
            mCalendar.time = simpleDateTimeFormat
            mCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            mCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE))
            mCalendar.add(Calendar.DATE, index)
        }
    }

    /**
     * Like a double tap but opens the template screen, and leaves the detail panel as it is.
     */
    override fun onLongClickItem(startDate: String, position: Int, index: Int) {
        activity?.let {
            val act = it.baseActivity() ?: return
            val bundle = Bundle()
            getCurrentCalendar(startDate, index)
            bundle.putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", mCalendar)
            act.showScreens(bundle, ScreenName.CreateEventFromTemplate)
        }
    }

    /**
     * Records the selection and reports the date to MainActivity without reading events or
     * touching the panel.
     */
    override fun updateDaySelected(startDate: String, position: Int, index: Int) {
        mCurrentDayClickIndex = index
        mCurrentDayClickPosition = position
        val simpleDateTimeFormat = mSimpleDateFormat.parse(startDate)
        simpleDateTimeFormat?.let {
            mCurrentDetailString = startDate
            mCalendar.timeZone = Calendar.getInstance().timeZone
            mCalendar.time = simpleDateTimeFormat
            mCalendar.add(Calendar.DATE, index)
            (context as? MainActivity)?.setMonthCalendarSelected(mCalendar.timeInMillis)
        }
    }

    /**
     * Slides the panel up by its own height. Once the animation ends, it gives the month list an
     * equal bottom margin so the panel does not cover rows. The scroll then waits a frame for that
     * margin to take effect, and scrolls to the tapped row only if it is at or past the last
     * visible row and the panel was not already open.
     */
    private fun showEventDetail(position: Int) {
        binding.detailEvent.animate()
            ?.translationY(-1.0F * detailEventHeight)
            ?.alpha(1.0F)
            ?.setDuration(100)
            ?.setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        val lp = binding.monthRecyclerView.layoutParams as? ConstraintLayout.LayoutParams
                        if (lp != null) {
                            lp.bottomMargin = detailEventHeight
                            binding.monthRecyclerView.layoutParams = lp
                        }
                        binding.monthRecyclerView.post {
                            val isLastPos =
                                ((mLinearLayoutManager?.findLastVisibleItemPosition()
                                    ?: 0) <= position)
                            if (isLastPos && !mIsShowDetailEvent)
                                mLinearLayoutManager?.scrollToPosition(position)
                            mIsShowDetailEvent = true
                        }
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                }
            )?.start()
    }

    /**
     * Slides the panel back to translation 0 and fades it to 0.2 alpha. Once the animation ends,
     * it removes the month list's bottom margin and clears mIsShowDetailEvent, which
     * reloadDueToSettingChange and onChangeOrientationOrSizeScreen check.
     */
    fun hideEventDetail() {
        binding.detailEvent.animate()
            ?.translationY(0F)
            ?.alpha(0.2f)
            ?.setDuration(100)
            ?.setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        val lp = binding.monthRecyclerView.layoutParams as? ConstraintLayout.LayoutParams
                        if (lp != null) {
                            lp.bottomMargin = 0
                            binding.monthRecyclerView.layoutParams = lp
                        }
                        mIsShowDetailEvent = false
                        mListEventAdapter.setPosOpen(-1)
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                }
            )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeBtn -> hideEventDetail()
        }
    }

    /**
     * Opens the edit screen with the tapped event passed as a Parcelable.
     */
    override fun onEventClickItem(data: EventModel) {
        activity?.let {
            val act = it.baseActivity() ?: return
            val bundle = Bundle()
            bundle.putParcelable("OBJECT_EVENT", data)
            act.showScreens(bundle, ScreenName.EditEvent)
        }
    }

    override fun onEventDeleteItem(data: EventModel) {
        // Events with no recurrence rule are deleted by id, with 0 used when the id is null.
        // Recurring events ask whether to delete the whole series from this instance on, or only
        // this instance.
        if (data.rRules.isNullOrEmpty())
            requireContext().showDialogDeleteEvent() {
                (activity as? BaseActivity)?.calendarContentResolver?.deleteEvent(data.idEvent ?: 0L)
                // The resolver's cache is cleared before reloading, so the rebuilt month and panel
                // do not show the deleted event.
                CalendarContentResolver.clearEventDataCached()
                reloadDueToSettingChange()
            }
        else
            requireContext().showDialogDeleteOnlyEvent() { deleteAllFutureEvent ->
                (activity as? BaseActivity)?.calendarContentResolver?.apply {
                    if (deleteAllFutureEvent) deleteFutureInstantRepeat(data)
                    else deleteInstanceEventRepeat(data)
                }
                CalendarContentResolver.clearEventDataCached()
                reloadDueToSettingChange()
            }
    }

    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        // The 200 ms delay gives the new layout time to settle before the root is measured. The
        // panel height is recomputed, and if the panel was open it is slid up again to the new
        // height at the last tapped row.
        binding.root.postDelayed({
            val heightEvent = binding.root.height
            detailEventHeight = min(
                heightEvent,
                context?.resources?.getDimension(R.dimen.dp200)?.toInt() ?: 0
            )
            binding.detailEvent.layoutParams.height = detailEventHeight
            if (mIsShowDetailEvent) showEventDetail(currentPos)
        }, 200L)
    }

    /**
     * Rebuilds the month, pushes the three display flags read from preferences into the adapter
     * (each false when unset), redraws, and refreshes the open panel. Without an adapter only the
     * rebuild runs.
     */
    fun reloadDueToSettingChange() {
        bindFirstDayOfWeekSetting()
        if (::mMonthCalendarAdapter.isInitialized) {
            mMonthCalendarAdapter.changeShowJapaneseHolidaySetting(
                SharedPrefsImpl(requireContext()).get("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java) ?: false
            )
            mMonthCalendarAdapter.changeShowJapaneseSixDaySetting(
                SharedPrefsImpl(requireContext()).get("KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", Boolean::class.java) ?: false
            )
            mMonthCalendarAdapter.changeShowLunarDaySetting(
                SharedPrefsImpl(requireContext()).get(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", Boolean::class.java) ?: false)
            mMonthCalendarAdapter.notifyDataSetChanged()
            if (mIsShowDetailEvent) reloadDetailEvent()
        }
    }

    /**
     * Setting the same adapter again makes the list discard its views and bind every row afresh.
     */
    fun resetAdapter() {
        binding.rvListEventDetail.adapter = mListEventAdapter
    }
}
