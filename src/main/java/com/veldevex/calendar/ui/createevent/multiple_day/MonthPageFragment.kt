/*
 * Shows one month of the multiple-day picker as a column of week rows and lets the user toggle
 * single days. onCreateView builds a bare RecyclerView. onViewCreated fills it with week rows
 * built from the month index argument and the parent fragment's settings. The parent
 * MultipleDayFragment's paintEvent map, read here by each week's first-day millis, is shared
 * state. toggleDaySelection edits that map and emits on updateFlow, and the collector started in
 * onViewCreated then rebinds the rows.
 */
package com.veldevex.calendar.ui.createevent.multiple_day

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.models.EventPosition
import app.calendar.util.CalendarUtils
import calendar.util.CalendarUtils.Companion.moveToStartOfWeek
import app.listeners.DeferredAction
import com.veldevex.calendar.ui.SettingFragment
import com.veldevex.calendar.ui.tablet.event.MultipleDayFragment
import java.util.Calendar
import kotlinx.coroutines.launch

class MonthPageFragment : SettingFragment() {
	/**
	 * Number of months after the base month, read from the arguments in onCreateView; null leaves
	 * the base month.
	 */
	private var monthIndex: Int? = null
	var recyclerView: RecyclerView? = null
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * False while a tap is being handled; toggleDaySelection ignores taps until something sets it
	 * back to true.
	 */
	var canClick = true

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		monthIndex = arguments?.getInt("KEY_EXTRA_INDEX_MONTH")
		context?.let { recyclerView = RecyclerView(it, null) }
		recyclerView?.apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			itemAnimator = null
			overScrollMode = View.OVER_SCROLL_NEVER
		}
		return recyclerView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val createFragment = parentFragment as? MultipleDayFragment
		// Falls back to Sunday when the page is not hosted in a MultipleDayFragment.
		val startDay = createFragment?.startDayOfWeek ?: Calendar.SUNDAY
		val weekRowsByPosition = HashMap<Int, WeekRowModel>()
		val calendar = Calendar.getInstance().apply {
			CalendarUtils.clearTime(this)
			set(Calendar.YEAR, 2000)
			set(Calendar.MONTH, 0)
			set(Calendar.DAY_OF_MONTH, 1)
			// The argument offsets from a fixed first of January, so an index of 13 lands on the
			// first of February in the following year.
			monthIndex?.let { add(Calendar.MONTH, it) }
		}
		// The month number (0 to 11) is read before moving back to the week start, because that
		// move may land in the previous month.
		val monthIndex = calendar.get(Calendar.MONTH)
		moveToStartOfWeek(calendar, startDay)
		var week = 0
		// One row per week, until a week runs into the next month
		do {
			val weekCalendar = Calendar.getInstance().apply { timeInMillis = calendar.timeInMillis }
			val listDayInWeek = ArrayList<Long>()
			for (j in 0 until 7) {
				listDayInWeek.add(weekCalendar.timeInMillis)
				weekCalendar.add(Calendar.DATE, 1)
			}
			val listEvent = createFragment?.paintEvent?.get(calendar.timeInMillis).orEmpty()
			weekRowsByPosition[week] = WeekRowModel(monthIndex, listDayInWeek, listEvent)
			// weekCalendar now sits on the day after this row, and if that day is in another month
			// this row was the last. Example: a 28-day month starting on the first weekday gives
			// four rows, since the day after row four is already next month.
			val isEndMonth = weekCalendar[Calendar.MONTH] != monthIndex
			calendar.add(Calendar.WEEK_OF_MONTH, 1)
			week++
		} while (!isEndMonth)
		// A horizontal grid with one span per row stacks all week rows in a single column that
		// fills the page.
		recyclerView?.layoutManager = GridLayoutManager(requireContext(), weekRowsByPosition.size, RecyclerView.HORIZONTAL, false)
		val adapter = MonthRowAdapter().apply {
			this.weekRowsByPosition = weekRowsByPosition
			this.listWeekend = createFragment?.weekEnds ?: emptyList()
			this.isHighlightWeekend = createFragment?.isDarkTheme == true
			this.isHighlightToday = createFragment?.labelAsTitle == true
			this.isHighlightHoliday = createFragment?.isBlackTitleEvent == true
			this.owner = this@MonthPageFragment
			// Reads the parent's map at bind time, so rows show edits made after this page was
			// built.
			eventLookup = { millis -> (parentFragment as? MultipleDayFragment)?.paintEvent?.get(millis).orEmpty() }
		}
		recyclerView?.adapter = adapter
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection stops while the view is below STARTED and restarts when it returns.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				(parentFragment as? MultipleDayFragment)?.updateFlow?.collect { adapter.notifyDataSetChanged() }
			}
		}
	}

	// Adds the edited event on the tapped day, or removes it when it is already there
	fun toggleDaySelection(selectedRow: Int, millis: Long?, day: Int, selectedEventId: Long?) {
		val createFragment = parentFragment as? MultipleDayFragment
		// The tap is ignored while another one is pending, and when selectedEventId equals the
		// parent's dayStartMillis.
		if (!canClick || selectedEventId == createFragment?.dayStartMillis) return
		recyclerView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
		canClick = false
		val listEvent = createFragment?.paintEvent?.get(millis)
		// Only the start column is matched, so an event is found only if it starts on the tapped
		// day.
		val deletedEvent = listEvent?.find { it.startColumn == day }
		createFragment?.eventItem?.let { baseEvent ->
			val event = baseEvent.copy(startColumn = day, endColumn = day + 1)
			event.color = createFragment.withAlpha(event.color)
			val listMillisAdd = createFragment.daysAdded
			// There are three cases: with no list for this week a new one is created, an event
			// already in the column is removed, and otherwise the event is added. Example: columns
			// [1, 4] with a tap on day 2 give [1, 2, 4], while a tap on day 4 removes that entry.
			if (listEvent == null) {
				millis?.let { createFragment.paintEvent[it] = arrayListOf(event) }
				selectedEventId?.let(listMillisAdd::add)
			} else if (deletedEvent != null) {
				listMillisAdd.remove(selectedEventId)
				listEvent.remove(deletedEvent)
			} else {
				listEvent.add(event)
				if (listEvent.size > 1) listEvent.sortBy { it.startColumn }
				selectedEventId?.let(listMillisAdd::add)
			}
		}
		// The adapter reads this on the next bind, which the emit below triggers.
		selectedEventId?.let { (recyclerView?.adapter as? MonthRowAdapter)?.selectedEventId = it }
		viewLifecycleOwner.lifecycleScope.launch {
			// emit may suspend, so it runs in a coroutine; the collector from onViewCreated then
			// rebinds every row.
			createFragment?.updateFlow?.emit(Unit)
		}
		handler.postDelayed(DeferredAction(this, selectedRow, 8), 150L)
	}
}
