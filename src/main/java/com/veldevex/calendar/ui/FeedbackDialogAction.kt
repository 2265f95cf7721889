/*
 * Builds a non-cancelable dialog with a title and two text buttons, shows it and stores it on the
 * activity as reviewDialog. Strings and both click actions are prepared first. The layout is then
 * inflated, and its two buttons and title are located in a nested order, as in the activity
 * binding. The dialog is set up only when all three views exist, with the left button running a
 * feedback email action and the right button a review request action, wrapped with codes 1 and 2.
 * A missing view ends in a NullPointerException naming its id.
 */
package com.veldevex.calendar.ui

import android.app.Dialog
import android.os.Build
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.DialogButtonClickListener
import com.veldevex.calendar.common.setDialogWidthDefault
import com.veldevex.calendar.common.setTextColors
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep

class FeedbackDialogAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // The device's OS release string, which is later written into the feedback email body.
        val myVersion = Build.VERSION.RELEASE
        val titleText = activity.getString(R.string.this_app_review_title)
        val leftText = activity.getString(R.string.this_app_review_left_text)
        val rightText = activity.getString(R.string.this_app_review_right_text)

        val leftAction = SendFeedbackEmailAction(activity, myVersion)
        val rightAction = ShowReviewRequestAction(activity)

        val dialog = Dialog(activity, R.style.FullScreenDialogStyle)
        val rootView = LayoutInflater.from(activity).inflate(2131558501, null, false)

        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362920
        val leftButton = findViewByIdDeep(missingId, rootView) as TextView?
        if (leftButton != null) {
            missingId = 2131362921
            val rightButton = findViewByIdDeep(missingId, rootView) as TextView?
            if (rightButton != null) {
                missingId = 2131362968
                val titleView = findViewByIdDeep(missingId, rootView) as TextView?
                if (titleView != null) {
                    dialog.apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setCancelable(false)
                        setContentView(rootView as LinearLayout)

                        titleView.text = titleText

                        leftButton.text = leftText
                        leftButton.setOnClickListener(DialogButtonClickListener(leftAction, this, 1))

                        rightButton.text = rightText
                        rightButton.setOnClickListener(DialogButtonClickListener(rightAction, this, 2))

                        setTextColors(activity, rightButton, leftButton)
                        // show() runs before setDialogWidthDefault, so the width is applied to a
                        // dialog that is already displayed.
                        show()
                        setDialogWidthDefault(this)
                    }

                    activity.reviewDialog = dialog
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
