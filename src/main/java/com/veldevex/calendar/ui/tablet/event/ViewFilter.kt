/*
 * Tests views against a filter chosen by a numeric code.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import android.widget.TextView

class ViewFilter(val code: Int) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return when (code) {
            // Code 0 matches any TextView, subclasses included; every other code matches views
            // whose tag equals the string "border".
            0 -> view is TextView
            else -> view.tag == "border"
        }
    }

    companion object {
        val TEXT_VIEW_FILTER = ViewFilter(code = 0x00)
        val BORDER_TAG_FILTER = ViewFilter(code = 0x01)
    }
}
