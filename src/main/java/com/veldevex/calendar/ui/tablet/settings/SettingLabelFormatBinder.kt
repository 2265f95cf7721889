/*
 * Turns the root view of the label-format settings layout into a LabelFormatBinding. It looks up
 * fifteen child views by id in a fixed order and wraps the day, image-text, grid and
 * detail-preview views in their own binding types. It then passes them, together with the root, to
 * the binding's constructor. Each lookup runs only if the one before it succeeded, so the first
 * missing view ends the chain and falls through to the exception at the end.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.binding.CalendarDayBinding
import app.binding.DayGridBinding
import app.binding.ImageTextBinding
import app.binding.LabelFormatBinding
import viewkit.ViewUtils

object SettingLabelFormatBinder : (View) -> LabelFormatBinding {
    /**
     * Either returns a complete binding or throws; it never returns null or a partial binding.
     */
    override fun invoke(view: View): LabelFormatBinding {
        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_reset
        // Through the nullable casts, a null lookup falls through to the missing-view error, while
        // a found view of another type throws ClassCastException right here.
        val resetButton = ViewUtils.findChildView(id, view) as Button?
        if (resetButton != null) {
            id = R.id.either
            val eitherText = ViewUtils.findChildView(id, view) as TextView?
            if (eitherText != null) {
                id = R.id.left_select_calendar
                val leftSelectCalendar = ViewUtils.findChildView(id, view) as CustomItemSelect?
                if (leftSelectCalendar != null) {
                    id = R.id.input
                    val inputView = ViewUtils.findChildView(id, view)
                    if (inputView != null) {
                        // The input view is bound as a calendar-day sub-layout only after it is
                        // found, so bind never receives null.
                        val input = CalendarDayBinding.bind(inputView)
                        id = R.id.left_select_stamp
                        val leftSelectStamp = ViewUtils.findChildView(id, view) as CustomItemSelect?
                        if (leftSelectStamp != null) {
                            id = R.id.right_select_stamp
                            val rightSelectStamp = ViewUtils.findChildView(id, view) as CustomItemSelect?
                            if (rightSelectStamp != null) {
                                // The root needs no lookup but must be a ConstraintLayout; any
                                // other root type throws ClassCastException before the remaining
                                // lookups run.
                                val root = view as ConstraintLayout
                                id = R.id.left_setting
                                val leftSetting = ViewUtils.findChildView(id, view) as LinearLayout?
                                if (leftSetting != null) {
                                    id = R.id.right_setting
                                    val rightSetting = ViewUtils.findChildView(id, view) as LinearLayout?
                                    if (rightSetting != null) {
                                        id = R.id.imageTextLeft
                                        val imageTextLeftView = ViewUtils.findChildView(id, view)
                                        if (imageTextLeftView != null) {
                                            val imageTextLeft = ImageTextBinding.bind(imageTextLeftView)
                                            id = R.id.imageTextRight
                                            val imageTextRightView = ViewUtils.findChildView(id, view)
                                            if (imageTextRightView != null) {
                                                val imageTextRight = ImageTextBinding.bind(imageTextRightView)
                                                id = R.id.gridViewLeft
                                                val gridViewLeftView = ViewUtils.findChildView(id, view)
                                                if (gridViewLeftView != null) {
                                                    val gridViewLeft = DayGridBinding.bind(gridViewLeftView)
                                                    id = R.id.previewDetailLeft
                                                    val previewDetailLeftView = ViewUtils.findChildView(id, view)
                                                    if (previewDetailLeftView != null) {
                                                        // The left grid and the left detail preview both use
                                                        // DayGridBinding, the preview through bindVariant
                                                        // instead of bind.
                                                        val previewDetailLeft =
                                                            DayGridBinding.bindVariant(previewDetailLeftView)
                                                        id = R.id.previewTimeLeft
                                                        // The three time previews are kept as plain views
                                                        // with no cast, so only their presence is checked.
                                                        val previewTimeLeft = ViewUtils.findChildView(id, view)
                                                        if (previewTimeLeft != null) {
                                                            id = R.id.previewTimeCenter
                                                            val previewTimeCenter = ViewUtils.findChildView(id, view)
                                                            if (previewTimeCenter != null) {
                                                                id = R.id.previewTimeRight
                                                                val previewTimeRight =
                                                                    ViewUtils.findChildView(id, view)
                                                                if (previewTimeRight != null) {
                                                                    // Reached only when every lookup succeeds. The
                                                                    // argument order must match the constructor's
                                                                    // parameters, because several arguments share a type
                                                                    // and a swap would still compile.
                                                                    return LabelFormatBinding(
                                                                        resetButton,
                                                                        eitherText,
                                                                        leftSelectCalendar,
                                                                        input,
                                                                        leftSelectStamp,
                                                                        rightSelectStamp,
                                                                        root,
                                                                        leftSetting,
                                                                        rightSetting,
                                                                        imageTextLeft,
                                                                        imageTextRight,
                                                                        gridViewLeft,
                                                                        previewDetailLeft,
                                                                        previewTimeLeft,
                                                                        previewTimeCenter,
                                                                        previewTimeRight
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first one missing. Example: if the reset
        // button, either text and left calendar select are found but input is not, id is
        // R.id.input. The message then ends with its full getResourceName form, package:id/input.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
