/*
 * A Runnable that applies one of several deferred updates to CreateEventFragment, chosen by the
 * action code given at construction.
 */
package com.veldevex.calendar.ui.tablet.event

class TextColorUpdater(private val fragment: CreateEventFragment, private val action: Int) : Runnable {

    override fun run() {
        // 0 reselects the current calendar, 1 sets the title to the tint color and 2 sets it to
        // the main color, each only while the view exists; any other code sets the main color
        // without that check.
        when (action) {
            0 -> {
                if (fragment.view != null) {
                    fragment.selectCalendar(fragment.calendarId)
                }
            }

            1 -> {
                if (fragment.view != null) {
                    fragment.binding.edtTitle.setTextColor(fragment.themeColors.commonColor.textColorTint)
                }
            }

            2 -> {
                if (fragment.view != null) {
                    fragment.binding.edtTitle.setTextColor(fragment.themeColors.commonColor.textColorMain)
                }
            }

            else -> {
                fragment.binding.edtTitle.setTextColor(fragment.themeColors.commonColor.textColorMain)
            }
        }
    }
}
