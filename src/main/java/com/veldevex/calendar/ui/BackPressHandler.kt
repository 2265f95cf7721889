/*
 * Chooses what a back press does from the fragment in slot 0 of the activity's fragments. If the
 * current month page or the month calendar has a panel to close, it closes that panel; otherwise,
 * and for any other fragment type, the activity finishes.
 */
package com.veldevex.calendar.ui

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.fragments.MonthCalendarFragment
import com.veldevex.calendar.ui.fragments.MonthFragment
import com.veldevex.calendar.widgets.CustomViewPager

class BackPressHandler(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        when (val fragment = activity.fragments[0]) {
            is CalendarFragment -> {
                val currentFragment: Fragment? = fragment.pagerAdapter?.getItem(fragment.viewPager.currentItem)
                val monthFragment = currentFragment as? MonthFragment

                if (monthFragment != null && monthFragment.needsRefresh) {
                    monthFragment.hideDetailPanel()
                } else {
                    activity.finish()
                }
            }
            is MonthCalendarFragment -> {
                val monthBinding = fragment.binding
                // The panel counts as open while vDetailEvent is shifted away from translationY
                // 0f; a null binding also finishes the activity.
                if (monthBinding != null && monthBinding.vDetailEvent.translationY != 0f) {
                    fragment.hideEventPanel()
                } else {
                    activity.finish()
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
