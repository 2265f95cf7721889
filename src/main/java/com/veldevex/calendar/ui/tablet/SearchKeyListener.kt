package com.veldevex.calendar.ui.tablet

import android.view.KeyEvent
import android.view.View

class SearchKeyListener(private val owner: Any, private val mode: Int) : View.OnKeyListener {
    /**
     * Mode 0 needs a TabletSearchFragment owner; a wrong owner type throws ClassCastException.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean = when (mode) {
        0 -> {
            val searchFragment = owner as TabletSearchFragment
            // run the search when Enter is released
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchFragment.viewModel.search(searchFragment.binding.edtSearch.text?.toString() ?: "")
                searchFragment.hideKeyboard()
                // Only the Enter release is consumed; the press and all other keys return false.
                true
            } else {
                false
            }
        }
        // Other modes were an ad SDK's key handler merged into this class; the app sends none.
        else -> false
    }
}
