/*
 * Routes clicks from many views through a single listener, chosen per view by the action given at
 * construction. Branch 4 opens the calendar tutorial dialog from an adapter's listener fragment.
 * Branches 5 and 10 close a dialog. Branch 9 completes the quote tutorial and hands off to the
 * main screen. Any other action value makes a click do nothing.
 */
package app.listeners2

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.adapters.CalendarAdapter
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.calendar.MessageDialogFragment
import com.veldevex.calendar.ui.tutorial.QuoteTutorialFragment
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.utils.app.AnalyticsEvent

/**
 * One listener class serves many views. `action` picks the branch (4, 5, 9 or 10), and `target`
 * must be the type that branch casts to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            4  -> with(target as CalendarAdapter) {
                // The adapter's listener must be a CalendarListFragment, or the cast throws.
                val fragment = listener as CalendarListFragment
                // The new dialog is stored in tutorialDialog before show, so the fragment holds a
                // reference to the dialog it shows.
                MessageDialogFragment().also { fragment.tutorialDialog = it }
                    .show(fragment.childFragmentManager, "DialogTutorialCalendar")
            }

            5  -> (target as MessageDialogFragment).dismiss()

            9  -> with(target as QuoteTutorialFragment) {
                AnalyticsTracker(requireContext()
                ).logEvent(AnalyticsEvent.finish_tutorial)

                // Records the tutorial as done under KEY_TUTORIAL_DONE before navigating away.
                PrefsStore(requireContext()).putValue(true, "KEY_TUTORIAL_DONE")

                val mainIntent = Intent(requireContext(), MainActivity::class.java)
                // Carries widget data from the tutorial's launch intent onto the new intent; the
                // cast throws if the host is not a TutorialActivity.
                CalendarUtils.copyWidgetAction(mainIntent, (activity as TutorialActivity).intent)
                startActivity(mainIntent)
                // Finishing removes the tutorial from the back stack, so Back from MainActivity
                // does not return to it.
                activity?.finish()
            }

            10 -> (target as Dialog).dismiss()

        }
    }
}
