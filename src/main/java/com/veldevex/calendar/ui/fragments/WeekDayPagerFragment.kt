/*
 * A fragment that shows one page of a day or week calendar: a horizontal header of day titles with
 * stacked all-day events, and a vertically scrolling body of hour lines and timed events.
 * newInstance packs the layout values into arguments, which onCreateView reads back. onViewCreated
 * builds the adapters, computes the first day of the page and asks the LoadMoreCallBack for its
 * events. A later setData call lays out the all-day rows, sizes the header, derives the pixel
 * height of one time section and fills the body. Scroll changes, section height and header height
 * go out through ScrollCallBack, tagged with mIndex. setCallBack has to run before onViewCreated,
 * or the event request is never sent.
 */
package com.veldevex.calendar.ui.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.DayWeekTitleAdapter
import com.veldevex.calendar.adapters.HourDayEventAdapter
import com.veldevex.calendar.adapters.LineHourDayEventAdapter
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.getListTimeSection
import com.veldevex.calendar.common.getMarginBottomHourEmpty
import com.veldevex.calendar.common.getMarginTopHourEmpty
import com.veldevex.calendar.common.getStartDayOfWeek
import com.veldevex.calendar.common.isJapanHoliday
import com.veldevex.calendar.common.isToday
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.databinding.FragmentWeekDayPagerBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.TimeLabel
import com.veldevex.calendar.models.WeekEvent
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.getHour
import com.veldevex.calendar.utils.app.getPositionHour
import com.veldevex.calendar.utils.app.isNotScrollHour
import com.veldevex.calendar.utils.app.showScreens
import com.veldevex.calendar.utils.app.startCalendar
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import com.veldevex.calendar.widgets.EventViewCustom
import java.util.Calendar

class WeekDayPagerFragment : Fragment(), DayWeekTitleAdapter.SelectedItemCallBack {
    /**
     * Pixel height of the all-day area. setViewsDayCalendar sets it, and setData subtracts it when
     * deriving heightHour.
     */
    var mHeightEvent: Int = 0
    /**
     * Pixel height of one time section. The posted layout pass in setData can overwrite it after
     * the first value is computed.
     */
    var heightHour: Float = 0f
    /**
     * Gap in pixels between all-day rows, and the inset on each side of an all-day event.
     */
    private val mSpaceEventAllDay: Int = 3
    /**
     * Day offset added to the start of the current week to get this page's first day.
     */
    private var mStartTime: Int = 0
    private var mWidthItem: Int = 0
    private var mWidthItemPlus: Int = 0
    /**
     * Page index passed back with every callback. It becomes -1 only when the fragment has no
     * arguments bundle at all.
     */
    private var mIndex: Int = 0
    private var mLoadMoreCallBack: LoadMoreCallBack? = null
    private var mCallBack: ScrollCallBack? = null
    /**
     * Number of day columns. setData forces it to 1 in day mode, and it stays 1 afterwards.
     */
    private var mCountDaysShow: Int = 1
    private var heightCustomView: Int = 0

