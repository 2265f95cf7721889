/*
 * Returns true only for views whose tag equals DIVIDER_TAG.
 */
package com.veldevex.calendar.ui.calendar

import android.view.View

object DividerTagFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view.tag == "DIVIDER_TAG"
}
