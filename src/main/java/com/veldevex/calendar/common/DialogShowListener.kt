/*
 * Sets up a dialog each time it is shown, with mode deciding how target and extra are cast. Mode 0
 * colours an AlertDialog's positive and negative buttons from an IntRef. Mode 1 centres a
 * BottomSheetDialog's sheet, sets its width from CalendarUtils, expands it and attaches a
 * TabletSheetCallback bound to the owning fragment. Any other mode picks a child screen for a
 * SearchBottomSheetFragment from a screen name in its arguments. It swaps that screen in through
 * FragmentNavigator, makes the dialog non-cancelable, lets the fragment set up the sheet and
 * registers a back-stack listener that runs the fragment's refresher.
 */
package com.veldevex.calendar.common

import android.content.DialogInterface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.BaseDialogFragment
import com.veldevex.calendar.ui.TabletSheetCallback
import com.veldevex.calendar.ui.addthemehistory.TemplatesHistoryFragment2
import com.veldevex.calendar.ui.tablet.CallbackRunner
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.TabletSearchFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.utils.app.ScreenName
import kotlin.jvm.internal.Ref
import navigation.FragmentNavigator
import app.calendar.util.CalendarUtils

class DialogShowListener(
    val mode: Int,
    val target: Any,
    val extra: Any
): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        when(mode) {
            0 -> {
                val alertDialog = target as AlertDialog
                // The colour is read from element only when the dialog shows, so a value written
                // to the ref after this listener is built still applies.
                val color = extra as Ref.IntRef
                // getButton returns null for a button the dialog never defined, hence the nullable
                // types and safe calls.
                val negativeButton: TextView? = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                val positiveButton: TextView? = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                negativeButton?.setTextColor(color.element)
                positiveButton?.setTextColor(color.element)
            }
            1 -> {
                val dialog = target as BottomSheetDialog
                val fragment = extra as BaseDialogFragment
                // If the Material sheet frame is not found, nothing is resized or expanded.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // The cast requires the sheet's parent to be a CoordinatorLayout; the edited
                    // params are assigned back so the new gravity and width take effect.
                    val lp = it.layoutParams as CoordinatorLayout.LayoutParams
                    lp.gravity = Gravity.CENTER
                    lp.width = CalendarUtils.getDialogWidth(fragment.requireContext())
                    it.layoutParams = lp

                    // A fresh slide-offset ref is made on each show and shared with the sheet callback.
                    val isDragging = Ref.FloatRef()
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.addBottomSheetCallback(TabletSheetCallback(isDragging, fragment, behavior, 0))
                }
            }
            else -> {
                val fragment = target as SearchBottomSheetFragment
                val dialog = extra as BottomSheetDialog
                // When the fragment has no view yet, no child screen, cancel setting or back-stack
                // listener is set up.
                fragment.view?.let {
                    // Missing arguments or a missing key fall back to AddEvent's name, while a
                    // name matching no ScreenName entry makes valueOf throw
                    // IllegalArgumentException.
                    val screenName = fragment.arguments?.getString(
                        "GO_TO_SCREEN_NAME", ScreenName.AddEvent.name)
                    var fragmentToShow: BaseCalendarFragment? = null
                    // Screens are matched by their position in ScreenName
                    when (ScreenName.valueOf(screenName?: ScreenName.AddEvent.name).ordinal) {
                        // Each branch builds its screen only when arguments exist, and most hand
                        // the same Bundle on so the child gets the keys the sheet was opened with.
                        6, 7 -> {
                            fragment.arguments?.let { args ->
                                fragmentToShow = CreateEventFragment().apply { arguments = args }
                            }
                        }
                        16 -> {
                            fragment.arguments?.let { args ->
                                fragmentToShow = TemplatesHistoryFragment2().apply { arguments = args }
                            }
                        }
                        21 -> {
                            if (fragment.arguments != null) {
                                // The search screen is created without copying the arguments,
                                // unlike the other branches.
                                fragmentToShow = TabletSearchFragment()
                            }
                        }
                        22, 23 -> {
                            fragment.arguments?.let { args ->
                                fragmentToShow =
                                    SettingsFragment().apply { arguments = args }
                            }
                        }
                        else -> {}
                    }
                    // Ordinals with no branch leave fragmentToShow null, so no fragment is
                    // replaced but the sheet is still set up below.
                    fragmentToShow?.let { FragmentNavigator.replaceFragment(fragment, it) }
                    // With this, back presses and outside touches can no longer cancel the dialog.
                    dialog.setCancelable(false)
                    fragment.setupBottomSheet(dialog)

                    // The listener is added on every show and runs fragmentsRefresher through
                    // CallbackRunner mode 1 whenever the child back stack changes.
                    fragment.childFragmentManager.addOnBackStackChangedListener(
                        CallbackRunner(
                        fragment.fragmentsRefresher, 1)
                    )
                }
            }
        }
    }
}
