package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityWeekDayBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatDayAdapter
import app.calendar.model.WeekDaySelection
import calendar.util.CalendarUtils
import java.util.ArrayList

/**
 * Fragment for selecting weekdays when creating an event with weekly repeat
 * pattern.
 *
 * This fragment allows users to select one or more of the 7 days of the week
 * for event recurrence.
 *
 * @see WeekDaySelection for the data structure tracking selected days
 * @see RepeatDayAdapter for the RecyclerView adapter
 */
class WeekDayFragment : BaseCalendarFragment(R.layout.activity_week_day) {

    /**
     * Set in onViewCreated; onDestroy reads it, so destroying before the view exists throws.
     */
    lateinit var mWeekDayAdapter: RepeatDayAdapter
    private val weekDay = WeekDaySelection()

    val binding: ActivityWeekDayBinding by viewBinding(ActivityWeekDayBinding::bind)

    companion object {}

    override fun onDestroy() {
        // Pass selected weekdays back to parent fragment
        val bundle = Bundle()
        // Turns the seven flags into day indices, e.g. [false, true, false, true, false, false,
        // false] becomes [1, 3].
        val selectedItems = mWeekDayAdapter.checked
            .mapIndexedNotNull { index, checked -> if (checked) index else null }
        // putIntegerArrayList needs an ArrayList, and mapIndexedNotNull returns a plain List.
        weekDay.days = ArrayList(selectedItems)
        // Same key as the argument read in onViewCreated, so the result round-trips.
        bundle.putIntegerArrayList("REPEAT_WEEKLY_WEEKEND_EXTRAS", weekDay.days)
        CalendarUtils.setFragmentResult(this, "KEY_LISTEN_WEEK_DAY_FRAGMENT", bundle)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Set title
        (binding.layoutTitle.tvTitleCommon as TextView).text = getString(R.string.weekly)

        // Load previously saved selections
        arguments?.let {
            val items = it.getIntegerArrayList("REPEAT_WEEKLY_WEEKEND_EXTRAS")
            if (items != null) {
                // Without the argument, days keeps whatever WeekDaySelection starts with.
                weekDay.days = items
            }
        }

        // Setup adapter with initial checked states
        mWeekDayAdapter = RepeatDayAdapter().apply {
            context = requireContext()
            repeatConfig = weekDay
            checked = arrayListOf<Boolean>().apply {
                // One flag per index 0..6; a saved value outside that range gets no flag and is
                // dropped when onDestroy rebuilds days from the flags.
                for (count in 0..6) {
                    add(weekDay.days.contains(count))
                }
            }
        }
        binding.rvListWeekday.adapter = mWeekDayAdapter
    }

    /**
     * Apply theme colors to UI components
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.llContent.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.topDivider.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.rvListWeekday.setBackgroundColor(themeColors.commonColor.backgroundTint)
    }
}
