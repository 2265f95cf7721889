/*
 * Provides a calendar view that shows a horizontally paged grid of days next to a column of hour
 * slots, with header and footer bars around them. The constructor inflates the layout and builds
 * the hour-slot list. selectPage reads the stored preferences and either moves the pager or
 * rebuilds it, then resizes the hour column and applies the theme colors. The pages report back
 * through the PageScrollListener callbacks, which keep the weekday row height, the vertical scroll
 * and the hour column in line with the page on screen. mColumnsCount, mCurrentPosition and
 * todayPosition are shared by all of this page arithmetic, and setupPager does nothing until a
 * column count other than -1 has been set.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.TimeSelectorAdapter
import com.veldevex.calendar.adapters.WeekPagerAdapter
import com.veldevex.calendar.common.getBottomOffset
import com.veldevex.calendar.common.getHourSlots
import com.veldevex.calendar.common.getTopOffset
import app.calendar.model.CalendarInfo
import com.veldevex.calendar.common.getWeekStartMillis
import com.veldevex.calendar.common.isWeekNumberShown
import com.veldevex.calendar.common.resetToReferenceDate
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.PageScrollListener
import com.veldevex.calendar.ui.fragments.ScreenMarker
import com.veldevex.calendar.ui.fragments.WeekDayCalendarFragment
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import com.veldevex.calendar.ui.viewmodel.RemainingDaysViewModel
import app.binding.CalendarViewBinding
import app.pager.CalendarRefreshTask
import app.pager.PageChangeListener
import app.pager.PageChangeListener2
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils
import java.util.Calendar

/**
 * A LinearLayout that wraps the inflated calendar layout. It registers itself as the pager
 * adapter's scroll listener so the day pages can drive its own header and hour column.
 */
class CalendarViewCustom constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs, 0), PageScrollListener {
    lateinit var binding: CalendarViewBinding
    /**
     * Created non-null, so every viewModel != null check below takes its first branch. The page
     * numbers come from the static calculateRemainingDays.
     */
    private val viewModel: RemainingDaysViewModel? = RemainingDaysViewModel()
    /**
     * Assigned once in init and reused by every later resize, which only replaces its data,
     * fillParent and fixedHeight.
     */
    private val timeSectionAdapter: TimeSelectorAdapter?
    var mColumnsCount: Int = -1
    @JvmField
    var itemWidth: Int = 0
    @JvmField
    var widthRemainder: Int = 0
    var mPageChangeListener: PageChangeListener? = null
    var mWeekDayPagerAdapter: WeekPagerAdapter? = null
    var pageCount = 0
    @JvmField
    var todayPosition: Int = 0
    @JvmField
    var initialized: Boolean = false
    /**
     * Pager index of the page treated as current. It also indexes the adapter's weekFragments
     * array.
     */
    var mCurrentPosition: Int = -1
    /**
     * A 1-based start day, set by getSettings as the stored value plus one.
     */
    var startDayOfWeek: Int = 0
    lateinit var mWeekend: ArrayList<Int>
    private var timeSections: List<CalendarInfo> = emptyList()

