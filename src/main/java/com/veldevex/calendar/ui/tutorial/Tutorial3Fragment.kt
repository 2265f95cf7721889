/*
 * Shows the final tutorial step, with part of its first label colored, and ends the tutorial when
 * the button is pressed. onViewCreated builds the highlighted text and wires the button, appTheme
 * recolors the views from themeColorModel, and onChangeOrientationOrSizeScreen keeps the button
 * width in step with the screen.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.Activity03LayoutBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.getWidthFollowScreenType
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class Tutorial3Fragment : BaseFragmentLayoutRes(R.layout.activity_03_layout) {

    private val binding by viewBinding(Activity03LayoutBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolBarTutorial03.tvTitleCommon.text = getString(R.string.CT03TutorialTitle)
        // Create a SpannableString from the text
        val spannableString = SpannableString(getString(R.string.CT03Line1TitleLabel))
        val textToHighlight = getString(R.string.CT03Line1HighlightString)
        // Find the index of the text to highlight, preferring a quoted occurrence
        var startIndex = spannableString.indexOf("\""+textToHighlight) + 1
        if(startIndex == 0){
            // No quoted occurrence: fall back to the plain text
            startIndex = spannableString.indexOf(textToHighlight)
        }
        // Set the desired color for the text
        val color = ContextCompat.getColor(requireContext(), R.color.blue_49719C)
        val span = ForegroundColorSpan(color)
        // Apply the color span to the text
        spannableString.setSpan(span, startIndex, startIndex+textToHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tutorialText1.text = spannableString
        binding.btnNext.layoutParams.width = requireContext().getWidthFollowScreenType(true)

        binding.btnNext.setOnClickListener {
            LogEventHelper(requireContext()).logEventFireBase(EventTitle.finish_tutorial)
            // The flag is written before MainActivity starts, so it is already saved when the
            // tutorial task is cleared.
            SharedPrefsImpl(requireContext()).put("KEY_TUTORIAL_DONE", true)
            val intent = Intent(requireContext(), MainActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; combined, they replace the
            // whole task with MainActivity, so back cannot return to the tutorial.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun appTheme() {
        super.appTheme()
        val themeColor = themeColorModel
        binding.root.setBackgroundColor(themeColor.commonColor.backgroundTint)

        binding.btnNext.backgroundTintList = ColorStateList.valueOf(themeColor.buttonColor.background)
        binding.btnNext.setTextColor(themeColor.buttonColor.text)

        // The blue span on tutorialText1 overrides this text color within its range, so only the
        // rest of the label takes the theme color.
        binding.tutorialText1.setTextColor(themeColor.commonColor.textColorMain)
        binding.tutorialText2.setTextColor(themeColor.commonColor.textColorMain)
        binding.tutorialText3.setTextColor(themeColor.commonColor.textColorMain)
    }

    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        binding.btnNext.layoutParams.width = requireContext().getWidthFollowScreenType(true)
    }

}
