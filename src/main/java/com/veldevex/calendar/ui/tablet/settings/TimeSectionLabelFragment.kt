package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.adapters.ChoiceListAdapter
import com.veldevex.calendar.common.LunarNames
import com.veldevex.calendar.databinding.ActivityTimeSectionLabelBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import app.database.NoBackupOpenHelperFactory
import listeners.FragmentClickListener
import app.prefs.PrefsStore

/**
 * Lists the labels for either the day start or the day end setting, depending on the fragment
 * argument.
 */
class TimeSectionLabelFragment :
    BaseCalendarFragment(2131558456) {
    private val binding: ActivityTimeSectionLabelBinding
            by b_2.u0(this, TimeSectionLabelBinder)

    private var preferenceStore: NoBackupOpenHelperFactory? = null

    /**
     * Any key other than "KEY_DAY_STARTS_AT" is treated as the day end section.
     */
    private var timeSectionKey = "KEY_DAY_STARTS_AT"

    private var timeSectionAdapter: ChoiceListAdapter? = null

    companion object

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the screen falls back to the day start section.
        timeSectionKey = arguments?.getString("EXTRA_TIME_SECTION_LABEL") ?: "KEY_DAY_STARTS_AT"

        preferenceStore = NoBackupOpenHelperFactory(requireContext(), 2)

        timeSectionAdapter = ChoiceListAdapter(requireContext())
        // The stored hour is used directly as the adapter position, so label lists must be indexed
        // by that value.
        val selectValue =
            if (timeSectionKey == "KEY_DAY_STARTS_AT") settingViewModel.dayStartsAt.value.toInt()
            else settingViewModel.dayEndsAt.value.toInt()
        // Label list depends on the section and on the hour format preference
        val lunarNames = preferenceStore?.let { store ->
            val formatterHours = PrefsStore(store.context)
                .get("KEY_FORMATTER_HOURS", Boolean::class.java, null) as Boolean? ?: false
            // A missing hour format preference counts as false, so the plain label lists are used.
            if (timeSectionKey == "KEY_DAY_STARTS_AT") {
                if (formatterHours) LunarNames.dayStartsAtLabelsHours else LunarNames.dayStartsAtLabels
            } else if (formatterHours) {
                LunarNames.dayEndsAtLabelsHours
            } else {
                LunarNames.dayEndsAtLabels
            }
        } ?: emptyList()
        // The selection and items are both set before a single notify, so the list redraws once
        // with the right row checked.
        timeSectionAdapter?.run {
            selectedPosition = selectValue
            items = lunarNames
            notifyDataSetChanged()
        }

        // The title stays null only when preferenceStore is null. Here it is always set just
        // above.
        binding.header.txtTitle.text = preferenceStore?.let { store ->
            if (timeSectionKey == "KEY_DAY_STARTS_AT") store.context.getString(2131952299)
            else store.context.getString(2131952054)
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = timeSectionAdapter
        }
        binding.header.btnBackCommon.setOnClickListener(FragmentClickListener(this, 8))

        // The selection handler is attached after the adapter is in the RecyclerView.
        timeSectionAdapter?.onItemSelected =
            TimeSectionItemSelectAction(this)

    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.rootView.setBackgroundColor(themeColors.palette.backgroundColor)
        binding.header.layoutHeader.setBackgroundColor(themeColors.palette.headerBackgroundColor)
        binding.header.btnBackCommon.setColorFilter(themeColors.palette.headerIconColor)
        binding.header.txtTitle.setTextColor(themeColors.palette.headerTextColor)
        binding.header.viewLine.setBackgroundColor(themeColors.palette.lineColor)
    }
}
