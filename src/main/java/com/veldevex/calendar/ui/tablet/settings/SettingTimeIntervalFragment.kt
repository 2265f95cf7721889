/*
 * Lets the user pick one schedule interval from a list and stores that choice when the fragment is
 * destroyed. The starting choice is read once from the settings view model's scheduleIntervalFlow
 * and used to mark the matching row. After that, it is replaced by whatever row the adapter
 * reports as tapped. The pending value is written through saveTimeIntervalSetting in the view
 * model's coroutine scope.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveTimeIntervalSetting
import kotlinx.coroutines.launch
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.TimeInterValAdapter
import com.veldevex.calendar.data.model.TimeInterval
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.databinding.ActivitySettingTimeIntervalBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.viewBinding

class SettingTimeIntervalFragment : BaseFragmentLayoutRes(R.layout.activity_setting_time_interval) {
    private val binding by viewBinding(ActivitySettingTimeIntervalBinding::bind)
    private lateinit var mTimeInterValAdapter: TimeInterValAdapter
    private var currentTimeRepeatSelected: TimeRepeat? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initEvents()
    }

    private fun initEvents() {
        binding.imbBackSettingInterval.onClick {
            onBackPressed()
        }
    }

    private fun initViews() {
        // Must run before getRepeatTimeInterval below, because that method reads this field to
        // decide which row is marked.
        currentTimeRepeatSelected = settingViewModel.scheduleIntervalFlow.value
        // The adapter callback overwrites the pending choice on each tap, and nothing is persisted
        // until onDestroy.
        mTimeInterValAdapter = TimeInterValAdapter(requireContext(), themeColorModel) {
            currentTimeRepeatSelected = it
        }
        mTimeInterValAdapter.setListItemInterval(getRepeatTimeInterval(requireContext()))
        binding.rvListTimeInterval.apply {
            // With no item animator, rows that are redrawn after a selection change update without
            // the default change animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = mTimeInterValAdapter
        }
    }

    override fun appTheme() {
        super.appTheme()
        binding.apply {
            root.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
            rltContent.setBackgroundColor(themeColorModel.commonColor.titleBackground)
            imbBackSettingInterval.setColorFilter(themeColorModel.commonColor.iconTittleColor)
            tvTitle.setTextColor(themeColorModel.commonColor.textTittleColor)
            vBottomDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            vTopListDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        }
    }

    /**
     * Returns all time intervals, marking the currently selected one.
     */
    private fun getRepeatTimeInterval(context: Context): ArrayList<TimeRepeat> {
        // If nothing is selected, typeSelected is null and every row gets isSelect false.
        val typeSelected = currentTimeRepeatSelected?.ordinalEnum
        val listIntervals = ArrayList(TimeInterval.values()
            .map {
                it.getItemInterval(context).apply {
                    // Rows are matched by ordinalEnum, so if the stored interval has ordinalEnum
                    // 2, only the entry whose item also has ordinalEnum 2 is marked.
                    isSelect = typeSelected != null && ordinalEnum == typeSelected
                }
            })

        return ArrayList<TimeRepeat>().apply {
            addAll(listIntervals)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Skipped if no interval was ever known. Launching in viewModelScope ties the save to the
        // view model rather than to this fragment.
        currentTimeRepeatSelected?.let {
            settingViewModel.run { viewModelScope.launch { saveTimeIntervalSetting(it) } }
        }
    }
}
