package com.veldevex.calendar.ui.tablet

import android.view.KeyEvent
import android.view.View
import com.inmobi.media.t7_2

class SearchKeyListener(private val owner: Any, private val mode: Int) : View.OnKeyListener {
    /**
     * Mode 0 needs a TabletSearchFragment owner; other modes hand the owner to t7_2.a. A wrong
     * owner type throws ClassCastException.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean = when (mode) {
        0 -> {
            val searchFragment = owner as TabletSearchFragment
            // run the search when Enter is released
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchFragment.viewModel.search(searchFragment.binding.edtSearch.text?.toString() ?: "")
                searchFragment.onSearchSubmitted()
                // Only the Enter release is consumed; the press and all other keys return false.
                true
            } else {
                false
            }
        }
        else -> t7_2.a(owner as t7_2, v, keyCode, event)
    }
}
