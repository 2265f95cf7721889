/*
 * Receives the holiday list, installs a month pager adapter built from it and starts on the middle
 * page. If the host holds a widget date, the pager moves to that month and the date is cleared so
 * it applies only once.
 */
package com.veldevex.calendar.ui.fragments

import androidx.fragment.app.FragmentActivity
import com.veldevex.calendar.adapters.MonthPagerAdapter
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.ui.MainActivity
import java.util.Calendar

class ViewPagerSetupLambda(
    private val owner: CalendarFragment,
    private val host: FragmentActivity
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val args = value as List<JapanHolidayEntity>
        val fragmentManager = owner.childFragmentManager
        owner.pagerAdapter = MonthPagerAdapter(fragmentManager, host, ArrayList(args))
        owner.viewPager.offscreenPageLimit = 3
        owner.viewPager.adapter = owner.pagerAdapter
        owner.viewPager.currentItem = 1

        // The host must be a MainActivity, or this cast throws.
        val activity = host as MainActivity
        val widgetDate = activity.widgetCalendar
        widgetDate?.let {
            val currentDate = Calendar.getInstance()
            // This is the distance in whole months. For example, one year ahead with widget MONTH
            // 1 and current MONTH 10 gives 12 + 1 - 10 = 3.
            val monthDiff =
                (widgetDate[Calendar.YEAR] - currentDate[Calendar.YEAR]) * 12 + widgetDate[Calendar.MONTH] - currentDate[Calendar.MONTH]
            owner.pagerAdapter?.let {
                it.monthOffset = monthDiff
                it.fragments = arrayOfNulls(3)
                it.notifyDataSetChanged()
            }
            activity.widgetCalendar = null
        }
        owner.contentBinding.noteText.text = owner.pagerAdapter?.getMonthTitle(1)
    }
}