    companion object {
        const val ARGUMENTS_START_TIME: String = "ARGUMENTS_START_TIME"
        const val ARGUMENTS_WIDTH_ITEM: String = "ARGUMENTS_WIDTH_ITEM"
        const val ARGUMENTS_WIDTH_PLUS: String = "ARGUMENTS_WIDTH_PLUS"
        const val ARGUMENTS_INDEX: String = "ARGUMENTS_INDEX"
        const val ARGUMENTS_SCROLL_Y: String = "ARGUMENTS_SCROLL_Y"
        const val ARGUMENTS_IS_COUNT_DAY_SHOW: String = "ARGUMENTS_IS_COUNT_DAY_SHOW"
        const val ARGUMENTS_WEEK_END: String = "ARGUMENTS_WEEKEND"
        const val ARGUMENTS_CAN_SCROLL: String = "ARGUMENTS_CAN_SCROLL"
        const val FROM_ALL_DAY: String = "FROM_ALL_DAY"
        const val ARGUMENTS_HEIGHT_CUSTOM_VIEW: String = "ARGUMENTS_HEIGHT_CUSTOM_VIEW"
        /**
         * Each value goes under its own key and is read back in onCreateView. The weekend list is
         * stored as an Integer ArrayList.
         */
        fun newInstance(
            startTime: Int, widthItem: Int, widthPlus: Int, index: Int, scrollY: Int, columnCount: Int, weekend: ArrayList<Int>, canScroll: Boolean,
            heightCustomView: Int
        ): WeekDayPagerFragment {
            val fragment = WeekDayPagerFragment()
            val args = Bundle()
            args.putInt(ARGUMENTS_START_TIME, startTime)
            args.putInt(ARGUMENTS_WIDTH_ITEM, widthItem)
            args.putInt(ARGUMENTS_INDEX, index)
            args.putInt(ARGUMENTS_WIDTH_PLUS, widthPlus)
            args.putInt(ARGUMENTS_SCROLL_Y, scrollY)
            args.putInt(ARGUMENTS_IS_COUNT_DAY_SHOW, columnCount)
            args.putIntegerArrayList(ARGUMENTS_WEEK_END, weekend)
            args.putBoolean(ARGUMENTS_CAN_SCROLL, canScroll)
            args.putInt(ARGUMENTS_HEIGHT_CUSTOM_VIEW, heightCustomView)
            fragment.arguments = args
            return fragment
        }
    }

    private var mWeekend: ArrayList<Int> = ArrayList()
    var mCanScrollToCurrentHour = true

