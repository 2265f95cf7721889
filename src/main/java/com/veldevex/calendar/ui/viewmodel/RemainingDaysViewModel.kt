/*
 * Counts the whole service intervals between a reference week start and the clicked day, never
 * returning a negative count.
 */
package com.veldevex.calendar.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.common.getWeekStartMillis
import com.veldevex.calendar.common.resetToReferenceDate
import java.util.Calendar

class RemainingDaysViewModel : ViewModel() {

	companion object {
		fun calculateRemainingDays(
			year: Int,
			serviceDay: Int,
			clickedDayCalendar: Calendar
		): Int {
			// -1 means there is no interval, so the count is 0.
			if (serviceDay == -1) return 0

			val referenceDate = Calendar.getInstance()
			referenceDate.resetToReferenceDate()

			val firstWeekStartMillis = getWeekStartMillis(year, serviceDay, referenceDate.timeInMillis)
			val daysBetween = CalendarUtils.daysBetween(firstWeekStartMillis, clickedDayCalendar.timeInMillis)


			// Integer division drops the remainder: 20 days with serviceDay 7 gives 2.
			val weeksBetween = daysBetween / serviceDay
			return maxOf(0, weeksBetween)
		}
	}

}
