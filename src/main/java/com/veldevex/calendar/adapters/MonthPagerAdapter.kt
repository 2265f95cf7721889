/*
 * Keeps a three-page window of MonthFragment pages. Page 1 shows the month monthOffset months from
 * now, and pages 0 and 2 show the months before and after it. After a swipe, shiftFragments moves
 * the cached fragments one slot and empties the slot on the far side, and getItem later refills
 * that slot using whatever monthOffset holds at that moment. Because getItemPosition returns
 * POSITION_NONE, every change makes the pager rebuild its pages, while getItem still reuses any
 * cached fragment.
 */
package com.veldevex.calendar.adapters

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.fragments.MonthFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthPagerAdapter(
    fm: FragmentManager,
    activity: FragmentActivity,
    private val japanHolidays: ArrayList<JapanHolidayEntity>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val activity: Activity = activity
    var monthOffset = 0
    var fragments = arrayOfNulls<MonthFragment>(3)

    fun shiftFragments(isSwipeRight: Boolean) {
        if (!isSwipeRight) {
            // A swipe left moves pages toward index 2 and empties slot 0, and a swipe right does
            // the reverse and empties slot 2.
            fragments[2] = fragments[1]
            fragments[1] = fragments[0]
            fragments[0] = null
        } else {
            fragments[0] = fragments[1]
            fragments[1] = fragments[2]
            fragments[2] = null
        }
        notifyDataSetChanged()
    }
    override fun getItem(position: Int): Fragment {
        if (fragments[position] == null) {
            // For example, monthOffset 5 gives months 4, 5 and 6 for positions 0, 1 and 2.
            val monthForView = 0 + monthOffset + (position - 1)
            fragments[position] = MonthFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENTS_CURRENT_MONTH", monthForView)
                    putParcelableArrayList("ARGUMENTS_JAPAN_HOLIDAY", japanHolidays)
                }
            }
        }

        return fragments[position]!!
    }

    override fun getCount(): Int = 3

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    fun getMonthTitle(position: Int): String {
        // The title uses the same offset formula as getItem, and it counts from day 15 of the
        // current month.
        val cal = Calendar.getInstance().apply { set(Calendar.DATE, 15) }
        cal.add(Calendar.MONTH, (0 + position - 1) + monthOffset)
        return SimpleDateFormat(activity.getString(R.string.year_and_month_pattern), Locale.getDefault()).format(cal.time)
    }
}
