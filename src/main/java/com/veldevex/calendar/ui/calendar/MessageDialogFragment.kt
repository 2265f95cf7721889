/*
 * Shows a borderless, non-cancelable message dialog built from the text_panel layout, whose only
 * exit is its OK button. onCreateDialog removes the title and makes the window background
 * transparent, onCreateView checks the layout's views and builds the binding, and onStart sizes
 * the window to CalendarUtils.getDialogWidth by 80 percent of the screen height and centres it.
 */
package com.veldevex.calendar.ui.calendar

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.veldevex.calendar.R
import com.veldevex.calendar.common.setTextColors
import app.binding.TextPanelBinding
import app.calendar.util.CalendarUtils

class MessageDialogFragment : DialogFragment() {
    lateinit var binding: TextPanelBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestFeature has to be called before the dialog's content is set, which is why it
            // runs here rather than after the view is created.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Both settings together stop back presses and outside touches from closing the
            // dialog, leaving the OK button as the way to dismiss it.
            this@MessageDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.text_panel, container, false)

        // Finds a view the layout must contain; reports the missing id otherwise
        fun required(id: Int): View = CalendarUtils.findViewByIdDeep(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These views are only verified; the binding keeps the root, the OK button and the
        // divider.
        required(R.id.scroll_message) as NestedScrollView
        required(R.id.image_icon) as ImageView
        required(R.id.text_title) as TextView
        required(R.id.text_message) as TextView
        val okboton = required(R.id.okboton) as TextView
        val divider = required(R.id.view_divider)
        binding = TextPanelBinding(view as ConstraintLayout, okboton, divider)
        okboton.setOnClickListener { dismiss() }
        val context = requireContext()
        setTextColors(context, binding.textView)
        return binding.root
    }

    override fun onStart() {
        val window = dialog?.window
        val context = context

        if (context != null) {
            dialog?.window?.setLayout(
                CalendarUtils.getDialogWidth(context),
                (context.resources.displayMetrics.heightPixels * 0.8).toInt()
            )
        }

        window?.setGravity(Gravity.CENTER)
        super.onStart()
    }
}
