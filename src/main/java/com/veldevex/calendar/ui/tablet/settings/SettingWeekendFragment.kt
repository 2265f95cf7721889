/*
 * Lets the user choose which days of the week count as the weekend and saves that choice when the
 * fragment is destroyed. The previously saved days are read once from the settings view model's
 * weekendListFlow and used to mark the matching rows of a fixed Sunday-to-Saturday list. From then
 * on, the selection state lives in WeekDayAdapter. onDestroy hands the adapter's selected items to
 * saveWeekendTimeRepeats in the view model's coroutine scope.
 */
package com.veldevex.calendar.ui.tablet.settings

import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.saveWeekendTimeRepeats
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.data.model.WTimeRepeatWeekend
import com.veldevex.calendar.databinding.ActivitySettingWeekendBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.createevent.repeat.adapter.WeekDayAdapter
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.viewBinding

class SettingWeekendFragment : BaseFragmentLayoutRes(R.layout.activity_setting_weekend) {
    private val binding by viewBinding(ActivitySettingWeekendBinding::bind)
    /**
     * A snapshot of the saved weekend days, used only to preselect rows while the list is built.
     */
    private var listTimeRepeatSelected: ArrayList<TimeRepeat>? = null
    private lateinit var weekDayAdapter: WeekDayAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvents()
        initViews()
    }

    private fun initEvents() {
        binding.imbBackSettingWeekend.onClick { onBackPressed() }
    }

    private fun initViews() {
        // Must be set before getRepeatTimeItems runs inside the adapter setup below.
        listTimeRepeatSelected = settingViewModel.weekendListFlow.value
        weekDayAdapter = WeekDayAdapter(themeColorModel).apply {
            setListItemTimeRepeat(getRepeatTimeItems(requireContext()))
        }
        binding.rvListWeekend.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = weekDayAdapter
        }
    }

    override fun appTheme() {
        super.appTheme()
        // Also paints the activity window's decor view, so areas outside this layout take the same
        // background tint.
        activity?.window?.decorView?.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.apply {
            root.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
            rltContent.setBackgroundColor(themeColorModel.commonColor.titleBackground)
            imbBackSettingWeekend.setColorFilter(themeColorModel.commonColor.iconTittleColor)
            tvTitle.setTextColor(themeColorModel.commonColor.textTittleColor)
            vBottomDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            vTopListDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        }
    }

    private fun getRepeatTimeItems(context: Context): ArrayList<TimeRepeat> {
        // Row order is fixed, Sunday first through Saturday, regardless of any locale's first day
        // of the week.
        val listWeekend: ArrayList<TimeRepeat> = arrayListOf(
            WTimeRepeatWeekend.SUNDAY.getItemRepeat(context),
            WTimeRepeatWeekend.MONDAY.getItemRepeat(context),
            WTimeRepeatWeekend.TUESDAY.getItemRepeat(context),
            WTimeRepeatWeekend.WEDNESDAY.getItemRepeat(context),
            WTimeRepeatWeekend.THURSDAY.getItemRepeat(context),
            WTimeRepeatWeekend.FRIDAY.getItemRepeat(context),
            WTimeRepeatWeekend.SATURDAY.getItemRepeat(context)
        )

        // With no saved days, each row keeps whatever isSelect value getItemRepeat gave it. For
        // example, saved days with the ordinalEnum values of MONDAY and FRIDAY mark only those two
        // rows and clear the other five.
        if (listTimeRepeatSelected?.isNotEmpty() == true) {
            val days = listTimeRepeatSelected?.map { it.ordinalEnum } ?: emptyList()
            listWeekend.forEach {
                it.isSelect = days.contains(it.ordinalEnum)
            }
        }
        return listWeekend
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves on every destroy, even when the selection is empty. It needs weekDayAdapter, which
        // is created in initViews during onViewCreated.
        settingViewModel.run { viewModelScope.launch { saveWeekendTimeRepeats(weekDayAdapter.getItemWeekDaySelected()) } }
    }
}
