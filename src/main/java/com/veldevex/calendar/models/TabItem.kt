/*
 * Lists the navigation tabs, each with a title string, a normal icon and a selected-state icon.
 */
package com.veldevex.calendar.models

import com.veldevex.calendar.R

enum class TabItem(val title: Int, val icon: Int, val iconSelected: Int) {
    /**
     * TODAY and CREATE use the same drawable for both states, so they look the same when selected.
     */
    TODAY(R.string.CM01TodayButtonTitle, R.drawable.ic_nav_today, R.drawable.ic_nav_today),
    MONTH(R.string.monthTabBarTitle, R.drawable.ic_nav_month, R.drawable.ic_nav_month_selected),
    WEEK(R.string.weekTabBarTitle, R.drawable.ic_nav_week, R.drawable.ic_nav_week_selected),
    DAY(R.string.dayTabBarTitle, R.drawable.ic_nav_day, R.drawable.ic_nav_day_selected),
    CREATE(R.string.CI01NewEventTitle, R.drawable.ic_nav_create, R.drawable.ic_nav_create)
}
