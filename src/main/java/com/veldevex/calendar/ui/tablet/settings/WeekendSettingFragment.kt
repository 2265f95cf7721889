/*
 * Lists the seven weekdays so the user can choose weekend days, then saves the choice back to the
 * inherited settings view model. onViewCreated reads the saved repeats from weekendListFlow and
 * builds one TimeRepeat per weekday. It marks the ones whose ordinalEnum was saved and hands the
 * list to TimeRepeatAdapter. The adapter's repeats list is the shared state, because onDestroy
 * reads the isSelect flags from that same list and saves only the selected entries.
 * applyThemeColors paints the window and bound views from the inherited themeColors.
 */
package com.veldevex.calendar.ui.tablet.settings

import actions.WeekdayRepeat
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import databinding.WeekendBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.createevent.repeat.adapter.TimeRepeatAdapter
import com.veldevex.calendar.ui.tablet.vm.saveWeekendTimeRepeats
import com.veldevex.calendar.utils.app.viewBinding
import kotlinx.coroutines.launch
import navigation.navigateBack

class WeekendSettingFragment : BaseCalendarFragment(R.layout.setting_weekend) {

	/**
	 * Resolved through the viewBinding delegate with WeekendBindingFactory; the binding getter at
	 * the end of the class returns it.
	 */
	private val bindingHolder: WeekendBinding by viewBinding(WeekendBindingFactory)

	/**
	 * lateinit because it is assigned in onViewCreated and read again in onDestroy, so onDestroy
	 * relies on onViewCreated having run first.
	 */
	private lateinit var weekDayAdapter: TimeRepeatAdapter

	/**
	 * Snapshot of the saved weekend repeats, used only to preselect rows. It is null when the flow
	 * holds null.
	 */
	private var selectedRepeats: ArrayList<TimeRepeat>? = null


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.b.setOnClickListenerWithDelay { navigateBack() }

		// Unchecked cast: the flow's current value is treated as ArrayList<TimeRepeat>?, so a
		// non-null value of another list type throws here.
		selectedRepeats = settingViewModel.weekendListFlow.value as ArrayList<TimeRepeat>?

		// Create a new TimeRepeatAdapter and set its theme and repeats list
		weekDayAdapter = TimeRepeatAdapter().apply {
			theme = themeColors
			repeats = ArrayList()
		}

		// Create a list of TimeRepeat objects for each weekday
		val weekDays = arrayListOf(
			WeekdayRepeat.SUNDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.MONDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.TUESDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.WEDNESDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.THURSDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.FRIDAY.toTimeRepeat(requireContext()),
			WeekdayRepeat.SATURDAY.toTimeRepeat(requireContext())
		)

		// Mark the days that are already saved as weekend days
		if (selectedRepeats?.isNotEmpty() == true) {
			// Entries are matched by ordinalEnum rather than by identity, because the weekday
			// entries are freshly built. For example, saved ordinals [0, 6] select exactly the two
			// entries with those ordinals and clear the other five. When nothing is saved,
			// isSelect stays as toTimeRepeat set it.
			val selectedDays = selectedRepeats?.map { it.ordinalEnum } ?: emptyList()
			weekDays.forEach { day -> day.isSelect = day.ordinalEnum in selectedDays }
		}
		// Replaces the empty list set at creation with the seven weekday entries.
		// notifyDataSetChanged then rebinds every row, since no per-item change is tracked.
		weekDayAdapter.repeats = weekDays
		weekDayAdapter.notifyDataSetChanged()

		binding.d.layoutManager = LinearLayoutManager(requireContext())
		binding.d.adapter = weekDayAdapter
	}

	override fun applyThemeColors() {
		super.applyThemeColors()

		activity?.window?.decorView?.setBackgroundColor(themeColors.commonColor.backgroundTint)
		binding.a.setBackgroundColor(themeColors.commonColor.backgroundTint)
		binding.c.setBackgroundColor(themeColors.commonColor.titleBackground)
		binding.b.setColorFilter(themeColors.commonColor.iconTittleColor)
		binding.e.setTextColor(themeColors.commonColor.textTittleColor)
		binding.f.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
		binding.g.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
	}

	/**
	 * The choice is saved once, here, rather than on each tap. The selected entries are copied
	 * into a new ArrayList and written in viewModelScope, which outlives this fragment, so the
	 * save can finish after the fragment is gone.
	 */
	override fun onDestroy() {
		super.onDestroy()
		val model = settingViewModel
		val selected = weekDayAdapter.repeats.filter { it.isSelect }
		model.viewModelScope.launch { model.saveWeekendTimeRepeats(ArrayList(selected)) }
	}

	val binding get() = bindingHolder
}
