/*
 * Flips the ascending flag stored under KEY_IS_ASCENDING, then reruns the search on the current
 * text so results come back in the new order.
 */
package com.veldevex.calendar.ui.tablet

import android.view.View

class SortToggleHandler(private val searchFragment: TabletSearchFragment) : (View) -> Unit {

    override fun invoke(p1: View) {
        searchFragment.viewModel.preferences.putValue(!searchFragment.viewModel.isAscending(), "KEY_IS_ASCENDING")
        searchFragment.viewModel.search(searchFragment.binding.edtSearch.text?.toString() ?: "")
    }
}
