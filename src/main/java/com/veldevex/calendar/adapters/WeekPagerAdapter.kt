/*
 * Pages through periods of dayCount days, creating one CalendarDayFragment per page whose start is
 * given in days relative to baseIndex. setData must run before the pager asks for pages, because
 * it sets the page count, cell widths and weekend and allocates the lateinit fragment cache.
 * Scroll and height events from the fragments arrive here through heightListener and are forwarded
 * unchanged to scrollListener.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldevex.calendar.common.getWeekStartMillis
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import com.veldevex.calendar.ui.fragments.PageScrollListener
import com.veldevex.calendar.ui.fragments.ScreenMarker
import app.calendar.util.CalendarUtils
import java.util.Calendar

class  WeekPagerAdapter(
    fm: FragmentManager,
    behavior: Int
) : FragmentStatePagerAdapter(fm, behavior), PageScrollListener {
    var pageCount = 0
    var startYear = 0
    var dayCount = 0
    var itemWidth = 0
    var remainderWidth = 0
    lateinit var weekend: ArrayList<Int>
    /**
     * This is a sparse cache sized to pageCount, holding only pages near the last one requested.
     */
    lateinit var weekFragments: Array<CalendarDayFragment?>
    var scrollListener: PageScrollListener? = null
    var customViewHeight = 0
    var context: Context? = null
    var eventCallback: ScreenMarker? = null
    var baseIndex = 0
    var canScroll: Boolean = false

    var isLoaded = false

    override fun onItemMoved(height: Int, offset: Int) {
        scrollListener?.onItemMoved(height, offset)
    }

    override fun onItemRangeChanged(offset: Int, height: Int) {
        scrollListener?.onItemRangeChanged(offset, height)
    }

    override fun onSlideOffset(offset: Float, scrollY: Int) {
        scrollListener?.onSlideOffset(offset, scrollY)
    }

    override fun getItem(position: Int): Fragment {
        // The index is relative to baseIndex. For example, baseIndex 500, position 502 and
        // dayCount 7 give a start offset of 14 days.
        val index = position - baseIndex

        // Cache and return fragment at this position
        if (weekFragments[position] == null) {
            weekFragments[position] = CalendarDayFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENTS_START_TIME", index * dayCount)
                    putInt("ARGUMENTS_WIDTH_ITEM", itemWidth)
                    putInt("ARGUMENTS_INDEX", position)
                    putInt("ARGUMENTS_WIDTH_PLUS", remainderWidth)
                    putInt("ARGUMENTS_SCROLL_Y", 0)
                    putInt("ARGUMENTS_IS_COUNT_DAY_SHOW", dayCount)
                    putIntegerArrayList("ARGUMENTS_WEEKEND", weekend)
                    putBoolean("ARGUMENTS_CAN_SCROLL", canScroll)
                    putInt("ARGUMENTS_HEIGHT_CUSTOM_VIEW", customViewHeight)
                }
                heightListener = this@WeekPagerAdapter
                callback = eventCallback
            }
        } else {
            // Listeners are reassigned on cached fragments because they live on the fragment
            // instance rather than in its arguments, and eventCallback may have changed since the
            // fragment was created.
            weekFragments[position]!!.apply {
                heightListener = this@WeekPagerAdapter
                callback = eventCallback
            }
        }
        // Drop cached fragments three pages away
        weekFragments.getOrNull(position - 3)?.let { weekFragments[position - 3] = null }
        weekFragments.getOrNull(position + 3)?.let {
            if (position + 3 < pageCount) weekFragments[position + 3] = null
        }

        return weekFragments[position]!!
    }

    override fun getCount(): Int {
        return pageCount
    }

    /**
     * Gives the first day of a page: the period start that getWeekStartMillis computes for now,
     * moved by (position - baseIndex) * dayCount days.
     */
    fun getPageDate(position:Int): Calendar {
        val idx = position - baseIndex

        val current = Calendar.getInstance().timeInMillis
        val weekStart = getWeekStartMillis(startYear, dayCount, current)
        val c = CalendarUtils.calendarFromMillis(weekStart).apply {
            add(Calendar.DATE, idx * dayCount)
        }
        return c
    }

    override fun getItemPosition(item: Any): Int = POSITION_NONE

   fun setData(dayCount: Int, startYear: Int, weekend: ArrayList<Int>, canScroll: Boolean,pageCount:Int,baseIndex:Int, viewHeight: Int) {
       this.baseIndex = baseIndex
       customViewHeight = viewHeight
       this.pageCount = pageCount
        context?.let {
            val selectCalendar = (context as? MainActivity)?.selectedCalendar
            if (selectCalendar != null) {
                val today = Calendar.getInstance()
                val idxBase = (selectCalendar.timeInMillis - today.timeInMillis) / (1000 * 60 * 60 * 24)
            }
        }

        this.canScroll = canScroll
        this.weekend = weekend
        this.startYear = startYear
        // The total width is rebuilt from the old dayCount before that value is replaced, then
        // split again. For example, old values 7, 100 and 3 give 703, and a new dayCount of 3
        // gives itemWidth 234 and remainderWidth 1. dayCount must be non-zero.
        val datePage = this.dayCount * itemWidth + remainderWidth
        this.dayCount = dayCount
        itemWidth = datePage / dayCount
        remainderWidth = datePage - dayCount * itemWidth
        // Reallocating the cache drops every cached fragment, and together with POSITION_NONE the
        // notify call makes the pager rebuild all pages.
        weekFragments = arrayOfNulls<CalendarDayFragment>(pageCount)

       // Reload again
       notifyDataSetChanged()
    }
}
