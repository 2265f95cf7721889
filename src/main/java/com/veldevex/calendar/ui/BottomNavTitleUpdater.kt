/*
 * Calls refreshTabState, then sets each bottom navigation title from defaultViewTypes, pairing tab
 * index i with the i-th item under the navigation's first child.
 */
package com.veldevex.calendar.ui

import android.view.ViewGroup
import androidx.core.view.children
import com.veldevex.calendar.common.defaultViewTypes
import android.widget.TextView
import tab.TabItem

class BottomNavTitleUpdater(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        with(activity) {
            refreshTabState()
            val menuView = binding.bottomNavigation.children.firstOrNull() as? ViewGroup
            defaultViewTypes.forEachIndexed { index, tab ->
                val itemView = menuView?.getChildAt(index) as? ViewGroup
                // Missing views, non-TabItem children and non-TextView titles are skipped through
                // the safe calls.
                val titleView = itemView?.children?.firstOrNull { it is TabItem } as? TabItem
                (titleView?.binding?.second as? TextView)?.text = getString(tab.title)
            }
        }
    }
}
