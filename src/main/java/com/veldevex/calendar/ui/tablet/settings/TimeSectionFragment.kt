/*
 * Shows a list of time labels for one of two settings, day start or day end, picked by the key
 * string passed to getInstance. onViewCreated runs initValues, initViews and then the listener
 * setup in that order. initValues builds the adapter and resolves the key, and initViews and the
 * click handler both rely on them. Tapping a label saves the chosen time through settingViewModel
 * under the same key.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveDayStartsAt
import kotlinx.coroutines.launch
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.TimeSectionLabelAdapter
import com.veldevex.calendar.databinding.ActivityTimeSectionLabelBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.viewmodel.TimeLabelViewModel
import com.veldevex.calendar.utils.app.viewBinding

class TimeSectionFragment : BaseFragmentLayoutRes(R.layout.activity_time_section_label) {
    private val binding by viewBinding(ActivityTimeSectionLabelBinding::bind)
    private var timeSectionLabelAdapter: TimeSectionLabelAdapter? = null
    /**
     * Only the exact value "KEY_DAY_STARTS_AT" selects the day-start hour. Any other key is read
     * as day end in initValues.
     */
    private var keyTimeSection = "KEY_DAY_STARTS_AT"
    private var timeLabelViewModel: TimeLabelViewModel? = null

    companion object {
        fun getInstance(keyExtra: String): TimeSectionFragment {
            val fragment = TimeSectionFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_TIME_SECTION_LABEL", keyExtra)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initValues()
        initViews()
        onClickListeners()
    }


    private fun initValues() {
        // Missing arguments or a missing extra fall back to the day-start key.
        keyTimeSection = arguments?.getString("EXTRA_TIME_SECTION_LABEL") ?: "KEY_DAY_STARTS_AT"
        timeLabelViewModel = TimeLabelViewModel(requireContext())
        timeSectionLabelAdapter = TimeSectionLabelAdapter(requireContext())
        // Takes a one-time snapshot of the matching flow's value. Later changes to the flow are
        // not pushed into the adapter by this code.
        val currentTimeSection =
            if (keyTimeSection == "KEY_DAY_STARTS_AT") settingViewModel.dayStartHourFlow.value else settingViewModel.dayEndHourFlow.value
        // If the label view model were null, the adapter gets an empty list instead of failing.
        val listSectionLabel = timeLabelViewModel?.getListSectionLabel(keyTimeSection) ?: listOf()
        timeSectionLabelAdapter?.setListTimeSectionLabel(listSectionLabel, currentTimeSection)
    }

    private fun initViews() {
        binding.tbTimeLabel.tvTitleCommon.text = timeLabelViewModel?.getTitleTimeLabel(keyTimeSection)

        binding.rvTimeSectionLabel.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created in initValues, so that must run first or this assigns null.
        binding.rvTimeSectionLabel.adapter = timeSectionLabelAdapter
    }

    private fun onClickListeners() {
        binding.tbTimeLabel.btnBackCommon.setOnClickListener { onBackPressed() }
        // The save runs in settingViewModel's own scope, so it is not cancelled with this
        // fragment's view. It always passes keyTimeSection, so a day-end key also goes through
        // saveDayStartsAt.
        timeSectionLabelAdapter?.setOnClickTimeSection { time ->
            settingViewModel.run { viewModelScope.launch { saveDayStartsAt(keyTimeSection, time) } }
        }
    }

    /**
     * After the base theming, recolors the background, toolbar, back icon, title and divider from
     * themeColorModel.
     */
    override fun appTheme() {
        super.appTheme()
        binding.root.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.tbTimeLabel.root.setBackgroundColor(themeColorModel.commonColor.titleBackground)
        binding.tbTimeLabel.btnBackCommon.setColorFilter(themeColorModel.commonColor.iconTittleColor)
        binding.tbTimeLabel.tvTitleCommon.setTextColor(themeColorModel.commonColor.textTittleColor)
        binding.tbTimeLabel.vBottomDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
    }
}
