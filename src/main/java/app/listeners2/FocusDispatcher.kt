package app.listeners2

import android.view.View
import android.widget.EditText
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.ui.calendar.EditCalendarFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import keyboard.KeyboardHelper

/**
 * `target` must match the type cast in the chosen branch. Actions above 3 expect a
 * CreateEventFragment.
 */
class FocusDispatcher(
    val target: Any,
    val action: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (action) {
            0    -> { val toolBarColor = (target as ToolBarColor)
                toolBarColor.updateIconVisibility(toolBarColor.shouldShowIcon()) }

            1    -> with(target as EventClickListener) {
                editTextHasFocus = hasFocus

                refreshIconState()

                // When focus is lost, the end icon is unchecked and any pending dropdown is
                // dropped.
                if (!hasFocus) {
                    setEndIconChecked(false)
                    isDropdownPending = false
                }
            }

            2    -> {
                // This is an unchecked cast. The keyboard is hidden only when no field in the
                // group holds focus.
                val editTexts = target as Array<EditText>

                // Ẩn bàn phím nếu không có EditText nào có focus
                val shouldHideKeyboard = editTexts.none { it.hasFocus() }

                if (shouldHideKeyboard) {
                    KeyboardHelper.hide(view)
                }
            }

            3    -> with(target as EditCalendarFragment) {
                // The clear button shows only while the name field is focused and holds non-blank
                // text.
                if (hasFocus) {
                    binding.btnClearText.visibility =
                        if (binding.tvEditNameCalendar.text.toString().isBlank()) View.GONE
                        else View.VISIBLE
                } else {
                    binding.btnClearText.visibility = View.GONE
                    CalendarUtils.hideKeyboard(binding.llEditText)
                }
            }

            else -> with(target as CreateEventFragment) {
                // Each input shows its clear icon only while focused
                if (view == binding.edtTitle) {
                    if (hasFocus) {
                        // Only the title field reports its current text when it gains focus. A
                        // view outside these four changes nothing.
                        parseTimeInput(binding.edtTitle.text.toString())
                    }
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
