/*
 * Base bottom sheet that, once shown, is centered at the width from getWidthDialog and opens fully
 * expanded. The drag callback records the latest slide offset. When the sheet leaves the dragging
 * state, it dismisses the fragment if that offset was below -0.3 and otherwise re-expands.
 */
package com.veldevex.calendar.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.getWidthDialog

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Without the library's sheet container there is nothing to size, so the listener
                // does nothing.
                val bottomSheet = findViewById<FrameLayout?>(R.id.design_bottom_sheet) ?: return@setOnShowListener
                val bou = BottomSheetBehavior.from(bottomSheet)

                bottomSheet.layoutParams = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER
                    width = requireContext().getWidthDialog()
                }
                bou.setCallBackBehavior()
            }
        }

    fun BottomSheetBehavior<*>.setCallBackBehavior() {
        // Shared by both callbacks: onSlide writes it, and onStateChanged reads the last value
        // when the drag ends.
        var slideoff = 0F
        apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Once released, dismiss if dragged far enough down, otherwise snap back open
                    if (newState > BottomSheetBehavior.STATE_DRAGGING) {
                        if (slideoff < STATE_HIDE_EXPAND_BOTTOM_SHEET) {
                            dismiss()
                        } else {
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    slideoff = slideOffset
                }
            })
        }
    }

    companion object {
        /**
         * On BottomSheetBehavior's slide scale, 0 is collapsed and -1 is hidden, so this means
         * dragged 30% of the way from collapsed toward hidden.
         */
        const val STATE_HIDE_EXPAND_BOTTOM_SHEET = -0.3F
    }
}
