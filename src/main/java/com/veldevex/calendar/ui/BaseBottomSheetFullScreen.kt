/*
 * Base for full-screen bottom sheets whose subclasses handle back through onHandleOnBackPressed.
 * On show it resizes for the keyboard, turns off cancelling, and makes the sheet transparent and
 * full height. It keeps the sheet expanded by pushing every settled state back to expanded. A
 * downward slide past the threshold dismisses the fragment, unless MainBottomSheet's top
 * CreateEventFragment has unsaved changes. In that case the back hook fires instead, at most once
 * per second.
 */
package com.veldevex.calendar.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.tablet.MainBottomSheet
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.getDialogOrBottomSheet

open class BaseBottomSheetFullScreen : BottomSheetDialogFragment() {
    var behavior: BottomSheetBehavior<*>? = null
    private var isDismiss = true
    private var isOnBack = true
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // With cancelling off, outside taps don't close the dialog, and back presses go to
                // onHandleOnBackPressed through the callback below.
                setCancelable(false)
                setupFullHeight(this)
            }
            onBackPressedDispatcher.addCallback(
                this@BaseBottomSheetFullScreen,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onHandleOnBackPressed()
                    }
                })
        }

    private fun setupFullHeight(bd: BottomSheetDialog) {
        val bottomSheet = bd.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)

        // behavior stays null when the container is missing, which the nullable extension below
        // tolerates.
        behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        val bLayoutParams = bottomSheet?.layoutParams
        bLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.layoutParams = bLayoutParams
        behavior?.setCallBackBehavior()
    }

    private fun BottomSheetBehavior<*>?.setCallBackBehavior() {
        // Holds the last recorded offset, which stops updating while a downward slide is being
        // handled. Example: offsets 0.8, 0.6 and 0.45 are stored; at 0.4 the check fires, because
        // 0.45 is below 0.5 and above 0.4.
        var slideoff = 0F
        this?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every state change other than dragging forces the sheet back to expanded, so
                    // a released drag doesn't leave it collapsed.
                    if (newState > BottomSheetBehavior.STATE_DRAGGING) {
                        this@setCallBackBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Sliding further down past the threshold: dismiss, or treat as back press
                    if (slideoff < STATE_HIDE_EXPAND_BOTTOM_SHEET && slideoff > slideOffset) {
                        setIsDismiss()
                        if (isDismiss) {
                            dismiss()
                        } else if (this@setCallBackBehavior.state != BottomSheetBehavior.STATE_DRAGGING) {
                            setIsOnBack()
                            this@setCallBackBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    } else {
                        slideoff = slideOffset
                    }
                }
            })
        }
    }

    @Suppress("Deprecation")
    private fun setIsOnBack() {
        if (isOnBack) {
            onHandleOnBackPressed()
        }
        isOnBack = false
        Handler(Looper.getMainLooper()).postDelayed({
            isOnBack = true
        }, 1000)
    }

    /**
     * Dismissal is blocked only while the top child of MainBottomSheet is a CreateEventFragment
     * whose hasUnsavedChanges() is true.
     */
    private fun setIsDismiss() {
        val dialog = activity?.baseActivity()?.getDialogOrBottomSheet()
        // When there is no dialog, or it is not a MainBottomSheet, dismissal is always allowed.
        isDismiss = if (dialog is MainBottomSheet) {
            (dialog.childFragmentManager.fragments.lastOrNull() as? CreateEventFragment)?.hasUnsavedChanges() != true
        } else {
            true
        }
    }

    open fun onHandleOnBackPressed() {}

    companion object {
        /**
         * Measured on the 0..1 scale between collapsed and expanded, so sliding down below halfway
         * triggers the check.
         */
        private const val STATE_HIDE_EXPAND_BOTTOM_SHEET = 0.5F
    }
}
