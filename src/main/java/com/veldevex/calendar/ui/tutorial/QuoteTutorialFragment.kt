package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarFragment
import app.listeners2.ClickDispatcher
import app.calendar.util.CalendarUtils.Companion.getPanelWidth

class QuoteTutorialFragment : BaseCalendarFragment(R.layout.activity03) {

    val binding by b_2.u0(this, Activity03BindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.dayGrid.rightPanel as TextView).text = getString(R.string.ringo_blank)

        val message = getString(R.string.my_day_input_message)
        val quoteText = getString(R.string.my_day_input_quote)
        val displayText = SpannableString(message)
        // Prefer the occurrence right after an opening quote, else the first plain occurrence
        val start = displayText.indexOf("\"$quoteText") + 1
        // indexOf returns -1 when there is no quoted occurrence, so start becomes 0 and selects
        // the fallback. For message `Say "hi"` and quote `hi`, the quoted match is at 4, so start
        // is 5.
        val actualStart = if (start != 0) start else displayText.indexOf(quoteText)
        val blankColor = G.i.getColor(requireContext(), R.color.blank)
        // quoteText must occur in message; otherwise actualStart is -1 and setSpan throws.
        displayText.setSpan(
            ForegroundColorSpan(blankColor),
            actualStart,
            actualStart + quoteText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = displayText
        // Reset in onScreenSizeChanged too, so the width tracks size changes.
        binding.confirmButton.layoutParams.width = getPanelWidth(requireContext(), true)

        binding.confirmButton.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        val colors = getThemeColors()
        val common = colors.commonColor
        val button = colors.buttonColor

        binding.rootView.setBackgroundColor(common.backgroundTint)
        binding.confirmButton.backgroundTintList =
            ColorStateList.valueOf(button.background)
        binding.confirmButton.setTextColor(button.text)
        binding.titleText.setTextColor(common.textColorMain)
        binding.subtitleText.setTextColor(common.textColorMain)
        binding.footerText.setTextColor(common.textColorMain)
    }

    override fun onScreenSizeChanged() {
        binding.confirmButton.layoutParams.width = getPanelWidth(requireContext(), true)
    }
}
