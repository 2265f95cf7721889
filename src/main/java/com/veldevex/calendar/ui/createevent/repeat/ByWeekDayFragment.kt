package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ChoiceListAdapter
import com.veldevex.calendar.adapters.TimeSelectorAdapter
import com.veldevex.calendar.databinding.ActivityByWeekDayBinding
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.ui.BaseCalendarFragment
import calendar.util.CalendarUtils

/**
 * Fragment for selecting a weekday together with its occurrence position
 * within a month, used for monthly event recurrence by weekday.
 *
 * The weekday selector is only active while the selected occurrence position
 * is not 0.
 *
 * @see RepeatMonthlyByWeekDay for the data structure
 * @see ChoiceListAdapter for the occurrence selector adapter
 * @see TimeSelectorAdapter for the weekday selector adapter
 */
class ByWeekDayFragment : BaseCalendarFragment(R.layout.activity_by_week_day) {

    /**
     * Read from the occurrence callback, so it has to be assigned before any occurrence selection
     * change reaches that callback.
     */
    lateinit var mByWeekDayDayOfWeekAdapter: TimeSelectorAdapter
    lateinit var mByWeekDayNumberAdapter: ChoiceListAdapter
    /**
     * Never null after onViewCreated: a missing argument falls back to a default
     * RepeatMonthlyByWeekDay.
     */
    lateinit var mData: RepeatMonthlyByWeekDay

    val binding: ActivityByWeekDayBinding by viewBinding(ActivityByWeekDayBinding::bind)

    companion object {}

    /**
     * Reads all three lateinit fields, so this throws if the fragment is destroyed before
     * onViewCreated ran.
     */
    override fun onDestroy() {
        val bundle = Bundle()
        // Save selections back to parent fragment
        mData.position = this.mByWeekDayNumberAdapter.selectedPosition
        mData.weekDay = this.mByWeekDayDayOfWeekAdapter.fixedHeight
        // Same key as the argument read in onViewCreated, so the caller can pass the result back
        // in unchanged.
        bundle.putParcelable("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS", this.mData)
        CalendarUtils.setFragmentResult(this, "KEY_LISTEN_BY_WEEK_DAY_FRAGMENT", bundle)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.icToolbar.tvTitleCommon as TextView).text = getString(R.string.by_week_day)
        
        // Load saved data or create default
        this.mData = arguments?.getParcelable<RepeatMonthlyByWeekDay>("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS")
            ?: RepeatMonthlyByWeekDay()
        
        // Setup occurrence selector
        binding.rvByWeekdayTop.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        // Layout manager orientation 1 is LinearLayoutManager.VERTICAL.
        mByWeekDayNumberAdapter = ChoiceListAdapter(
            requireContext(),
            mData.position,
        ) {
            // Occurrence position 0 switches the weekday selector off (fillParent false); any
            // other position switches it on. The full rebind lets every row pick up the flag.
            mByWeekDayDayOfWeekAdapter.fillParent = it != 0
            mByWeekDayDayOfWeekAdapter.notifyDataSetChanged()
        }
        binding.rvByWeekdayTop.adapter = mByWeekDayNumberAdapter
        
        // Setup weekday selector
        mByWeekDayDayOfWeekAdapter = TimeSelectorAdapter(requireContext(), mData.weekDay)
        binding.rvByWeekdayBottom.adapter = mByWeekDayDayOfWeekAdapter
        // The same rule as the occurrence callback, applied to the restored position so the
        // weekday list starts in the matching state.
        mByWeekDayDayOfWeekAdapter.fillParent = mData.position != 0
        mByWeekDayDayOfWeekAdapter.notifyDataSetChanged()
    }

    /**
     * Apply theme colors to UI components
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.netScrollView.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.divider1.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.divider3.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.divider4.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.divider2.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.rvByWeekdayTop.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.rvByWeekdayBottom.setBackgroundColor(themeColors.commonColor.backgroundTint)
    }
}
