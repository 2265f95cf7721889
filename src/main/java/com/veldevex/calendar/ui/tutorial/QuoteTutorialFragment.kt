/*
 * Shows the tutorial step explaining the day-input quote. It titles the toolbar, builds the
 * message as a SpannableString with the quote phrase colored by R.color.blank through a
 * ForegroundColorSpan, and sizes and wires the Next button. The span covers exactly
 * quoteText.length characters from the located start. applyThemeColors repaints the background,
 * the button and the three text views, and onScreenSizeChanged resizes the button with
 * getPanelWidth.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.Activity03LayoutBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.viewBinding
import app.listeners2.ClickDispatcher
import app.calendar.util.CalendarUtils.Companion.getPanelWidth

class QuoteTutorialFragment : BaseCalendarFragment(R.layout.activity03) {

    val binding by viewBinding(Activity03LayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.toolBarTutorial03.tvTitleCommon as TextView).text = getString(R.string.ringo_blank)

        val message = getString(R.string.my_day_input_message)
        val quoteText = getString(R.string.my_day_input_quote)
        val displayText = SpannableString(message)
        // Prefer the occurrence right after an opening quote, else the first plain occurrence
        val start = displayText.indexOf("\"$quoteText") + 1
        // indexOf gives -1 when the quoted form is absent, so start becomes 0 and the plain search
        // runs; a hit at 10 gives 11, which skips the quote mark. If quoteText is not in the
        // message at all, actualStart is -1 and setSpan throws.
        val actualStart = if (start != 0) start else displayText.indexOf(quoteText)
        val blankColor = ContextCompat.getColor(requireContext(), R.color.blank)
        displayText.setSpan(
            ForegroundColorSpan(blankColor),
            actualStart,
            actualStart + quoteText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tutorialText1.text = displayText
        binding.btnNext.layoutParams.width = getPanelWidth(requireContext(), true)

        binding.btnNext.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        val colors = getThemeColors()
        val common = colors.commonColor
        val button = colors.buttonColor

        binding.root.setBackgroundColor(common.backgroundTint)
        binding.btnNext.backgroundTintList =
            ColorStateList.valueOf(button.background)
        binding.btnNext.setTextColor(button.text)
        binding.tutorialText1.setTextColor(common.textColorMain)
        binding.tutorialText2.setTextColor(common.textColorMain)
        binding.tutorialText3.setTextColor(common.textColorMain)
    }

    override fun onScreenSizeChanged() {
        binding.btnNext.layoutParams.width = getPanelWidth(requireContext(), true)
    }
}
