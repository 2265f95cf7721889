/*
 * Backs a week or day view pager: each page is a WeekDayPagerFragment showing mColumnCount days,
 * and its offset is counted from the page index of today. Fragments are created lazily in getItem
 * and kept in mFragments, which only holds pages near the one most recently requested. setData and
 * refreshUI reach the fragments through that array, so they affect only pages still cached.
 * refresh rebuilds the array and calls notifyDataSetChanged, and getItemPosition makes the pager
 * recreate every page. Scroll and size events from the fragments pass through this adapter to
 * mCallbackScroll.
 */
package com.veldevex.calendar.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.getStartDayOfWeek
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.models.WeekEvent
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.WeekDayPagerFragment
import com.veldevex.calendar.ui.fragments.WeekDayPagerFragment.LoadMoreCallBack
import com.veldevex.calendar.ui.fragments.WeekDayPagerFragment.ScrollCallBack
import com.veldevex.calendar.utils.app.startCalendar

import java.util.Calendar

class WeekDayPagerAdapter(
    context: Context, fm: FragmentManager,
    widthEvent: Int,
    widthPlus: Int,
    columnCount: Int,
    startDay: Int,
    weekend: ArrayList<Int>,
    callback: IVPagerCallback,
    _maxWeekDay: Int, _currentIndexToday: Int

) :
    FragmentStatePagerAdapter(fm), ScrollCallBack {
    /**
     * Only exposes the pager's current page index, and is kept as mPagerCallback.
     */
    interface IVPagerCallback {
        val currentItem: Int
    }

    var mContext: Context

    var mColumnCount = 0
    private var mStartDayOfWeek = 0
    /**
     * One slot per page, sized by maxWeekDay; null means the page is not cached here.
     */
    private var mFragments: Array<WeekDayPagerFragment?>
    /**
     * Page count returned by getCount.
     */
    private var maxWeekDay = 0
    /**
     * Page index whose offset is zero, the page that holds today.
     */
    private var currentIndexToday = 0
    var mCanScroll = false
    /**
     * Set in init and cleared by the first setData that reaches a cached fragment.
     */
    var mFirstTime = false
    var mWidthItem = 0
    var mWithItemPlus = 0

    var mCurrentScrollY = 0

    /**
     * Passed unchanged to each new fragment.
     */
    var mWeekend: ArrayList<Int>

    var mLoadMoreCallBack: LoadMoreCallBack? = null

    fun setLoadMoreCallBack(callback: LoadMoreCallBack?) {
        mLoadMoreCallBack = callback
    }


    var mCurrentTime = 0

    var mCallbackScroll: ScrollCallBack? = null
    var mPagerCallback: IVPagerCallback?

    fun setCallBackScroll(callback: ScrollCallBack) {
        mCallbackScroll = callback
    }

    fun addCurrentTime(periodDays: Int) {
        mCurrentTime += periodDays
    }

    /**
     * Ignores fromStart; new fragments get this flag in getItem until refresh sets it again.
     */
    fun loadMore(fromStart: Boolean = false) {
        mCanScroll = false
    }

    private var heightCustomView = 0

    /**
     * The day offset is (position - currentIndexToday) * mColumnCount, so with today at page 500
     * and 7 columns, page 502 starts 14 days ahead and page 499 starts 7 days back.
     */
    override fun getItem(position: Int): Fragment {
        val daySpace = position - currentIndexToday
        if (mFragments[position] == null) {
            val currentTime = daySpace * mColumnCount
            val fragment: WeekDayPagerFragment = WeekDayPagerFragment.newInstance(
                currentTime,
                mWidthItem,
                mWithItemPlus,
                position,
                mCurrentScrollY,
                mColumnCount,
                mWeekend,
                mCanScroll,
                heightCustomView
            )
            // Callbacks are set again on a cached fragment too, so it reports to the current
            // load-more listener.
            fragment.setCallBack(this, mLoadMoreCallBack)

            mFragments[position] = fragment

        } else {
            mFragments[position]!!.setCallBack(this, mLoadMoreCallBack)
        }
        // Drop fragments that are far from the current page
        if (position - 3 >= 0) {
            mFragments[position - 3] = null
        }
        if (position + 3 < count) {
            mFragments[position + 3] = null

        }
        // Safe to unwrap, as this slot was filled above and the cleared slots are never this
        // position.
        return mFragments[position]!!
    }

    override fun getCount(): Int {
        return maxWeekDay
    }

    fun refresh(
        mode: Int,
        startDayOfWeek: Int,
        weekend: ArrayList<Int>,
        canScroll: Boolean = true,
        _maxWeekDay: Int,
        _currentIndexToday: Int,
        _heightCustomView: Int
    ) {
        // These must be set before mFragments is rebuilt below, which sizes it from maxWeekDay.
        currentIndexToday = _currentIndexToday
        heightCustomView = _heightCustomView
        maxWeekDay = _maxWeekDay
        var start: Calendar? = null

        (mContext as? MainActivity)?.let { home ->
            home.selectedCalendar?.let { monthCalendarSelected ->

                start = Calendar.getInstance()
                // Only runs when the context is MainActivity and it has a selected calendar; a
                // positive result is increased by one.
                mCurrentTime = Utils.getDaySpace(start!!, monthCalendarSelected)
                if (mCurrentTime > 0) {
                    mCurrentTime++
                }
            }
        }

        mCanScroll = canScroll
        mWeekend = weekend

        mStartDayOfWeek = startDayOfWeek

        // Keep the total width and split it over the new column count
        val oldWidth = mColumnCount * mWidthItem + mWithItemPlus

        mColumnCount = mode

        // The width stays the same; for example 7 columns of 100 plus 3 is 703, so 3 columns get
        // 234 each and 703 - 702 = 1 goes to mWithItemPlus.
        mWidthItem = oldWidth / mode
        mWithItemPlus = oldWidth - mWidthItem * mode
        // Every cached fragment is dropped, so getItem builds each page again with the new
        // columns, widths and flags.
        mFragments = arrayOfNulls<WeekDayPagerFragment?>(maxWeekDay)
        notifyDataSetChanged()
    }

    fun setData(
        dataSorted: Array<ArrayList<WeekEvent>>,
        dataAllDay: Array<ArrayList<WeekEvent>?>,
        listJapanHoliday: List<JapanHolidayEntity>?,
        startTime: Calendar,
        position: Int,
        isDay: Boolean
    ) {
        // Data for an uncached or out-of-range page is dropped, not stored for later.
        if (position >= 0 && position < mFragments.size) {
            val fragment = mFragments[position]
            if (fragment != null) {
                fragment.setData(
                    dataSorted,
                    dataAllDay,
                    listJapanHoliday,
                    startTime,
                    isDay,
                )
                // Only the first delivery after construction asks a fragment to scroll to the
                // current hour.
                if (mFirstTime) {
                    fragment.mCanScrollToCurrentHour = true
                }
                mFirstTime = false
            }
        }

    }

    init {
        maxWeekDay = _maxWeekDay
        currentIndexToday = _currentIndexToday
        mContext = context
        mColumnCount = 7
        // Allocated here because mFragments has no initializer.
        mFragments = arrayOfNulls<WeekDayPagerFragment?>(maxWeekDay)
        mCanScroll = true
        mFirstTime = true

        mContext = context
        mWidthItem = widthEvent
        mWithItemPlus = widthPlus
        // Replaces the default of 7 set above.
        mColumnCount = columnCount
        mPagerCallback = callback
        mStartDayOfWeek = startDay
        mWeekend = weekend

    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes notifyDataSetChanged remove and recreate every page instead of keeping old
        // fragments.
        return POSITION_NONE
    }

    override fun onHaveSizeAllView(size: Int, indexPager: Int) {
        mCallbackScroll?.onHaveSizeAllView(size, indexPager)
    }

    override fun onSetHourDayTitle(heightHour: Float, indexPager: Int) {
        mCallbackScroll?.onSetHourDayTitle(heightHour,indexPager )
    }

    override fun onScrollHour(scrollY: Int, indexPager: Int) {
        mCallbackScroll?.onScrollHour(scrollY, indexPager)
    }

    /**
     * Moves forward or back from the start of the current week by (pos - currentIndexToday) *
     * mColumnCount days, the same offset getItem gives each fragment.
     */
    fun getCurrentTimeAsString(pos: Int): Calendar {
        val position = pos - currentIndexToday
        val currentWeek = Calendar.getInstance().timeInMillis
        val startTimeWeek =
            currentWeek.getStartDayOfWeek(mStartDayOfWeek, mColumnCount)
        val calendar = startTimeWeek.startCalendar()
        calendar.add(Calendar.DATE, (position) * mColumnCount)
        return calendar
    }

    fun getHeightEventAllDay(currentPage: Int): Int? {
        // Null when that page is not cached.
        return mFragments[currentPage]?.mHeightEvent

    }

    fun getHeightHour(currentPage: Int): Float {
        return mFragments[currentPage]?.heightHour ?: 0f
    }

    fun getListFragments(): Array<WeekDayPagerFragment?> {
        return mFragments
    }

    /**
     * The values are stored for fragments built later and pushed to those still cached.
     */
    fun refreshUI(wItem: Int, hCustomView: Int, wItemPlus: Int) {
        mWidthItem = wItem
        this.heightCustomView = hCustomView
        mWithItemPlus = wItemPlus
        for (item in mFragments) {
            item?.refreshUI(wItem, hCustomView, wItemPlus)
        }
    }

}
