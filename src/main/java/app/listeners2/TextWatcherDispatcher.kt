/*
 * Dispatches text-change callbacks for several screens, chosen by action. Action 1 enables the
 * host's action and toggles the calendar-name clear button as text changes. Action 2 runs a tablet
 * search after each edit. Actions other than 0, 1 and 2 drive passcode entry. There, each change
 * redraws the dot row from the text length. At four characters the code advances a small state
 * machine kept in the fragment's goToScreen and passCode fields.
 */
package app.listeners2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.get
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.ui.calendar.EditCalendarFragment
import com.veldevex.calendar.ui.tablet.TabletSearchFragment
import com.veldevex.calendar.ui.tablet.settings.PassCodeFragment
import com.veldevex.calendar.utils.app.ScreenName
import navigation.navigateBack

/**
 * target must be an EditCalendarFragment for action 1, a TabletSearchFragment for 2, and a
 * PassCodeFragment for any action other than 0, 1 and 2, or the casts throw.
 */
class TextWatcherDispatcher(
    val target: Any,
    val action: Int
): TextWatcher {

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (action) {
            0    -> Unit
            1    -> with(target as EditCalendarFragment) {
                // Nothing is enabled if there is no activity or it does not convert to a base
                // calendar activity.
                activity?.let { activity ->
                    CalendarUtils.asBaseCalendarActivity(activity)?.setActionEnabled(true)
                }

                binding.btnClearText.visibility =
                    if (sequence.isNullOrBlank()) View.GONE
                    else View.VISIBLE
            }

            2    -> Unit
            else -> if (sequence != null) {
                with(target as PassCodeFragment) {
                    // The dot at index length - 1 marks the newest character.
                    val textLength = sequence.length
                    when {
                        // This is checked before the range branch, so a complete code fills the
                        // fourth dot without clearing any dot after it.
                        textLength == 4 -> {
                            setDotBackground(binding.llContentPassCode[sequence.length - 1], true)

                            when (goToScreen) {
                                // The first full entry is kept and the screen asks for
                                // confirmation.
                                ScreenName.CreatePassCode -> {
                                    goToScreen = ScreenName.ConfirmPassCode
                                    passCode = sequence.toString()
                                    updateTitleForState()
                                }

                                ScreenName.ConfirmPassCode -> {
                                    // A matching confirmation passes the code to
                                    // settingViewModel.search and leaves. A mismatch drops the
                                    // code and restarts at creation. A null passCode does nothing.
                                    passCode?.let { passCode ->
                                        if (passCode == sequence.toString()) {
                                            settingViewModel.search(passCode)
                                            navigateBack()
                                        } else {
                                            goToScreen = ScreenName.CreatePassCode
                                            this.passCode = null
                                            updateTitleForState()
                                        }
                                    }
                                }

                                null -> Unit

                                else -> {
                                    // In other states the entry is checked against the stored
                                    // code; a missing value becomes an empty string and cannot
                                    // match four characters.
                                    val savedPassCode = PrefsStore(requireContext()).getValue(
                                        "KEY_SETTING_PASS_CODE", String::class.java, null
                                    ) as String?
                                    if ((savedPassCode ?: "") == sequence.toString()) {
                                        // The keyboard is hidden before the activity finishes.
                                        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                                        imm?.hideSoftInputFromWindow(binding.edtEnterPassCode.windowToken, 0)
                                        activity?.finish()
                                    } else {
                                        // A wrong code switches to EnterAgainWhenPassError and
                                        // clears any remembered code.
                                        goToScreen = ScreenName.EnterAgainWhenPassError
                                        passCode = null
                                        updateTitleForState()
                                    }
                                }
                            }
                        }

                        // Example: deleting from three characters to two fills dot 1 and clears
                        // dot 2, emptying the dot just vacated.
                        1 <= textLength && textLength <= binding.llContentPassCode.childCount -> {
                            setDotBackground(binding.llContentPassCode[sequence.length - 1], true)
                            setDotBackground(binding.llContentPassCode[sequence.length], false)
                        }

                        else -> {
                            // At length 0 this clears the first dot.
                            setDotBackground(binding.llContentPassCode[sequence.length], false)
                        }
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (action) {
            1 -> Unit

            2    -> with(target as TabletSearchFragment) {
                // Searches on every edit, using an empty string when editable is null; the clear
                // icon shows only for non-empty text.
                viewModel.search(editable?.toString() ?: "")
                binding.imgClear.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            else -> Unit
        }
    }

    /**
     * No action uses this callback; every branch returns Unit.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = when (action) {
        0    -> Unit
        1    -> Unit
        2    -> Unit
        else -> Unit
    }
}
