/*
 * Lets the user pick the hour the day starts or ends. The EXTRA_TIME_SECTION_LABEL argument sets
 * timeSectionKey, and that key picks the current hour from the view model, the list of labels and
 * the title. The hour format preference picks between 12-hour and 24-hour labels.
 * ChoiceListAdapter shows the list with the current hour preselected, and its selection goes to
 * SettingValueChanged.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.adapters.ChoiceListAdapter
import com.veldevex.calendar.common.LunarNames
import com.veldevex.calendar.databinding.ActivityTimeSectionLabelBinding
import com.veldevex.calendar.databinding.LayoutTitleCommonBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import app.calendar.model.CalendarInfo
import app.prefs.PrefsStore
import com.veldevex.calendar.utils.app.viewBinding
import navigation.navigateBack

/** The screen's views under the names it gives them. */
private val ActivityTimeSectionLabelBinding.header get() = tbTimeLabel
private val ActivityTimeSectionLabelBinding.recyclerView get() = rvTimeSectionLabel
private val ActivityTimeSectionLabelBinding.rootView get() = root
private val LayoutTitleCommonBinding.txtTitle get() = tvTitleCommon
private val LayoutTitleCommonBinding.layoutHeader get() = root
private val LayoutTitleCommonBinding.viewLine get() = vBottomDivider

class TimeSectionLabelFragment :
    BaseCalendarFragment(2131558456) {
    private val binding: ActivityTimeSectionLabelBinding
            by viewBinding(ActivityTimeSectionLabelBinding::bind)

    /**
     * Holds the fragment's context once onViewCreated runs; while it is null, the label list comes
     * out empty and the title null.
     */
    private var preferenceStore: Context? = null

    /**
     * Any value other than KEY_DAY_STARTS_AT selects the end-of-day branch everywhere below.
     */
    var timeSectionKey = "KEY_DAY_STARTS_AT"

    private var timeSectionAdapter: ChoiceListAdapter? = null

    // The braces end the declaration, so the next line's override is not read as the object's name.
    companion object {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        timeSectionKey = arguments?.getString("EXTRA_TIME_SECTION_LABEL") ?: "KEY_DAY_STARTS_AT"

        preferenceStore = requireContext()

        timeSectionAdapter = ChoiceListAdapter(requireContext())
        // The stored hour is used directly as the list position, so an hour of 6 marks the item at
        // index 6.
        val selectValue =
            if (timeSectionKey == "KEY_DAY_STARTS_AT") settingViewModel.dayStartHourFlow.value.toInt()
            else settingViewModel.dayEndHourFlow.value.toInt()
        // Label list depends on the section and on the hour format preference
        val lunarNames = preferenceStore?.let { store ->
            val formatterHours = PrefsStore(store)
                .getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null) as Boolean? ?: false
            // For example, the end section with the preference never stored reads false and gets
            // LunarNames.endTimes12h.
            if (timeSectionKey == "KEY_DAY_STARTS_AT") {
                if (formatterHours) LunarNames.startTimes24h else LunarNames.startTimes12h
            } else if (formatterHours) {
                LunarNames.endTimes24h
            } else {
                LunarNames.endTimes12h
            }
        } ?: emptyList()
        // The selection is set before the items and the full refresh, so the first bind already
        // marks it.
        timeSectionAdapter?.run {
            selectedPosition = selectValue
            items = lunarNames.map { CalendarInfo(it.hour, it.hour24h) }
            notifyDataSetChanged()
        }

        binding.header.txtTitle.text = preferenceStore?.let { store ->
            if (timeSectionKey == "KEY_DAY_STARTS_AT") store.getString(2131952299)
            else store.getString(2131952054)
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = timeSectionAdapter
        }
        binding.header.btnBackCommon.setOnClickListener { navigateBack() }

        timeSectionAdapter?.onItemSelected =
            SettingValueChanged(this)

    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        // The list rows get no colours here; only the root, the header bar, its icon, title and
        // divider do.
        binding.rootView.setBackgroundColor(themeColors.commonColor.backgroundMain)
        binding.header.layoutHeader.setBackgroundColor(themeColors.commonColor.titleBackground)
        binding.header.btnBackCommon.setColorFilter(themeColors.commonColor.iconTittleColor)
        binding.header.txtTitle.setTextColor(themeColors.commonColor.textTittleColor)
        binding.header.viewLine.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
    }
}
