package com.veldevex.calendar.ui.tablet.settings

import actions.WeekDay
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WeekendSettingBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.createevent.repeat.adapter.TimeRepeatAdapter
import com.veldevex.calendar.ui.tablet.vm.SaveWeekendTimeRepeats
import com.veldevex.calendar.utils.app.ViewBindingDelegate
import kotlinx.coroutines.launch

/**
 * Lets the user pick weekend days from all seven weekdays and saves the selection when the
 * fragment is destroyed.
 */
class WeekendSettingFragment : BaseCalendarFragment(R.layout.setting_weekend) {

	private val bindingHolder: WeekendSettingBinding by ViewBindingDelegate(this, WeekendBindingFactory)

	private lateinit var weekDayAdapter: TimeRepeatAdapter

	private var selectedRepeats: ArrayList<TimeRepeat>? = null


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.b.setOnClickListenerWithDelay { navigateBack() }

		// The cast expects an ArrayList or null; null leaves each day's selection as toTimeRepeat
		// built it.
		selectedRepeats = settingViewModel.weekendListFlow.value as ArrayList<TimeRepeat>?

		// Create a new TimeRepeatAdapter and set its theme and repeats list
		weekDayAdapter = TimeRepeatAdapter().apply {
			theme = themeColors
			repeats = ArrayList()
		}

		// Create a list of TimeRepeat objects for each weekday
		val weekDays = arrayListOf(
			WeekDay.SUNDAY.toTimeRepeat(requireContext()),
			WeekDay.MONDAY.toTimeRepeat(requireContext()),
			WeekDay.TUESDAY.toTimeRepeat(requireContext()),
			WeekDay.WEDNESDAY.toTimeRepeat(requireContext()),
			WeekDay.THURSDAY.toTimeRepeat(requireContext()),
			WeekDay.FRIDAY.toTimeRepeat(requireContext()),
			WeekDay.SATURDAY.toTimeRepeat(requireContext())
		)

		// Mark the days that are already saved as weekend days
		if (selectedRepeats?.isNotEmpty() == true) {
			// Saved repeats select days by matching ordinalEnum, not by label or position.
			val selectedDays = selectedRepeats?.map { it.ordinalEnum } ?: emptyList()
			weekDays.forEach { day -> day.isSelect = day.ordinalEnum in selectedDays }
		}
		weekDayAdapter.repeats = weekDays
		// The list reference was replaced, so every row must be redrawn.
		weekDayAdapter.notifyDataSetChanged()

		binding.d.layoutManager = LinearLayoutManager(requireContext())
		binding.d.adapter = weekDayAdapter
	}

	override fun applyThemeColors() {
		super.applyThemeColors()

		activity?.window?.decorView?.setBackgroundColor(themeColors.f.e)
		binding.a.setBackgroundColor(themeColors.f.e)
		binding.c.setBackgroundColor(themeColors.f.c)
		binding.b.setColorFilter(themeColors.f.b)
		binding.e.setTextColor(themeColors.f.a)
		binding.f.setBackgroundColor(themeColors.f.f)
		binding.g.setBackgroundColor(themeColors.f.f)
	}

	override fun onDestroy() {
		super.onDestroy()
		val model = settingViewModel
		// Selections are read from the adapter only here, so edits are saved once, when the
		// fragment is destroyed.
		val selected = weekDayAdapter.repeats.filter { it.isSelect }
		// Launched in the view model's scope rather than the fragment's.
		model.viewModelScope.launch(block = SaveWeekendTimeRepeats(model, selected, null))
	}

	val binding get() = bindingHolder
}
