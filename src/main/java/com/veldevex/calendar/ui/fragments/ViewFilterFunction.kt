/*
 * Picks a view test by mode: modes 0 and 2 accept any TextView, while mode 1 and every other value
 * accept views whose tag equals the string "border". The companion keeps one shared instance for
 * each of the four modes.
 */
package com.veldevex.calendar.ui.fragments

import android.view.View
import android.widget.TextView

class ViewFilterFunction(
    private val mode: Int
) : (View) -> Boolean {

    // This function allows instances of the class to be called like a lambda.
    override operator fun invoke(v: View): Boolean {
        return when (mode) {
            0 -> {
                v is TextView
            }

            1 -> {
                // The tag is compared with equals, so a tag that is not a String never matches.
                // Mode 7, for example, falls through to the same tag check in the else branch.
                v.tag == "border"
            }

            2 -> {
                v is TextView
            }

            else -> {
                v.tag == "border"
            }
        }
    }

    companion object {
        val TEXT_VIEW_FILTER = ViewFilterFunction(0)

        val BORDER_TAG_FILTER = ViewFilterFunction(1)

        val TEXT_VIEW_FILTER_ALT = ViewFilterFunction(2)

        val BORDER_TAG_FILTER_ALT = ViewFilterFunction(3)
    }
}
