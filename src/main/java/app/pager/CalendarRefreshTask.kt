/*
 * Refreshes a CalendarViewCustom when run, with functionName picking the kind of refresh. With 0
 * it pushes the view's item width, remainder width and height into the week pager adapter and each
 * loaded week page, makes every page reload its events from its own adapters, then sizes the time
 * section to the current page's row height. Any other value rebuilds the pager's data from the
 * view's column count, start day, weekend setting, page count and today position, then reselects
 * the page and redraws the title.
 */
package app.pager

import com.veldevex.calendar.widgets.CalendarViewCustom
import java.util.Calendar

class CalendarRefreshTask(val calendarViewCustom: CalendarViewCustom, val functionName:Int): Runnable {

    override fun run() {

        when(functionName){

            0 -> {

                calendarViewCustom.apply {

                    // Push the current sizes to the adapter and every week page, then reload their events
                    mWeekDayPagerAdapter?.let { adapter ->
                        val width = itemWidth
                        val viewHeight = this@apply.height
                        val remainder = widthRemainder
                        adapter.itemWidth = width
                        adapter.customViewHeight = viewHeight
                        adapter.remainderWidth = remainder
                        for (fragment in adapter.weekFragments) {
                            if (fragment != null) {
                                fragment.arguments_weight = width
                                fragment.arguments_pluswidth = remainder
                                fragment.viewHeight = viewHeight
                                // Missing adapters fall back to empty arrays and lists and to the
                                // current time, so a page whose adapters are not loaded is still
                                // refreshed, with no events.
                                val timedEvents = fragment.allDayAdapter?.columnEvents ?: emptyArray()
                                val dayGridAdapter = fragment.dayAdapter
                                val allDayEvents = dayGridAdapter?.rowItems ?: emptyArray()
                                val holidays = dayGridAdapter?.holidays ?: emptyList()
                                val startCalendar = dayGridAdapter?.baseDate ?: Calendar.getInstance()
                                fragment.updateEvents(timedEvents, allDayEvents, holidays, startCalendar, fragment.forceRefresh)
                            }
                        }
                    }

                    // With no adapter, or no page at mCurrentPosition, the height passed on is 0f.
                    val f: Float =
                        mWeekDayPagerAdapter?.weekFragments?.get(mCurrentPosition)?.rowHeight ?: 0f
                    updateTimeSectionHeight(f)
                }
            }

            else -> {

                calendarViewCustom.apply {

                    mWeekDayPagerAdapter?.setData(
                        mColumnsCount, startDayOfWeek,
                        mWeekend,
                        true,
                        pageCount,
                        todayPosition,
                        this@apply.height
                    )

                    notifyPageSelected();
                    updateTitle()
                }
            }

        }
    }


}
