/*
 * Extension helpers that let a fragment collect flows and navigate inside the container returned
 * by the activity's getDialogOrBottomSheet. showFragment adds fragments to that container's child
 * fragment manager in R.id.flContent and pushes each one on its back stack. popBackStack undoes
 * one step, or dismisses the container when at most one child remains. getFragmentFollowScreen
 * turns the GO_TO_SCREEN_NAME argument into a new fragment.
 */
package com.veldevex.calendar.utils.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.veldevex.calendar.R
import com.veldevex.calendar.ui.addthemehistory.TemplatesHistoryFragment2
import com.veldevex.calendar.ui.tablet.MainBottomSheet
import com.veldevex.calendar.ui.tablet.MainFragment
import com.veldevex.calendar.ui.tablet.SearchEventFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

fun <T> Fragment.collectFlow(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    // Collection runs in the view lifecycle scope, so it is cancelled when the fragment's view is
    // destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        targetFlow.collect { collectBlock(it) }
    }
}

fun Fragment.popBackStack() {
    val bottomSheet = this.activity?.baseActivity().getDialogOrBottomSheet()
    val childFManager = bottomSheet?.childFragmentManager

    // With two or more children, only the top one is popped. With one or none, the whole container
    // is closed through its own dismiss.
    if (childFManager!= null && childFManager.fragments.size > 1)
        childFManager.popBackStack()
    else {
        if (bottomSheet is MainBottomSheet)
            bottomSheet.dismiss()
        else
            (bottomSheet as? MainFragment)?.dismiss()
    }
}

fun Fragment.showFragment(fragment: Fragment) {
    activity?.baseActivity().getDialogOrBottomSheet()?.childFragmentManager?.let {childFManager ->
        if (!childFManager.isDestroyed) {
            childFManager.beginTransaction().also {
                // A fragment that is already added is skipped, so calling this again does not add
                // it twice.
                if (!fragment.isAdded)
                    it.add(R.id.flContent, fragment, fragment.tag).addToBackStack(null).commit()
            }
        }
    }
}

fun Fragment.getFragmentFollowScreen(): Fragment? {
    // A missing bundle or name defaults to AddEvent. A name that matches no ScreenName makes
    // valueOf throw.
    val screen =
        ScreenName.valueOf(arguments?.getString("GO_TO_SCREEN_NAME", ScreenName.AddEvent.name) ?: ScreenName.AddEvent.name)

    // Every branch returns null when arguments is null. Only the event and template screens pass
    // the bundle on to the new fragment.
    return when (screen) {
        ScreenName.AddEvent, ScreenName.EditEvent -> {
            arguments?.let { CreateEventFragment().apply { arguments = it } }
        }
        ScreenName.CreateEventFromTemplate -> {
            arguments?.let { TemplatesHistoryFragment2().apply { arguments = it } }
        }
        ScreenName.SearchEvent -> {
            arguments?.let { SearchEventFragment() }
        }
        ScreenName.Setting -> {
            arguments?.let { SettingsFragment() }
        }
        else -> null
    }
}
