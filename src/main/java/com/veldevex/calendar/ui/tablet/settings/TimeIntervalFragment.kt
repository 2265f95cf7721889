/*
 * Lets the user pick one repeat interval from a list of every RepeatInterval value and saves the
 * pick when the fragment is destroyed. The list opens with the view model's current interval
 * marked as selected. A tap only updates selectedRepeat through the adapter callback, and the save
 * happens later in onDestroy.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import actions.RepeatInterval
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.EventListAdapter
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseCalendarFragment
import app.binding.TimeIntervalBinding
import app.calendar.util.CalendarUtils
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveTimeIntervalSetting
import com.veldevex.calendar.utils.app.viewBinding
import kotlinx.coroutines.launch
import navigation.navigateBack

class TimeIntervalFragment : BaseCalendarFragment(R.layout.time_interval) {

     val binding by viewBinding(TimeIntervalBinding::bind)
    lateinit var mTimeInterValAdapter: EventListAdapter
    var selectedRepeat:TimeRepeat?=null

    override fun onDestroy() {
        super.onDestroy()
        // viewModelScope outlives the fragment, so the save can still run after onDestroy returns;
        // nothing is saved when no interval was stored or chosen.
        selectedRepeat?.let { getSettingViewModel().run { viewModelScope.launch { saveTimeIntervalSetting(it) } } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedRepeat = getSettingViewModel().scheduleIntervalFlow.value
        mTimeInterValAdapter = EventListAdapter(1).apply {
            context = requireContext()
            this.dataSource = this@TimeIntervalFragment.themeColors
            // A tap only records the choice here; it is saved in onDestroy.
            activity = { it: TimeRepeat ->
                selectedRepeat = it
            }
        }
        // This empty list is replaced a few lines below by the full interval list before
        // notifyDataSetChanged is called.
        mTimeInterValAdapter.checkedFlags = arrayListOf<TimeRepeat>()
        val selectedOrdinal = selectedRepeat?.ordinalEnum
        val enumRepeat = RepeatInterval.values().map { intervalType ->
            val model = intervalType.toTimeRepeat(requireContext())
            // Rows are matched by ordinalEnum; when no interval is stored, selectedOrdinal is null
            // and no row starts selected.
            model.isSelect = selectedOrdinal != null && model.ordinalEnum == selectedOrdinal
            model
        }
        val array = arrayListOf<TimeRepeat>().apply {
            addAll(enumRepeat)
        }
        mTimeInterValAdapter.checkedFlags = array
        mTimeInterValAdapter.notifyDataSetChanged()

        binding.rvListWeek.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@TimeIntervalFragment.mTimeInterValAdapter
        }
        CalendarUtils.setOnClickListenerWithDelay(binding.icBack) {
            navigateBack()
        }

    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundMain)
        binding.llActionBar.setBackgroundColor(themeColors.commonColor.titleBackground)
        binding.icBack.setColorFilter(themeColors.commonColor.iconTittleColor)
        binding.tvActionTitle.setTextColor(themeColors.commonColor.textTittleColor)
        binding.view1.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.view2.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
    }

}
