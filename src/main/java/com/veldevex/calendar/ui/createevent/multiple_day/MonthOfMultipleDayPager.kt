/*
 * Shows one month as a grid of week rows and lets the user tap days to toggle one-day events
 * stored in the parent MultipleDayFragment. onViewCreated builds the rows with getDayOfMonthMap,
 * using the parent's start day of week and its per-week events, and passes them to a
 * MonthRowAdapter. onClick changes the parent's eventPerWeekMap and listDateAdded, then emits on
 * the parent's onNowDateAdded flow. Each pager collecting that flow, this one included, then
 * redraws its adapter. A flag reset by a main-thread Handler after 150 ms ignores taps that come
 * too quickly.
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
import com.veldevex.calendar.ui.BaseFragment
import com.veldevex.calendar.ui.tablet.event.MultipleDayFragment
import com.veldevex.calendar.utils.app.applyStartDayOfWeek
import com.veldevex.calendar.utils.app.clearTime
import com.veldevex.calendar.widgets.MonthRow
import java.util.Calendar
import kotlinx.coroutines.launch

class MonthOfMultipleDayPager : BaseFragment(), MonthRow.MonthRowListener {

    companion object {
        private const val KEY_EXTRA_INDEX_MONTH = "KEY_EXTRA_INDEX_MONTH"

        /**
         * The month offset is stored in the arguments Bundle, so it is still there when the
         * fragment is recreated; onCreateView reads it back.
         */
        fun getInstance(index: Int): MonthOfMultipleDayPager {
            val fragment = MonthOfMultipleDayPager()
            val bundle = Bundle()
            bundle.putInt(KEY_EXTRA_INDEX_MONTH, index)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var index: Int? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Cleared by each accepted click and set again by the delayed runnable in onClick.
     */
    private var isMonthRowClickEnable = true
    private val handleClickMonthRow = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without arguments, index stays null and getDayOfMonthMap falls back to January 2000.
        index = arguments?.getInt(KEY_EXTRA_INDEX_MONTH)

        // With no context, recyclerView stays null and onCreateView returns null.
        context?.let { recyclerView = RecyclerView(it) }
        recyclerView?.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // With no animator, the later notifyDataSetChanged and notifyItemChanged calls redraw
            // without animation.
            itemAnimator = null
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dayOfMonthMap = getDayOfMonthMap()
        // In horizontal orientation the span count is the number of rows, so each week gets one
        // row across the height.
        recyclerView?.layoutManager =
            GridLayoutManager(requireContext(), dayOfMonthMap.size, RecyclerView.HORIZONTAL, false)
        val adapter = MonthRowAdapter()
        val monthParent = (parentFragment as? MultipleDayFragment)
        val listWeekend = monthParent?.listWeekend ?: listOf()

        adapter.setData(
            dayOfMonthMap, listWeekend,
            monthParent?.isShowJapanHolidayAndRokuyoDay == true,
            monthParent?.isLabelSettingAll == true,
            monthParent?.isBlackTitleText == true
        )

        adapter.listener = this
        // The lambda reads the parent's map on every call, so rows pick up later changes made by
        // onClick.
        adapter.getEventOfWeek = {
            (parentFragment as? MultipleDayFragment)?.eventPerWeekMap?.get(it) ?: mutableListOf()
        }
        recyclerView?.adapter = adapter

        // Refresh the rows whenever the parent reports a date was added or removed
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and starts again when it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                (parentFragment as? MultipleDayFragment)?.onNowDateAdded?.collect {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Builds the week rows of the month at `index` months after January 2000
    private fun getDayOfMonthMap(): HashMap<Int, MonthRowAdapter.WeekRowModel> {
        val outputMap: HashMap<Int, MonthRowAdapter.WeekRowModel> = hashMapOf()
        val monthParent = (parentFragment as? MultipleDayFragment)
        val startDayOfWeek = monthParent?.startDayOfWeek ?: Calendar.SUNDAY
        val cal = Calendar.getInstance()
        cal.clearTime()
        // After clearTime this is midnight on the 1st; for example, index 5 gives June 1, 2000,
        // and currentMonth becomes JUNE.
        cal.set(2000, Calendar.JANUARY, 1)
        index?.let { cal.add(Calendar.MONTH, it) }
        val currentMonth = cal.get(Calendar.MONTH)

        // From here on, cal is the first day of the first week shown.
        cal.applyStartDayOfWeek(startDayOfWeek)
        var weekOfMonthIndex = 0
        // Each pass records 7 consecutive days. It stops once the day after the week falls in
        // another month, so the week that holds the month's last day is always the final row.
        while (true) {
            val tempCalender = Calendar.getInstance()
            tempCalender.timeInMillis = cal.timeInMillis
            val listTimeInMillis = mutableListOf<Long>()
            for (day in 0 until 7) {
                listTimeInMillis.add(tempCalender.timeInMillis)
                tempCalender.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Events are keyed by the week's first-day millis, the same key onClick gets as
            // dayStartWeek.
            val event = monthParent?.eventPerWeekMap?.get(cal.timeInMillis) ?: mutableListOf()

            outputMap[weekOfMonthIndex] = MonthRowAdapter.WeekRowModel(
                currentMonth,
                listTimeInMillis,
                event
            )

            if (tempCalender.get(Calendar.MONTH) != currentMonth) break
            // Moves cal ahead by seven days to the start of the next week.
            cal.add(Calendar.WEEK_OF_MONTH, 1)
            weekOfMonthIndex++
        }
        return outputMap
    }

    override fun onClick(
        indexMonthRow: Int,
        dayStartWeek: Long?,
        dayOfMonthRowIndex: Int,
        timeInMillisDay: Long?
    ) {
        val fragmentMultiDay = (parentFragment as? MultipleDayFragment)
        // Taps are ignored while throttled, and also on the parent's dateHasEventDefault day, so
        // that day cannot be toggled.
        if (!isMonthRowClickEnable || timeInMillisDay == fragmentMultiDay?.dateHasEventDefault) {
            return
        }

        recyclerView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        isMonthRowClickEnable = false

        var eventOfWeek = fragmentMultiDay?.eventPerWeekMap?.get(dayStartWeek)
        // This is the existing event starting in the tapped column, if there is one; it decides
        // whether the tap removes or adds.
        val eventOfWeekClick = eventOfWeek?.firstOrNull { it.startColumn == dayOfMonthRowIndex }

        // Toggle the clicked day: add a one-day event, or remove the existing one
        fragmentMultiDay?.eventPositionDefault?.copy(
            startColumn = dayOfMonthRowIndex,
            endColumn = dayOfMonthRowIndex + 1
        )?.apply {
            // Only the copy gets the adjusted color; eventPositionDefault is left unchanged.
            color = fragmentMultiDay.manipulateColor(color)
        }?.let {
            // There are three cases: the week has no list, so a new one is created; an event sits
            // in this column, so it and its date are removed; otherwise the event is added and the
            // list is sorted by startColumn.
            if (eventOfWeek == null) {
                eventOfWeek = arrayListOf(it)
                timeInMillisDay?.let { dateAdded ->
                    fragmentMultiDay.listDateAdded.add(dateAdded)
                }
            } else {
                eventOfWeekClick?.also { position ->
                    fragmentMultiDay.listDateAdded.remove(timeInMillisDay)
                    eventOfWeek?.remove(position)
                } ?: eventOfWeek?.apply {
                    add(it)
                    if (size > 1) {
                        sortBy {
                            it.startColumn
                        }
                    }
                    timeInMillisDay?.let { dateAdded ->
                        fragmentMultiDay.listDateAdded.add(dateAdded)
                    }
                }
            }
            // Writes the list back, which is what stores a newly created list under its week key.
            @Suppress("UNCHECKED_CAST")
            (fragmentMultiDay.eventPerWeekMap as MutableMap<Long?, ArrayList<EventPosition>?>)[dayStartWeek] =
                eventOfWeek
        }

        // Highlights the tapped day until the delayed runnable sets dateSelected back to 0.
        timeInMillisDay?.let {
            (recyclerView?.adapter as? MonthRowAdapter)?.dateSelected = timeInMillisDay
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Signals the collectors registered in onViewCreated to redraw their rows.
            fragmentMultiDay?.onNowDateAdded?.emit("")
        }

        // After 150 ms, clicks are allowed again, the highlight is cleared, and only the tapped
        // row is redrawn.
        handleClickMonthRow.postDelayed({
            isMonthRowClickEnable = true
            (recyclerView?.adapter as? MonthRowAdapter)?.dateSelected = 0L
            recyclerView?.adapter?.notifyItemChanged(indexMonthRow)
        }, 150)
    }

    /**
     * Double clicks have no effect in this pager.
     */
    override fun onDoubleClick(
        dayStartWeek: Long?,
        dayOfMonthRowIndex: Int,
        timeInMillisDay: Long?
    ) {
    }

    /**
     * Long clicks have no effect in this pager.
     */
    override fun onLongClick(
        dayStartWeek: Long?,
        dayOfMonthRowIndex: Int,
        timeInMillisDay: Long?
    ) {
    }
}
