/*
 * Binds precomputed week rows to WeekGridView cells, one cell per week. The fragment fills these
 * fields before attaching the adapter. Each bind refreshes the row's events from eventLookup, then
 * copies the settings into the holder's binding.
 */
package com.veldevex.calendar.ui.createevent.multiple_day

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.models.EventPosition
import app.pager.WeekGridView

class MonthRowAdapter : RecyclerView.Adapter<DayViewHolder>() {
	var weekRowsByPosition: HashMap<Int, WeekRowModel> = HashMap()
	var listWeekend: List<Int> = emptyList()
	var isHighlightWeekend = false
	var isHighlightToday = false
	var isHighlightHoliday = false
	var eventLookup: ((Long) -> List<EventPosition>)? = null
	var owner: MonthPageFragment? = null
	var selectedEventId: Long = 0L

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
		val weekGridView = WeekGridView(parent.context).apply {
			layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
			// Taps on the grid reach the owning MonthPageFragment.
			listener = owner
		}
		return DayViewHolder(this, weekGridView)
	}

	override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
		val pageFragment = holder.adapter
		// Positions match the 0-based week keys built in MonthPageFragment, so every position
		// below getItemCount finds a row.
		val weekRow = pageFragment.weekRowsByPosition[position]
		weekRow?.listDayInWeek?.firstOrNull()?.let { firstDayMillis ->
			weekRow.listEvent = pageFragment.eventLookup?.invoke(firstDayMillis).orEmpty()
		}
		weekRow?.let {
			holder.binding.apply {
				monthModel = it
				events = pageFragment.listWeekend
				highlightSaturday = pageFragment.isHighlightWeekend
				selectable = pageFragment.isHighlightToday
				darkText = pageFragment.isHighlightHoliday
				selectedMillis = pageFragment.selectedEventId
				selectedRow = position
			}
		}
	}

	override fun getItemCount(): Int {
		return weekRowsByPosition.size
	}
}
