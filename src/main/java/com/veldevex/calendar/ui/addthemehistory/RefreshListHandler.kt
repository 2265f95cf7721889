/*
 * Ignores the list it receives and asks the host fragment to refresh.
 */
package com.veldevex.calendar.ui.addthemehistory

class RefreshListHandler(
    private val fragment: TemplatesHistoryFragment2
) : (List<*>) -> Unit {

    override fun invoke(list: List<*>) {
        fragment.updateContent()
    }
}