    private lateinit var binding: FragmentWeekDayPagerBinding
    /**
     * One slot per all-day row, up to 12 rows. A slot holds the day index at which that row
     * becomes free again, or null if no event has used it yet.
     */
    private var mPositionEventAllDay: Array<Int?>? = null
    /**
     * Number of all-day rows the header reserves. It is never below 4, and addViewsAllDays raises
     * it when more rows are in use.
     */
    private var mMaxCountEventInDay: Int = 4
    private var mDayWeekTitleAdapter: DayWeekTitleAdapter? = null
    private var mHourDayEventAdapter: HourDayEventAdapter? = null
    private var lineHourDayAdapter: LineHourDayEventAdapter? = null
    private var mScrollY = 0
    private var mCalendarColors = ArrayList<CalendarModel>()
    private var listTimeSection = listOf<TimeLabel>()
    private var scale = 1f
    private var isDay = false
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        mCallBack = null
        mLoadMoreCallBack = null
        // Attached, the listener sits in the window's observer, which the decor view holds.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        mDayWeekTitleAdapter = null
        mHourDayEventAdapter = null
        lineHourDayAdapter = null
        System.gc()
    }

    fun setCallBack(callback: ScrollCallBack, loadMore: LoadMoreCallBack?) {
        mCallBack = callback
        mLoadMoreCallBack = loadMore
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getInt returns 0 for a missing key, so the elvis defaults apply only when the
        // whole arguments bundle is null.
        mStartTime = arguments?.getInt(ARGUMENTS_START_TIME) ?: 0
        mWidthItem = arguments?.getInt(ARGUMENTS_WIDTH_ITEM) ?: 0
        mWidthItemPlus = arguments?.getInt(ARGUMENTS_WIDTH_PLUS) ?: 0
        mIndex = arguments?.getInt(ARGUMENTS_INDEX) ?: -1
        mScrollY = arguments?.getInt(ARGUMENTS_SCROLL_Y) ?: 0
        mCountDaysShow = arguments?.getInt(ARGUMENTS_IS_COUNT_DAY_SHOW) ?: 0
        mWeekend = arguments?.getIntegerArrayList(ARGUMENTS_WEEK_END) ?: ArrayList()
        mCanScrollToCurrentHour = arguments?.getBoolean(ARGUMENTS_CAN_SCROLL) ?: true
        heightCustomView = arguments?.getInt(ARGUMENTS_HEIGHT_CUSTOM_VIEW) ?: 0

        binding = FragmentWeekDayPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        // The stored start-of-week setting defaults to 0 and is shifted up by one before it is
        // passed to getStartDayOfWeek.
        val startDayOfWeek = SharedPrefsImpl(view.context).get("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java) ?: 0

        // Starts from now, moves back to the start of the visible week, moves to the start of that
        // day, then adds mStartTime days. For example, with a week starting Monday the 1st, an
        // offset of 7 gives Monday the 8th.
        val dateStartOfCurrentVisibleWeek = Calendar.getInstance().timeInMillis
            .getStartDayOfWeek(startDayOfWeek + 1, mCountDaysShow).startCalendar().apply {
                add(Calendar.DATE, mStartTime)
            }

        // This is skipped silently if setCallBack has not been called yet.
        mLoadMoreCallBack?.onGetEvents(dateStartOfCurrentVisibleWeek, mIndex)
        initViews()
    }

    private fun initViews() {
        // The listener fires for any scroll change in the observer's tree. It always reports
        // nsvWeekDay's current scrollY, whichever view actually scrolled.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            mCallBack?.onScrollHour(binding.nsvWeekDay.scrollY, mIndex)
        }
        binding.nsvWeekDay.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    private fun setViewsDayCalendar() {
        // The all-day row height comes from the theme's event title size scaled by the system font
        // scale. It is the same formula that addViewsAllDays uses, so rows and header stay in
        // step.
        val fontSizeModel = (context as? BaseActivity)?.mFontSizeModel
        val sizeHeight = Utils.getHeightEventWithTextSize(fontSizeModel?.eventTitleSize ?: 0)
        val heightItemEvent = ((context?.resources?.getDimension(sizeHeight)?.times(scale)) ?: 0f).toInt()
        // Every row has a gap above it and one gap closes the stack. With 4 rows of 40 px this
        // gives 3*5 + 40*4 = 175 px. The result reads mMaxCountEventInDay, so addViewsAllDays must
        // run first.
        mHeightEvent = (mSpaceEventAllDay * (mMaxCountEventInDay + 1)) + (heightItemEvent * mMaxCountEventInDay)
        if (mCountDaysShow > 1) {
            // With more than one column, the header also holds a day-title strip, so dp30 is added
            // and its spacer is shown.
            mHeightEvent += context?.resources?.getDimension(R.dimen.dp30)?.toInt() ?: 0
            binding.dayOfWeekTitleSpace.visibility = View.VISIBLE
        } else {
            binding.dayOfWeekTitleSpace.visibility = View.GONE
        }

        mCallBack?.onHaveSizeAllView(mHeightEvent, mIndex)

        binding.rvTop.layoutParams.height = mHeightEvent
        mDayWeekTitleAdapter?.changeColumn(mWidthItem, mCountDaysShow, mWidthItemPlus)
        mHourDayEventAdapter?.changeColumn(mWidthItem, mCountDaysShow, mWidthItemPlus)
    }

    private fun setViews() {
        // The font scale is kept here because both setViewsDayCalendar and addViewsAllDays
        // multiply the event height by it.
        scale = context?.resources?.configuration?.fontScale ?: 1f
        listTimeSection = getListTimeSection(requireContext())
        binding.rvTop.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mDayWeekTitleAdapter = DayWeekTitleAdapter(requireContext(), mWidthItem, mWidthItemPlus, mCountDaysShow, mWeekend, this)
        binding.rvTop.adapter = mDayWeekTitleAdapter

        binding.rvMain.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mHourDayEventAdapter = HourDayEventAdapter(requireContext(), mWidthItem, mWidthItemPlus, mCountDaysShow, listTimeSection, this)
        binding.rvMain.adapter = mHourDayEventAdapter
        lineHourDayAdapter = LineHourDayEventAdapter(requireContext())
        // With horizontal orientation the span count is the number of rows. A span count equal to
        // the number of sections stacks every hour line in a single column.
        binding.rvHourDayEvent.layoutManager = GridLayoutManager(context, listTimeSection.size, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHourDayEvent.adapter = lineHourDayAdapter
        val param = binding.rvHourDayEvent.layoutParams as ConstraintLayout.LayoutParams
        // The hour lines start below the same top margin that setData and updateDataToView
        // subtract or add for the body.
        param.topMargin = getMarginTopHourEmpty(requireContext(), listTimeSection)
        binding.lineDivider.setBackgroundColor((context as BaseActivity).mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    fun setData(
        dataSorted: Array<ArrayList<WeekEvent>>,
        dataAllDay: Array<ArrayList<WeekEvent>?>,
        listJapanHoliday: List<JapanHolidayEntity>?,
        startTime: Calendar,
        isDay: Boolean
    ) {
        this.isDay = isDay
        val baseActivity = context as? BaseActivity
        baseActivity?.let {
            // The calendar list must be set before addViewsAllDays runs, because that method looks
            // up each event's calendar colours in it.
            mCalendarColors = baseActivity.mListCalendarModel

            if (isDay) {
                mCountDaysShow = 1
            }
            mDayWeekTitleAdapter?.updateData(listJapanHoliday, startTime, dataAllDay, mWeekend)
            // When the setting to hide holidays is on, an empty list goes in, so no holiday rows
            // are added. The header adapter still gets the full list.
            when (SharedPrefsImpl(it).get("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java) ?: false) {
                true -> addViewsAllDays(ArrayList(), startTime, dataAllDay)
                false -> addViewsAllDays(listJapanHoliday, startTime, dataAllDay)
            }
            setViewsDayCalendar()

            val minHeight = (resources.getDimension(R.dimen.dp450)).toInt()
            // The body gets the larger of the host's height and dp450, minus the all-day area and
            // both hour margins. That space is split over at most 12 sections. For example, (1200
            // - 175 - 20 - 20) / 12 is about 82.1 px.
            val otherHeight = Math.max(heightCustomView, minHeight) - mHeightEvent -
                    getMarginTopHourEmpty(requireContext(), listTimeSection) -
                    getMarginBottomHourEmpty(requireContext(), listTimeSection)
            heightHour = otherHeight / getSizeHeightMinHour(listTimeSection.size).toFloat()

            if (heightCustomView == 0) {
                // Without a fixed height, wait for layout to measure the scroll view
                binding.nsvWeekDay.post {
                    // The posted block can run after the fragment has detached, so it works only
                    // while a context is still present.
                    context?.let { context ->
                        val lParam = Math.max(binding.nsvWeekDay.height, minHeight)
                            .minus(getMarginTopHourEmpty(context, listTimeSection))
                            .minus(getMarginBottomHourEmpty(context, listTimeSection))

                        heightHour = lParam.toFloat() / getSizeHeightMinHour(listTimeSection.size).toFloat()
                        updateDataToView(
                            dataSorted,
                            startTime,
                            isDay,
                            heightHour
                        )
                    }
                }
            } else {
                updateDataToView(dataSorted, startTime, isDay, heightHour)
            }
        }
    }

    private fun updateDataToView(
        dataSorted: Array<ArrayList<WeekEvent>>,
        startTime: Calendar,
        isDay: Boolean,
        heightHour: Float
    ) {
        var lastHeight = heightHour
        val timeLabelLength = listTimeSection.size
        val params = binding.rvMain.layoutParams as ConstraintLayout.LayoutParams
        val lineParam = binding.rvHourDayEvent.layoutParams as ConstraintLayout.LayoutParams
        // In the scrolling case, the section height is cut to whole pixels and the hour lines use
        // a plain vertical list. Otherwise the single-column grid from setViews is restored.
        when (requireContext().isNotScrollHour(timeLabelLength)) {
            false -> {
                lastHeight = heightHour.toInt().toFloat()
                binding.rvHourDayEvent.layoutManager = LinearLayoutManager(context)
            }

            true -> binding.rvHourDayEvent.layoutManager =
                GridLayoutManager(context, listTimeSection.size, LinearLayoutManager.HORIZONTAL, false)
        }

        // Total height of all sections. For example, 82 px * 24 sections = 1968 px, which becomes
        // the hour-line list's height. The body gets that plus both margins, minus dp2.
        val lastHeightHour = lastHeight * timeLabelLength
        params.height =
            (lastHeightHour + getMarginBottomHourEmpty(requireContext(), listTimeSection) + getMarginTopHourEmpty(requireContext(), listTimeSection) - resources.getDimension(
                R.dimen.dp2
            )).toInt()
        lineParam.height = lastHeightHour.toInt()
        lineHourDayAdapter?.updateLineHour(listTimeSection.size, lastHeight.toInt())
        // The event adapter and the host receive heightHour as passed, while the hour lines and
        // setBackgroundDay use lastHeight.
        mHourDayEventAdapter?.updateData(
            startTime,
            dataSorted,
            isDay,
            mCountDaysShow,
            heightHour
        )

        mCallBack?.onSetHourDayTitle(heightHour, mIndex)
        setBackgroundDay(startTime.timeInMillis, lastHeight)
    }

    /**
     * Checks whether today falls inside the shown range, then marks its background
     * and places the current time line.
     */
    private fun setBackgroundDay(startTime: Long, heightHour: Float) {
        // The loop walks the shown days from startTime and records the first column that is today.
        // It stays -1 when today is not on this page, and the method then returns early.
        var posDayContainTime = -1
        val startDay = Calendar.getInstance()
        startDay.timeInMillis = startTime
        for (i in 0 until mCountDaysShow) {
            if (isToday(startDay)) {
                posDayContainTime = i
                break
            }
            startDay.add(Calendar.DATE, 1)
        }
        val activity = context as? BaseActivity ?: return
        if (posDayContainTime == -1) return
        // Only multi-column pages tint today's column. In day mode the single column is not
        // highlighted, but the time line is still placed.
        if (mCountDaysShow > 1) {
            mHourDayEventAdapter?.setToDayPos(posDayContainTime)
            val paramLine = binding.backgroundDay.layoutParams as ConstraintLayout.LayoutParams
            paramLine.width = mWidthItem
            paramLine.leftMargin = mWidthItem * posDayContainTime
            binding.backgroundDay.layoutParams = paramLine
            binding.backgroundDay.setBackgroundColor(activity.mThemeColorModel.commonCalendarColor.currentDayBg)
            binding.backgroundDay.alpha = 0.8f
        }

        val c = Calendar.getInstance()
        // A result of -1 from getPositionHour is treated as no position for the current hour. The
        // array lets the delayed scroll below and the later centring share one slot.
        var positionCurrentTime = floatArrayOf(-1f)
        positionCurrentTime =
            positionCurrentTime.apply {
                this[0] = c.getHour().getPositionHour(
                    requireContext(),
                    listTimeSection,
                    heightHour
                )
            }

        if (positionCurrentTime[0] != -1f) {
            // Reads the position when it runs, after it has been centred on the line below
            binding.nsvWeekDay.postDelayed({
                // The flag is read when the delayed scroll runs, so clearing
                // mCanScrollToCurrentHour within those 200 ms still stops it.
                if (mCanScrollToCurrentHour) {
                    binding.nsvWeekDay.scrollTo(0, positionCurrentTime[0].toInt())
                }
            }, 200)
            val param = binding.currentTimeView.layoutParams as ConstraintLayout.LayoutParams
            param.width = mWidthItem
            param.leftMargin = mWidthItem * posDayContainTime
            positionCurrentTime = positionCurrentTime.apply {
                // Moves the line up by half its own height so its middle sits on the current time.
                // For example, with a position of 500 and a height of 4, the top margin is 498.
                this[0] -= (param.height / 2)
            }
            param.topMargin = positionCurrentTime[0].toInt()
            binding.currentTimeView.layoutParams = param
            binding.currentTimeView.visibility = View.VISIBLE
        }
    }

    private fun addViewsAllDays(listJapanHoliday: List<JapanHolidayEntity>?, startTime: Calendar, dataAllDay: Array<out ArrayList<WeekEvent>?>) {
        // The views and the row table are rebuilt from scratch on every call, so refreshUI and
        // repeat setData calls do not stack old rows.
        binding.layoutAllDays.removeAllViews()
        mPositionEventAllDay = arrayOfNulls(12)

        val fontSizeModel = (context as? BaseActivity)?.mFontSizeModel
        val sizeTextEvent = Utils.getHeightEventWithTextSize(fontSizeModel?.eventTitleSize ?: 0)
        val heightEvent = (requireContext().resources?.getDimension(sizeTextEvent)?.times(scale))?.toInt() ?: 0
        var i = 0
        dataAllDay.forEach { dayEvents ->
            val eventsInDay: ArrayList<WeekEvent> = ArrayList(dayEvents ?: ArrayList())
            // Day i of the page is startTime plus i days. The holiday lookup takes it as a
            // yyyy-MM-dd string.
            val calendarCurrent = Calendar.getInstance().also { it.time = startTime.time }
            calendarCurrent.add(Calendar.DATE, i)
            val holiday = if (listJapanHoliday.isNullOrEmpty()) {
                null
            } else {
                requireContext().isJapanHoliday(TimeUtils.format(calendarCurrent, "yyyy-MM-dd"), listJapanHoliday)
            }
            holiday?.let {
                // Inserted at index 0 so the holiday takes the lowest free row of its day, above
                // that day's events. It goes into a copy, so a redraw does not add it again.
                val holidayEvent = WeekEvent(0L, 0L, 0L, holiday.name, Color.RED, true, "", 0L, "", "")
                eventsInDay.add(0, holidayEvent)
            }
            eventsInDay.forEach { eventInDay ->
                var isAddSuccess = false
                var positionAdd = 0

                // Take the first row that is free on this day
                while (positionAdd < 12) {
                    if (mPositionEventAllDay!![positionAdd] == null) {
                        mPositionEventAllDay!![positionAdd] =
                            (i + eventInDay.getDayCount())
                        eventInDay.mPositionVertical =
                            positionAdd
                        isAddSuccess = true
                        break
                    } else if (mPositionEventAllDay!![positionAdd]!! <= i) {
                        mPositionEventAllDay!![positionAdd] =
                            (i + eventInDay.getDayCount())
                        eventInDay.mPositionVertical =
                            positionAdd
                        isAddSuccess = true
                        break
                    }
                    positionAdd++
                }

                if (isAddSuccess) {
                    val eventView = EventViewCustom(requireContext())

                    // The view spans getDayCount columns, less the gap on each side. For example,
                    // a 2-day event with 100 px columns is 194 px wide, starting 3 px into its
                    // first column.
                    val width = (mWidthItem * eventInDay.getDayCount()) - (mSpaceEventAllDay * 2) // margin start + end
                    val height = heightEvent
                    val params = LinearLayout.LayoutParams(width, height).apply {
                        topMargin = eventInDay.mPositionVertical * (height + mSpaceEventAllDay)
                        leftMargin = (i * mWidthItem) + mSpaceEventAllDay
                    }

                    eventView.layoutParams = params
                    eventView.setText(eventInDay.title ?: "")
                    eventView.setMaxLineAndWidth(1, mWidthItem.times(2))
                    val eventColor = eventInDay.mColor
                    eventView.setColorBackground(eventColor)

                    // An event colour of -1 gets black text and a black border. A matching
                    // calendar below overrides this with a white background and the calendar's
                    // text colour.
                    if (eventInDay.mColor == -1) {
                        eventView.setTextColor(Color.BLACK)
                        eventView.setBorderColor(Color.BLACK)
                    } else {
                        eventView.setTextColor(if (isBlackTitleEven()) Color.BLACK else Color.WHITE)
                    }

                    var _model: CalendarModel? = null
                    // The first calendar whose non-null id equals the event's calendar id supplies
                    // the colours. With no match, the event's own colour and the title-colour
                    // setting stay in effect.
                    for (model in mCalendarColors) {
                        if (model.id != null && model.id == eventInDay.mCalendarId) {
                            _model = model

                            break
                        }
                    }

                    if (_model != null) {
                        if (eventInDay.mColor == -1) {
                            eventView.setColorBackground(Color.WHITE)
                            eventView.setBorderColor(_model.colorEventText ?: Color.BLACK)
                            eventView.setTextColor(_model.colorEventText ?: Color.BLACK)
                        } else {
                            eventView.setColorBackground(_model.colorCalendar ?: Color.BLACK)
                            eventView.setTextColor(_model.colorEventText ?: if (isBlackTitleEven()) Color.BLACK else Color.WHITE)
                        }
                    }
                    eventView.setOnClickListener {
                        goToEdit(eventInDay)
                    }
                    binding.layoutAllDays.addView(eventView)
                }
            }
            i++
        }
        // Rows are taken lowest first and never cleared within a call, so the count of used slots
        // equals the highest used row plus one. The header reserves that many rows, or 4 if fewer.
        mMaxCountEventInDay = Math.max(4, mPositionEventAllDay?.filterNotNull()?.size ?: 0)
    }

    private fun goToEdit(event: WeekEvent) {
        var listEvent: ArrayList<EventModel> = ArrayList()
        val resolve = CalendarContentResolver(requireContext())
        // A non-recurring event is loaded by id. A recurring one loads its instances over the
        // event's time range, then keeps the instance whose original start matches this event's
        // start.
        if (event.mRrule.isNullOrBlank()) {
            resolve.getEventById(event.id.toString())?.let {
                listEvent.add(it)
            }
        } else {
            resolve.getInstancesEvent(event.startTime, event.endTime, monthData = listEvent, idEvent = event.id.toString())
            listEvent.firstOrNull {
                it.idEvent == event.id && it.startOrigin == (event.startTime ?: 0L)
            }?.let {
                // If no instance matches, the list keeps everything that was fetched, and the
                // first entry is opened instead.
                listEvent = arrayListOf(it)
            }
        }
        // Nothing opens when no event was found, or when the activity is not a BaseActivity.
        listEvent.firstOrNull()?.let {
            activity?.baseActivity()?.let { baseActivity ->
                val bundle = Bundle()
                bundle.putParcelable("OBJECT_EVENT", it)
                baseActivity.showScreens(bundle, ScreenName.EditEvent)
            }
        }
    }

    override fun onSelected(from: String?) {
        // A selection in one list clears the other, so at most one of header and body shows a
        // selection. Any value other than FROM_ALL_DAY, including null, clears the header.
        if (from == FROM_ALL_DAY) {
            mHourDayEventAdapter?.clearSelected()
        } else {
            mDayWeekTitleAdapter?.clearSelected()
        }
    }

    fun scrollToNsvWeekDay(scrollY: Int) {
        // If the position changes, the scroll listener from initViews fires and reports the new
        // scrollY through onScrollHour.
        binding.nsvWeekDay.scrollTo(0, scrollY)
    }

    interface ScrollCallBack {
        /**
         * Every method gets this page's mIndex as indexPager. onHaveSizeAllView receives
         * mHeightEvent and onSetHourDayTitle receives the section height.
         */
        fun onScrollHour(scrollY: Int, indexPager: Int)
        fun onSetHourDayTitle(heightHour: Float, indexPager: Int)
        fun onHaveSizeAllView(size: Int, indexPager: Int)
    }

    interface LoadMoreCallBack {
        fun onGetEvents(time: Calendar, position: Int)
    }

    /**
     * setData is re-run with the events, holidays and start time the adapters kept from the last
     * call. Before any setData call, this falls back to empty data and the current time.
     */
    fun refreshUI(widthItem: Int, heightCustomView: Int, widthItemPlus: Int) {
        mWidthItem = widthItem
        mWidthItemPlus = widthItemPlus
        this.heightCustomView = heightCustomView

        setData(
            mHourDayEventAdapter?.mData ?: arrayOf(),
            mDayWeekTitleAdapter?.mData ?: arrayOf(),
            mDayWeekTitleAdapter?.mJapanHolidayList ?: listOf(),
            mDayWeekTitleAdapter?.mStartTime ?: Calendar.getInstance(),
            isDay
        )
    }

    /**
     * At most 12 sections share the visible height. With 24 sections each gets a twelfth of the
     * space and the body scrolls, while with 8 sections each gets an eighth.
     */
    private fun getSizeHeightMinHour(sizeHourShow: Int): Int {
        return if (sizeHourShow >= 12) {
            12
        } else {
            sizeHourShow
        }
    }

    /**
     * The stored title-colour setting defaults to false, which gives white titles on coloured
     * events.
     */
    private fun isBlackTitleEven() =
        SharedPrefsImpl(requireContext()).get("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false
}
