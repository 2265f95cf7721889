/*
 * Lets the user pick days of the month for a monthly repeat. Preselected days are read from the
 * arguments and shown as a seven-column grid of 31 checkable cells through EventListAdapter. When
 * the fragment is destroyed, it sends the adapter's checked positions back as a fragment result
 * under KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT. The same extras key carries the list both in and out,
 * matching OpenMonthlyByDayAction. The none row's check icon shows only when the incoming list is
 * empty.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.veldevex.calendar.adapters.EventListAdapter
import com.veldevex.calendar.databinding.ActivityRepeatByDayBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import app.calendar.model.WeakReferenceList
import calendar.util.CalendarUtils.Companion.setFragmentResult

class MonthlyByDayFragment : BaseCalendarFragment(2131558445) {

    val binding by viewBinding(ActivityRepeatByDayBinding::bind)
    /**
     * onDestroy reads this, so it depends on onViewCreated having assigned it first.
     */
    lateinit var mByDayAdapter: EventListAdapter
    /**
     * Holds the incoming day numbers and is handed to the adapter as its dataSource.
     */
    val selectedDays = WeakReferenceList(0)

    /**
     * The result comes from the adapter, not from selectedDays, so it carries whatever the grid
     * has checked at the time the fragment is destroyed.
     */
    override fun onDestroy() {
        val bundle = Bundle()
        bundle.putIntegerArrayList("REPEAT_MONTHLY_BY_DAY_EXTRAS", mByDayAdapter.getCheckedPositions())
        setFragmentResult(
            this, "KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT", bundle
        )
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.layoutTitle.tvTitleCommon as TextView).text = getString(2131951685)

        // Null arguments or a missing key fall back to an empty list, which later makes the none
        // row's icon visible.
        val selectedDaysFromBundle = arguments?.getIntegerArrayList("REPEAT_MONTHLY_BY_DAY_EXTRAS")
        selectedDays.items = ArrayList<Any>(selectedDaysFromBundle ?: arrayListOf())

        // Seven columns lay out the 31 days as four full rows plus a final row of three.
        binding.rvListDay.layoutManager = GridLayoutManager(requireContext(), 7)
        val context = requireContext()
        mByDayAdapter = EventListAdapter(2).apply {
            this.context = context
            dataSource = selectedDays
            onSelectionChanged = VisibilityToggleListener(this@MonthlyByDayFragment)
            val flags = ArrayList<Boolean>()
            checkedFlags = flags
            // One checked flag per day of the month (1..31)
            var day = 1
            while (true) {
                // The flag at index day-1 is true when that day number is in the incoming list.
                // For example, incoming [1, 15] checks flags 0 and 14.
                flags.add(day in selectedDays.items)
                // The loop stops after day 31, so the flags list always has exactly 31 entries.
                if (day == 31) {
                    break
                }
                day++
            }
        }
        binding.rvListDay.adapter = mByDayAdapter

        // Must run after selectedDays is filled, because the icon state is read from that list.
        handleButtonBackViewVisibility()

        binding.cvNone.onItemClick = ResetByDayAction(this)
    }

    /**
     * Shows the none row's check icon only while selectedDays.items is empty, and hides it
     * otherwise.
     */
    private fun handleButtonBackViewVisibility() {
        val isShowButtonBackView = selectedDays.items.isEmpty()
        if (isShowButtonBackView) {
            binding.cvNone.binding.iconView.visibility = View.VISIBLE
        } else {
            binding.cvNone.binding.iconView.visibility = View.GONE
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        // Gives the content, divider, none row and grid the current theme's colors.
        binding.llContent.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.viewLine1.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.cvNone.applyTheme(themeColors)

        binding.rvListDay.setBackgroundColor(themeColors.commonColor.backgroundTint)
    }
}
