/*
 * Shows a centered popup with an OK button that closes it. The framework calls onCreateDialog
 * first, which removes the title bar, makes the window background transparent and turns off
 * cancelling by back press or outside touch. onCreateView then inflates the layout and wires the
 * button. onStart runs once the dialog window exists and sets that window's size and centering,
 * since the window is not ready any earlier.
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
import androidx.fragment.app.DialogFragment
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.databinding.DialogInputCalendarBinding
import com.veldevex.calendar.utils.app.getHeightFollowPercent
import com.veldevex.calendar.utils.app.getWidthDialog

class DialogTutorialCalendar() : DialogFragment() {

    private lateinit var binding: DialogInputCalendarBinding

    override fun onStart() {
        // run is called on a nullable window, so setSizeDialog runs even when there is no window;
        // it does its own context and dialog checks.
        dialog?.window.run {
            setSizeDialog()
            this?.setGravity(Gravity.CENTER)
        }
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInputCalendarBinding.inflate(inflater, container, false)
        initEvent()
        return binding.root
    }

    private fun initEvent() {
        binding.tvTextOk.setOnClickListener {
            dismiss()
        }
        setColorBtnDialog(requireContext(), binding.tvTextOk)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // requestFeature has to run before the dialog's content is set, so it belongs here and
            // not in onCreateView or onStart.
            it.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With both cancel paths turned off, the OK button's dismiss is how this code closes
            // the dialog.
            isCancelable = false
            it.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Does nothing if the fragment has no context or no dialog yet, so calling it before onStart
     * leaves the size unchanged.
     */
    fun setSizeDialog() {
        context?.let { ctx ->
            dialog?.let { dl ->
                dl.window?.setLayout(
                    ctx.getWidthDialog(),
                    ctx.getHeightFollowPercent(0.8)
                )
            }
        }
    }

    companion object {
        const val TAG = "DialogTutorialCalendar"
    }
}
