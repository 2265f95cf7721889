/*
 * Reacts to focus changes on text inputs in two fragments, choosing the fragment by action. Action
 * 3 manages the calendar-name field's clear button and the keyboard. Every other action treats
 * target as a CreateEventFragment. It compares the focused view against four inputs and sets only
 * the matching clear icon through clearButtonVisibility. A view matching none of the four changes
 * nothing.
 */
package app.listeners2

import android.view.View
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.ui.calendar.EditCalendarFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment

/**
 * `target` must match the type cast in the chosen branch: 3 an EditCalendarFragment, any other
 * action a CreateEventFragment.
 */
class FocusDispatcher(
    val target: Any,
    val action: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (action) {
            3    -> with(target as EditCalendarFragment) {
                if (hasFocus) {
                    // Visibility reflects the text only at the moment focus arrives; later edits
                    // are handled by TextWatcherDispatcher action 1.
                    binding.btnClearText.visibility =
                        if (binding.tvEditNameCalendar.text.toString().isBlank()) View.GONE
                        else View.VISIBLE
                } else {
                    binding.btnClearText.visibility = View.GONE
                    // Losing focus always hides the clear button and closes the keyboard, whatever
                    // the text.
                    CalendarUtils.hideKeyboard(binding.llEditText)
                }
            }

            else -> with(target as CreateEventFragment) {
                // Each input shows its clear icon only while focused
                if (view == binding.edtTitle) {
                    if (hasFocus) {
                        // The title is parsed only when focus is gained, never on focus loss.
                        parseTimeInput(binding.edtTitle.text.toString())
                    }
                    // The focus flag and the field go to clearButtonVisibility, which decides the
                    // icon's visibility for that field.
                    binding.imbCancel.visibility =
                        CreateEventFragment.clearButtonVisibility(hasFocus, binding.edtTitle)
                } else if (view == binding.edtPlaceLink) {
                    binding.imbCancelPlace.visibility =
                        CreateEventFragment.clearButtonVisibility(hasFocus, binding.edtPlaceLink)
                } else if (view == binding.edtUrlLink) {
                    binding.imbCancelUrl.visibility =
                        CreateEventFragment.clearButtonVisibility(hasFocus, binding.edtUrlLink)
                } else if (view == binding.edtDescription) {
                    binding.imbCancelDescription.visibility =
                        CreateEventFragment.clearButtonVisibility(hasFocus, binding.edtDescription)
                }
            }
        }
    }
}
