/*
 * Click handler: mode 0 closes the search screen, and any other mode clears the search text.
 */
package com.veldevex.calendar.ui.tablet

import android.view.View

class SearchClickListener(private val owner: TabletSearchFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> owner.closeScreen()
            else -> owner.binding.edtSearch.setText("")
        }
    }
}
