/*
 * Supplies 960 month pages, each a MonthOfMultipleDayPager built from its position, with only the
 * visible page resumed.
 */
package com.veldevex.calendar.ui.createevent.multiple_day

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MonthOfMultipleDayAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = MonthOfMultipleDayPager.getInstance(position)

    override fun getCount(): Int = 960

}
