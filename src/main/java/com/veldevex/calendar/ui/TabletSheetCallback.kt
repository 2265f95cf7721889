/*
 * Keeps a tablet bottom-sheet dialog open or closes it as the user drags it. In mode 0 it records
 * each slide offset and, once the sheet settles, dismisses the host when the offset is below -0.3
 * and otherwise re-expands. In any other mode, a downward drag below half height asks the last
 * CreateEventFragment whether the event changed: with no change the sheet dismisses, and otherwise
 * a throttled discard warning shows and the sheet re-expands. The offset lives in a shared
 * FloatRef, so the caller sees the same value.
 */
package com.veldevex.calendar.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ScreenName
import kotlin.jvm.internal.Ref

/**
 * host must be a BaseDialogFragment in mode 0 and a SearchBottomSheetFragment otherwise, or the
 * casts below throw.
 */
class TabletSheetCallback(
    private val slideOffset: Ref.FloatRef,
    private val host: DialogFragment,
    private val behavior: BottomSheetBehavior<*>,
    private val mode: Int,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (mode == 0) {
            this.slideOffset.element = slideOffset
            return
        }
        // The stored offset is not updated inside this branch. Example: offsets 0.8, 0.6, 0.45
        // store 0.45, and then 0.4 enters the branch and keeps 0.45, so every further downward
        // step enters again.
        if (this.slideOffset.element < 0.5f && this.slideOffset.element > slideOffset) {
            val searchFragment = host as SearchBottomSheetFragment
            var canClose = false
            val currentFragmentCreateEvent =
                searchFragment.childFragmentManager.fragments
                    .lastOrNull() as? CreateEventFragment
            if (currentFragmentCreateEvent != null) {
                // True only when the fragment reports a change; other screens give null, which
                // counts as false.
                canClose =
                    when (currentFragmentCreateEvent.goToScreen) {
                        ScreenName.EditEvent -> currentFragmentCreateEvent.isEventModified(
                            currentFragmentCreateEvent.objectEvent
                        )
                        ScreenName.AddEvent -> currentFragmentCreateEvent.hasUnsavedChanges()
                        ScreenName.CopyEvent -> currentFragmentCreateEvent.isEventModified(
                            currentFragmentCreateEvent.eventExtra
                        )
                        else -> null
                    } == true
            }
            if (!canClose) {
                searchFragment.dismiss()
            } else {
                // Nothing happens mid-drag. After release, the warning appears at most once per
                // second, because canShowWarning returns to true 1000 ms later.
                if (behavior.state != BottomSheetBehavior.STATE_DRAGGING) {
                    if (searchFragment.canShowWarning) {
                        searchFragment.showDiscardChangesWarning()
                    }
                    searchFragment.canShowWarning = false

                    Handler(Looper.getMainLooper()).postDelayed(
                        { searchFragment.canShowWarning = true }, 1000
                    )
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } else {
            this.slideOffset.element = slideOffset
        }
    }

    /**
     * States above STATE_DRAGGING are the settled or settling ones; a release in mode 0 with
     * offset -0.5 dismisses, while -0.2 re-expands.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (mode == 0) {
            if (newState > BottomSheetBehavior.STATE_DRAGGING) {
                if (slideOffset.element < -0.3f) {
                    val baseDialog = host as BaseDialogFragment
                    baseDialog.dismiss()
                } else {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            return
        }
        if (newState > BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