    init {
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.layout_calendar_view, this, false)
        addView(layout)
        binding = CalendarViewBinding.bind(layout)
        timeSections = context.getHourSlots()
        // Grid or list layout depending on the number of time sections
        if (CalendarUtils.hasTallScreen(timeSections.size, context))
            // The span count equals the number of hour slots, with orientation 0 (horizontal) and
            // no reversing.
            binding.timeSectionList.layoutManager = GridLayoutManager(context, timeSections.size, 0, false)
        else
            binding.timeSectionList.layoutManager = LinearLayoutManager(context)
        timeSectionAdapter = TimeSelectorAdapter(context)
        binding.timeSectionList.adapter = timeSectionAdapter
        // Removes any touch listener from the hour list.
        binding.timeSectionList.setOnTouchListener(null)
        binding.pager.addOnPageChangeListener(PageChangeListener2(this, 0))
        getSettings()
        // While mColumnsCount is still -1, this call returns before touching the pager. The pager
        // is first built when selectPage supplies a column count.
        setupPager(Calendar.getInstance(), true)
    }

    /**
     * Only the page currently tracked as selected may change the weekday row height. Callbacks
     * from offscreen pages are ignored.
     */
    override fun onItemMoved(height: Int, position: Int) {
        // Match the weekday row height of the current page
        if (mCurrentPosition == position) {
            binding.weekdayRow.layoutParams.height = height
        }
    }

    /**
     * Compared against the pager's own currentItem rather than mCurrentPosition. When the visible
     * page scrolls, the outer scroll view and every created page fragment move to the same
     * scrollY, so the hour column and all neighbouring pages stay level.
     */
    override fun onItemRangeChanged(scrollY: Int, position: Int) {
        // Same scroll position for all week pages
        if (binding.pager.currentItem == position) {
            binding.scrollView.scrollTo(0, scrollY)
            mWeekDayPagerAdapter?.weekFragments?.forEach { fragment ->
                if (fragment != null) {
                    fragment.binding.nsvWeekDay.scrollTo(0, scrollY)
                }
            }
        }
    }

    /**
     * The fraction value is used as a row height in pixels. Offsets and margins are recomputed
     * from a fresh hour-slot list, so changes in that list show up here as well.
     */
    override fun onSlideOffset(fraction: Float, position: Int) {
        //update time section list view when page scroll
        if (mCurrentPosition == position) {
            timeSections = context.getHourSlots()
            val topOffset = getTopOffset(context, timeSections)
            val bottomOffset = context.getBottomOffset(timeSections)
            val params = binding.timeSectionList.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = topOffset
            params.bottomMargin = bottomOffset
            val size = timeSections.size
            if (CalendarUtils.hasTallScreen(size, context)) {
                binding.timeSectionList.layoutManager = GridLayoutManager(context, timeSections.size, 0, false)
                // Grid case: with 24 slots and fraction 60.5, the height is (24 × 60.5).toInt() =
                // 1452.
                params.height = (size * fraction).toInt()
            } else {
                binding.timeSectionList.layoutManager = LinearLayoutManager(context)
                // List case: fraction is truncated before multiplying. With 60.9, 24 slots and a
                // bottom offset of 10, the result is 60 × 24 + 10 = 1450.
                params.height = fraction.toInt() * size + bottomOffset
            }

            timeSectionAdapter?.let { adapter ->
                val listTimeSection = timeSections
                adapter.fillParent = CalendarUtils.hasTallScreen(listTimeSection.size, adapter.context)
                adapter.data = listTimeSection
                adapter.fixedHeight = fraction.toInt()
                // Rebinds every row so each one picks up the new fixed height.
                adapter.notifyDataSetChanged()
            }
        }
    }

    // Apply the theme colors
    fun refreshColors() {
        // Does nothing when the context is not a BaseCalendarActivity. Every color is read from
        // that activity's theme model.
        val activity = context as? BaseCalendarActivity
        activity?.let {
            val weekdayRowColor = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.weekdayRow.setBackgroundColor(weekdayRowColor)
            val headerStart = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.headerStart.setBackgroundColor(headerStart)
            val headerEnd = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.headerEnd.setBackgroundColor(headerEnd)
            val header = activity.getThemeColorModel().weekdaysBarColor.background
            binding.monthLabel.setBackgroundColor(header)
            val headerText = activity.getThemeColorModel().weekdaysBarColor.textColor
            binding.monthLabel.setTextColor(headerText)
            val footerStart = activity.getThemeColorModel().commonCalendarColor.background
            binding.footerStart.setBackgroundColor(footerStart)
            val footerIsDisplayRight = activity.getThemeColorModel().commonCalendarColor.background
            binding.rootLayout.setBackgroundColor(footerIsDisplayRight)
            val btnMonth = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.footerMiddle.setBackgroundColor(btnMonth)
            val btnWeek = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.footerEnd.setBackgroundColor(btnWeek)
            val btnDay = activity.getThemeColorModel().commonColor.commonDivideLinesColor
            binding.footerDivider.setBackgroundColor(btnDay)
            val timeSectionAdapter = binding.timeSectionList.adapter
            // Rebinds the hour rows so they redraw with the current theme.
            timeSectionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rereads the preferences first. If the column count is unchanged and smoothScroll is false,
     * the pager is only moved. Otherwise it is rebuilt for the new count. Both paths then resize
     * the hour column and update the label visibility and the colors.
     */
    fun selectPage(col: Int = mColumnsCount, smoothScroll: Boolean = false, jumpToSelected: Boolean = true) {
        getSettings()
        if (col == mColumnsCount && (smoothScroll == false)) {
            // Refresh the UI when the current page stays selected
            val activity = context as? MainActivity
            activity?.selectedCalendar?.let { selectedCalendar ->
                val pageIndex = if (viewModel != null) {
                    // The page for the activity's selected date under the current start day and
                    // column count. Nothing moves when the context is not a MainActivity or it has
                    // no selected calendar.
                    RemainingDaysViewModel.calculateRemainingDays(startDayOfWeek, mColumnsCount, selectedCalendar)
                } else mCurrentPosition
                mCurrentPosition = pageIndex
                binding.pager.setCurrentItem(pageIndex, false)
            }

            // Posts a CalendarRefreshTask to this view's message queue, to run after 200 ms.
            postDelayed(CalendarRefreshTask(this@CalendarViewCustom, 1), 200)
        } else {
            // With no selected date, the fallback is today shifted by space days, which is the
            // same offset from today as the page in mCurrentPosition under the old column count.
            val date2 = (context as? MainActivity)?.selectedCalendar ?: Calendar.getInstance().apply {
                add(Calendar.DATE, space)
            }
            mColumnsCount = col
            setupPager(date2, jumpToSelected)
            updateTitle()
        }
        // Row height of the current page's fragment. It is 0f when there is no adapter, no
        // fragment at that index yet, or a null rowHeight, and updateTimeSectionHeight then
        // returns without changes.
        val item = mWeekDayPagerAdapter?.let { it.weekFragments[mCurrentPosition]?.rowHeight } ?: 0f
        updateTimeSectionHeight(item)
        updateWeekendVisibility()
        refreshColors()
    }

    val currentItem: Int
        get() = binding.pager.currentItem

    /**
     * Days between the current page and today's page. For example, position 5, todayPosition 3 and
     * 7 columns give 14.
     */
    val space: Int
        get() = (mCurrentPosition - todayPosition) * mColumnsCount

    /**
     * The label is hidden only when there is one column, which covers day view.
     */
    fun updateWeekendVisibility() {
        // Hide the week number label in single-column mode
        binding.monthLabel.visibility = if (mColumnsCount == 1) View.GONE else View.VISIBLE
    }

    // Rebuild the pager for the current settings
    fun setupPager(date: Calendar, shouldToday: Boolean) {
        // Every caller must have set mColumnsCount first. Later lines divide by it.
        if (mColumnsCount == -1) return
        initialized = true
        // A hard cast, so this throws when the view's context is not a MainActivity.
        val mainActivity = context as MainActivity
        // When the second fragment is a WeekDayCalendarFragment in day view, the count is forced
        // to 1 whatever was passed in.
        mColumnsCount = if ((mainActivity.fragments[1] as? WeekDayCalendarFragment)?.isDayView == true) 1 else mColumnsCount
        // Number of pages from the current week up to the end of 2079
        pageCount = if (viewModel != null) {
            if (mColumnsCount != -1) {
                val todayCalendar = Calendar.getInstance()
                resetToReferenceDate(todayCalendar)
                val lastCalendar = Calendar.getInstance()
                lastCalendar.set(2079, Calendar.DECEMBER, 31)
                CalendarUtils.clearTime(lastCalendar)
                // The number of whole pages between the page starts of the reference date and the
                // last day of 2079, plus one for the starting page. For example, page starts 14
                // days apart with 7 columns give 3 pages.
                CalendarUtils.daysBetween(
                    getWeekStartMillis(startDayOfWeek, mColumnsCount, todayCalendar.timeInMillis),
                    getWeekStartMillis(startDayOfWeek, mColumnsCount, lastCalendar.timeInMillis)
                ) / mColumnsCount + 1
            } else 0
        } else 0
        mCurrentPosition = RemainingDaysViewModel.calculateRemainingDays(startDayOfWeek, mColumnsCount, date)
        val paddingEnd = resources.getDimension(R.dimen.add_button_size).toInt()
        // Screen width minus the button size, split evenly across the columns. With a width of
        // 1080, a button size of 168 and 7 columns, itemWidth is 130 and widthRemainder is 2.
        itemWidth = (resources.displayMetrics.widthPixels - paddingEnd) / mColumnsCount
        widthRemainder = resources.displayMetrics.widthPixels - (itemWidth * mColumnsCount + paddingEnd)

        updateWeekendVisibility()

        // Today's page index, which becomes the adapter's baseIndex.
        todayPosition = RemainingDaysViewModel.calculateRemainingDays(startDayOfWeek, mColumnsCount, Calendar.getInstance())
        // The adapter and its fragment array are created only once, sized by the first pageCount.
        // Later rebuilds pass new values through setData.
        if (mWeekDayPagerAdapter == null) {
            val childFragmentManager =
                (context as? MainActivity)?.fragments?.getOrNull(1)?.childFragmentManager
            val adapterContext = context
            // Uses the second fragment's child manager when there is one, and otherwise falls back
            // to the activity's manager.
            val fragmentManager = childFragmentManager ?: (context as MainActivity).supportFragmentManager
            val pagerAdapter = WeekPagerAdapter(fragmentManager, 0)
            pagerAdapter.pageCount = pageCount
            pagerAdapter.baseIndex = todayPosition
            pagerAdapter.context = adapterContext
            pagerAdapter.dayCount = 7
            pagerAdapter.weekFragments = arrayOfNulls<CalendarDayFragment>(pageCount)
            pagerAdapter.isLoaded = true
            pagerAdapter.canScroll = true
            pagerAdapter.context = adapterContext
            pagerAdapter.itemWidth = itemWidth
            pagerAdapter.remainderWidth = widthRemainder
            // Overrides the dayCount of 7 assigned above.
            pagerAdapter.dayCount = mColumnsCount
            pagerAdapter.startYear = startDayOfWeek
            pagerAdapter.weekend = mWeekend
            mWeekDayPagerAdapter = pagerAdapter
            binding.pager.apply {
                // Keeps one page on each side alive, so only those fragments exist in
                // weekFragments and receive the scroll syncing.
                offscreenPageLimit = 1
                adapter = mWeekDayPagerAdapter
            }
            // Lets the page fragments call onItemMoved, onItemRangeChanged and onSlideOffset on
            // this view.
            mWeekDayPagerAdapter?.scrollListener = this@CalendarViewCustom
        }
        mWeekDayPagerAdapter?.setData(mColumnsCount, startDayOfWeek, mWeekend, shouldToday, pageCount, todayPosition, height)

        // Must happen before notifyPageSelected, which reads the pager's currentItem to build the
        // header date.
        binding.pager.setCurrentItem(mCurrentPosition, false)
        notifyPageSelected()
    }

    fun setLoadMoreCallBack(callback: ScreenMarker) {
        // Has no effect until setupPager has created the adapter. A callback set before that is
        // never stored.
        mWeekDayPagerAdapter?.eventCallback = callback
    }

    /**
     * Without a listener this does nothing. Without an adapter, the listener receives a null date.
     */
    fun notifyPageSelected(){
        if (mPageChangeListener != null) {
            var date: Calendar? = null
            if (mWeekDayPagerAdapter != null) {
                date = mWeekDayPagerAdapter!!.getPageDate(binding.pager.currentItem)
            }
            mPageChangeListener!!.updateHeaderText(date)
        }
    }

    fun updateTitle() {
        // Shows the week-of-year number for the page in mCurrentPosition, or for today when there
        // is no adapter. When the week number is hidden, the label is emptied.
        val showWeek = context.isWeekNumberShown()
        if (showWeek) {
            val adapter = mWeekDayPagerAdapter
            val date = if (adapter != null) adapter.getPageDate(mCurrentPosition) else Calendar.getInstance()
            val weekOfYear = CalendarUtils.getWeekOfYear(context, date!!, startDayOfWeek).toString()
            binding.monthLabel.text = weekOfYear
        } else {
            binding.monthLabel.text = ""
        }
    }

    //update time section list when height has change
    fun updateTimeSectionHeight(item: Float) {
        // A zero height means there is no measured row height yet, so the layout is left as it is.
        if (item == 0f) return
        timeSections = context.getHourSlots()
        val topOffset = getTopOffset(context, timeSections)
        val bottomOffset = context.getBottomOffset(timeSections)
        val params = binding.timeSectionList.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topOffset
        params.bottomMargin = bottomOffset

        if (CalendarUtils.hasTallScreen(timeSections.size, context)) {
            binding.timeSectionList.layoutManager = GridLayoutManager(context, timeSections.size, 0, false)
            // Same sizing rules as onSlideOffset. For example, 24 slots at 60.5 give 1452 in grid
            // mode, while list mode truncates the row height first and adds bottomOffset.
            params.height = (timeSections.size * item).toInt()
        } else {
            binding.timeSectionList.layoutManager = LinearLayoutManager(context)
            params.height = item.toInt() * timeSections.size + bottomOffset

        }
        timeSectionAdapter?.let { adapter ->
            val listTimeSection = timeSections
            adapter.fillParent = CalendarUtils.hasTallScreen(listTimeSection.size, adapter.context)
            adapter.data = listTimeSection
            adapter.fixedHeight = item.toInt()
            adapter.notifyDataSetChanged()
        }
    }

    fun setOnPageChangeListener(listener: PageChangeListener) {
        this.mPageChangeListener = listener
    }

    /**
     * With isToday, the pager jumps to today's page and every created page scrolls vertically to
     * the current time. Otherwise it jumps to the page that holds the date. Both paths then
     * refresh the header listener and the title.
     */
    fun scrollToDate(date: Calendar, isToday: Boolean) {
        if (isToday) {
            mCurrentPosition = todayPosition
            binding.pager.setCurrentItem(mCurrentPosition, false)
            // Weekday row takes the height of today's page
            val layoutParams = binding.weekdayRow.layoutParams
            // Falls back to the row's existing height when the adapter or today's fragment is
            // missing.
            layoutParams.height = mWeekDayPagerAdapter?.let { it.weekFragments[todayPosition]?.contentHeight }
                ?: binding.weekdayRow.layoutParams.height
            // Scroll every page to the current time
            mWeekDayPagerAdapter?.weekFragments?.forEach { fragment ->
                if (fragment != null) {
                    val now = Calendar.getInstance()
                    val hour = now.get(Calendar.HOUR_OF_DAY).toFloat()
                    // Hours as a fraction, so 9:30 becomes 9.5. Each fragment turns this into
                    // pixels with its own rowHeight.
                    val currentTime = now.get(Calendar.MINUTE) / 60f + hour
                    val scrollY = CalendarUtils.calculateTimeSectionY(
                        currentTime, context, context.getHourSlots(), fragment.rowHeight
                    ).toInt()
                    fragment.binding.nsvWeekDay.scrollTo(0, scrollY)
                }
            }
        } else {
            // The page counted from the reference date's page start is the one holding the date,
            // whether or not the date falls mid-page.
            mCurrentPosition = if (viewModel != null) {
                RemainingDaysViewModel.calculateRemainingDays(startDayOfWeek, mColumnsCount, date)
            } else mCurrentPosition
            binding.pager.setCurrentItem(mCurrentPosition, false)
        }
        notifyPageSelected()
        updateTitle()

    }

    /**
     * Reads both preferences on every call, so the start day and weekend list stay current for
     * selectPage.
     */
    private fun getSettings() {
        var week =
            PrefsStore(context).getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null)
        // A missing value is treated as 0. After the increment, 0 becomes 1.
        startDayOfWeek = if (week != null) week else 0
        startDayOfWeek++
        val json = PrefsStore(context).getValue("KEY_LIST_TIME_WEEKEND", String::class.java, null)
        val listType = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
        // Gson returns null for missing JSON, and the line below turns that into an empty weekend
        // list.
        val weekendList = Gson().fromJson<ArrayList<TimeRepeat>>(json, listType)

        // Each weekend entry's ordinalEnum is shifted by one, so ordinal 0 becomes 1, matching the
        // 1-based startDayOfWeek.
        mWeekend = ArrayList(weekendList?.map { day -> day.ordinalEnum + 1 } ?: ArrayList())
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }
}
