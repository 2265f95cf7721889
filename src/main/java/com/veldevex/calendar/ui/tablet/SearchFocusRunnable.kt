/*
 * For mode 0, focuses the search field and shows the keyboard; for any other mode, asks the host
 * BaseCalendarActivity to reset its theme.
 */
package com.veldevex.calendar.ui.tablet

import app.calendar.util.CalendarUtils

class SearchFocusRunnable(private val owner: TabletSearchFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> focusSearchField(owner)
            else -> resetTheme(owner)
        }
    }

    private fun focusSearchField(searchFragment: TabletSearchFragment) {
        // Does nothing once the fragment has no view, for example when the runnable executes after
        // the view is destroyed.
        if (searchFragment.view != null) {
            searchFragment.binding.edtSearch.requestFocus()
            CalendarUtils.showKeyboard(searchFragment.binding.edtSearch)
        }
    }

    private fun resetTheme(searchFragment: TabletSearchFragment) {
        searchFragment.activity?.let {
            CalendarUtils.asBaseCalendarActivity(it)?.onThemeReset()
        }
    }
}
