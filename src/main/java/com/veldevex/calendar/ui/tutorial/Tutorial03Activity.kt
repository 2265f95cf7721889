/*
 * Final tutorial screen, which shows explanatory text with one phrase colored. Its Next button
 * logs the finish, marks the tutorial as done and opens MainActivity as a fresh task. onCreate
 * builds the highlighted text and wires the button, and setThemeColor tints the background, the
 * button and the three text views from the inherited mThemeColorModel.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.setColor
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class Tutorial03Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_03_layout)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.CT03TutorialTitle)


        val sp1 = SpannableString(getString(R.string.CT03Line1TitleLabel))

        // find the highlight text in our full text
        val highlightString = getString(R.string.CT03Line1HighlightString)
        // Looks first for the phrase preceded by a quote and skips the quote with +1. For example,
        // the label `Tap "Next" to go on` with highlight `Next` gives indexOf 4, so the start is 5
        // and the end is 9.
        var highlightedStringStart = sp1.indexOf("\"${highlightString}") + 1
        // fall back to the unquoted text when no quoted occurrence exists
        if (highlightedStringStart == 0) {
            highlightedStringStart = sp1.indexOf(highlightString)
        }
        val highlightedStringEnd = highlightedStringStart + highlightString.length

// set the selected text style
        sp1.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.blue_49719C
                )
            ),
            highlightedStringStart,
            highlightedStringEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The ForegroundColorSpan fixes the highlight color, so the later setTextColor in
        // setThemeColor changes only the parts outside the span.
        findViewById<TextView>(R.id.tutorial_text_1)!!.text = sp1 as CharSequence

        findViewById<Button>(R.id.btnNext)!!.setOnClickListener {
            LogEventHelper(this).logEventFireBase(EventTitle.finish_tutorial)
            // Stored before navigating so the flag is saved even though this activity finishes
            // right after.
            SharedPrefsImpl(this).put("KEY_TUTORIAL_DONE", true)
            val intent = Intent(this@Tutorial03Activity, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the tutorial activities from the task, so
            // Back from MainActivity does not return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        val color = mThemeColorModel
        window.decorView.setBackgroundColor(color.commonColor.backgroundTint)
        findViewById<Button>(R.id.btnNext)!!.background
            .setColor(color.buttonColor.background)
        findViewById<Button>(R.id.btnNext)!!
            .setTextColor(color.buttonColor.text)

        findViewById<TextView>(R.id.tutorial_text_1)!!
            .setTextColor(color.commonColor.textColorMain)

        findViewById<TextView>(R.id.tutorial_text_2)!!
            .setTextColor(color.commonColor.textColorMain)

        findViewById<TextView>(R.id.tutorial_text_3)!!
            .setTextColor(color.commonColor.textColorMain)

    }

}
