/*
 * One click listener class serves several lists; methodId decides which type the target is cast to
 * and what changes at the given position. Branches 0 to 5 update adapter state and then notify the
 * adapter so rows rebind. Any other methodId treats the target as the privacy policy page. A
 * target that does not match its methodId fails with a ClassCastException.
 */
package com.veldevex.calendar.adapters

import android.view.View
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatDayAdapter
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatOptionAdapter
import com.veldevex.calendar.ui.tablet.settings.LanguageSettingFragment
import com.veldevex.calendar.ui.tablet.settings.PrivacyPolicyFragment

// Shared click listener; methodId selects which adapter or fragment handles the click
class ItemClickHandler(
    private val target: Any,
    private val position: Int,
    private val methodId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (methodId) {
            0 -> {
                val adapter = target as ThemeColorAdapter
                adapter.selectedIndex = position
                val fragment = adapter.callback as LanguageSettingFragment
                val languageAdapter = fragment.adapter
                if (languageAdapter != null) {
                    // Both indices point into LocaleOption.values(), the adapter's for the new
                    // choice and the fragment's for the locale in use, so both must be in range.
                    val selectedId = LocaleOption.values()[languageAdapter.selectedIndex].id
                    val rightAction = fragment.binding.layoutTop.rightAction
                    // Enable the action only when the selection differs from the current locale
                    fragment.setTextButtonEnabled(rightAction, selectedId != LocaleOption.values()[fragment.selectedIndex].id)
                }
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val adapter = target as EventListAdapter
                val flags = adapter.checkedFlags as ArrayList<Boolean>
                // Toggles the row's checked flag, then passes the new number of checked positions
                // to the listener, if one is set.
                flags[position] = !flags[position]
                adapter.notifyItemChanged(position)
                adapter.onSelectionChanged?.invoke(adapter.getCheckedPositions().size)
            }
            2 -> {
                val adapter = target as TimeSelectorAdapter
                // Only adapters in fillParent mode store the tapped position as fixedHeight;
                // otherwise the click does nothing.
                if (adapter.fillParent) {
                    adapter.fixedHeight = position
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                val adapter = target as ChoiceListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                (adapter.onItemSelected as? (Int) -> Unit)?.invoke(position)
            }
            4 -> {
                val adapter = target as RepeatOptionAdapter
                // The tapped position itself becomes the repeat interval, so tapping row 3 sets
                // the interval to 3.
                adapter.repeat.interval = position
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val adapter = target as RepeatDayAdapter
                val days = adapter.checked
                // The last selected day cannot be deselected
                if (days.count { it } == 1 && days[position]) return
                days[position] = !days[position]
                adapter.notifyDataSetChanged()
            }
            else -> {
                val fragment = target as PrivacyPolicyFragment
                // Here position is used as a color for the help icon's filter, not as an index;
                // the clicked view is then disabled and the web content reloaded.
                fragment.binding.icHelpPageFt.setColorFilter(position)
                v.isEnabled = false
                fragment.binding.wvContent.reload()
            }
        }
    }
}
