package app.listeners2

import android.app.Dialog
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.analytics.AnalyticsTracker
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.i9
import com.inmobi.media.t4
import com.inmobi.media.u7_2
import com.veldevex.calendar.adapters.CalendarAdapter
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.calendar.MessageDialogFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsOptionFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsSectionFragment
import com.veldevex.calendar.ui.tutorial.QuoteTutorialFragment
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.utils.app.AnalyticsEvent
import navigation.FragmentNavigator
import screens.FragmentScope

/**
 * One listener class serves many views. `action` picks the branch, and `target` must be the type
 * that branch casts to, or onClick throws ClassCastException. Every action above 12 falls into the
 * last branch.
 */
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0  -> with(target as ToolBarColor) {
                editText?.let {
                    it.text?.clear()
                    refreshIconState()
                }
            }

            1  -> (target as EventClickListener).handleIconClick()

            2  -> with(target as DayViewUpdater) {
                // Switching the transformation method re-renders the text, so the cursor position
                // read beforehand is put back afterwards.
                eventsListView?.let { editText ->
                    val currentCursorPosition = editText.selectionEnd

                    if (eventsListView?.transformationMethod is PasswordTransformationMethod) {
                        eventsListView?.transformationMethod = null
                    } else {
                        eventsListView?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when there is no selection, and that value is never
                    // passed to setSelection.
                    if (currentCursorPosition >= 0) {
                        eventsListView?.setSelection(currentCursorPosition)
                    }

                    refreshIconState()
                }
            }

            3  -> MaxNativeAdView.b(target as MaxNativeAd, view)

            4  -> with(target as CalendarAdapter) {
                val fragment = listener as CalendarListFragment
                // The dialog is stored on the fragment before it is shown, so the fragment keeps a
                // reference to the open instance.
                MessageDialogFragment().also { fragment.tutorialDialog = it }
                    .show(fragment.childFragmentManager, "DialogTutorialCalendar")
            }

            5  -> (target as MessageDialogFragment).dismiss()

            6  -> (target as SettingsSectionFragment).navigateBack()

            7  -> {
                val fragmentA = target as SettingsFragment
                val fragmentB = FragmentScope.createScreenFragment("HelpFAQ")
                FragmentNavigator.navigateFragment(fragmentA, fragmentB)
            }

            8  -> (target as SettingsOptionFragment).navigateBack()

            9  -> with(target as QuoteTutorialFragment) {
                AnalyticsTracker(requireContext()
                ).logEvent(AnalyticsEvent.finish_tutorial)

                // The tutorial flag is written before MainActivity starts, so the next launch
                // already sees it as done.
                PrefsStore(requireContext()).putValue(true, "KEY_TUTORIAL_DONE")

                val mainIntent = Intent(requireContext(), MainActivity::class.java)
                // The widget action on the tutorial's launch intent is carried over to
                // MainActivity. The cast throws if the fragment is hosted by another activity.
                CalendarUtils.copyWidgetAction(mainIntent, (activity as TutorialActivity).intent)
                startActivity(mainIntent)
                // Finishing the tutorial keeps Back from returning to it.
                activity?.finish()
            }

            10 -> (target as Dialog).dismiss()

            11 -> i9.a(target as i9, view)

            12 -> t4.a(target as t4, view)

            else -> u7_2.a(target as u7_2, view)
        }
    }
}
