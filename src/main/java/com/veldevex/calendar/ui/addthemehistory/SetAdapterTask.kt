/*
 * Assigns the fragment's adapter to its list view when run.
 */
package com.veldevex.calendar.ui.addthemehistory

class SetAdapterTask(
    private val fragment: TemplatesHistoryFragment
) : Runnable {

    override fun run() {
        fragment.binding.listView.adapter = fragment.adapter
    }
}
