/*
 * Lets the user choose how a repeating event ends (never, on a chosen date, or after a number of
 * occurrences) and returns the edited RepeatEnds to the caller. The object arrives under
 * REPEAT_ENDS_EXTRAS and is shown by bindViews. The row click handlers from initEvent change it in
 * place and open a date picker or a count picker. Each handler first hides every row's ivNav icon
 * through setGoneRepeatEnd and then shows its own, so one visible icon marks the current end type.
 * Pressing back sends the object back with RESULT_OK.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.veldevex.calendar.R
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.models.RepeatEnds
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.utils.app.setMinMaxDate
import com.veldevex.calendar.utils.app.showDialog

import java.util.Calendar

class RepeatEndsActivity : BaseActivity() {

    /**
     * Set up again each time showDateTimeSelect opens a picker and passed to that picker as its
     * confirm callback.
     */
    private var mDateSetListenerStart: DatePickerDialog.OnDateSetListener? = null
    /**
     * Edited in place by the click handlers and dialogs and returned on back; keeps its default
     * value when the caller sends no extra.
     */
    var mRepeatEnds: RepeatEnds = RepeatEnds()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dai_ly_end_repeat)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text =
            getString(R.string.CI01RepeatFrequencyUntilTitle)
        // A missing extra leaves the default RepeatEnds, so the screen still opens and shows that
        // default's texts and type.
        intent.getParcelableExtra<RepeatEnds>("REPEAT_ENDS_EXTRAS")?.also {
            mRepeatEnds = it
        }
        setGoneRepeatEnd()
        bindViews()
        initEvent()

    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<View>(R.id.ViewLine0)!!
            .setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        findViewById<CustomItemSelect>(R.id.tvNone)!!.also {
            it.applyTheme(mThemeColorModel)
            it.findViewById<ImageView>(R.id.ivNav)!!
                .setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        }
        findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!.also {
            it.applyTheme(mThemeColorModel)
            it.findViewById<ImageView>(R.id.ivNav)!!
                .setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        }
        findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!.also {
            it.applyTheme(mThemeColorModel)
            it.findViewById<ImageView>(R.id.ivNav)!!
                .setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        }
    }

    // Repeat end types: 333 = never, 111 = until a date, 222 = after a number of times
    private fun initEvent() {

        findViewById<CustomItemSelect>(R.id.tvNone)!!.setOnItemClick {
            setGoneRepeatEnd()
            findViewById<CustomItemSelect>(R.id.tvNone)!!.findViewById<ImageView>(R.id.ivNav)!!
                .setVisibility(View.VISIBLE)
            mRepeatEnds.endType = 333
        }

        findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!.setOnItemClick {
            setGoneRepeatEnd()
            findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!.findViewById<ImageView>(R.id.ivNav)!!
                .setVisibility(View.VISIBLE)
            // The type is stored on tap, before the picker opens, so dismissing the picker keeps
            // type 111 with the previous endDateMillis.
            mRepeatEnds.endType = 111
            showDateTimeSelect()
        }

        findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!.setOnItemClick {
            setGoneRepeatEnd()
            findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!.findViewById<ImageView>(R.id.ivNav)!!
                .setVisibility(View.VISIBLE)
            mRepeatEnds.endType = 222
            // As with the date row, cancelling the count dialog keeps type 222 with the previous
            // occurrenceCount.
            numberPickerCustom()
        }
    }

    private fun bindViews() {
        setGoneRepeatEnd()
        // Both titles are filled whatever the current type is, so each row always shows its own
        // date or count text.
        findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!
            .findViewById<TextView>(R.id.tvTitle)!!.text = mRepeatEnds.formatEndsText(this, 111)
        findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!
            .findViewById<TextView>(R.id.tvTitle)!!.text = mRepeatEnds.formatEndsText(this, 222)

        // Only the icon of the saved type is shown; a type other than 333, 111 or 222 leaves every
        // icon hidden.
        when (mRepeatEnds.endType) {
            333 -> {
                findViewById<CustomItemSelect>(R.id.tvNone)!!.findViewById<ImageView>(R.id.ivNav)!!
                    .setVisibility(View.VISIBLE)
            }
            111 -> {
                findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!
                    .findViewById<ImageView>(R.id.ivNav)!!.setVisibility(View.VISIBLE)
            }
            222 -> {
                findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!.findViewById<ImageView>(R.id.ivNav)!!
                    .setVisibility(View.VISIBLE)
            }
        }
    }

    private fun showDateTimeSelect() {
        // Seeding from endDateMillis opens the picker on the saved end date.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = mRepeatEnds.endDateMillis
        }
        // calendar.set(year, month, day) changes only the date fields, so the time of day from
        // endDateMillis carries into the stored value; the month is zero-based in both the picker
        // and Calendar, so it passes through unchanged.
        mDateSetListenerStart = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(year, month, day)
            val selectedDate = TimeUtils.formatDMYEString(calendar, this@RepeatEndsActivity)
            findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!
                .findViewById<TextView>(R.id.tvTitle)!!.text = selectedDate
            // The model changes only when the user confirms a date; closing the picker any other
            // way leaves endDateMillis as it was.
            mRepeatEnds.endDateMillis = calendar.timeInMillis
        }
        DatePickerDialog(
            this@RepeatEndsActivity,
            R.style.DatePickerTheme, //style theme date picker
            mDateSetListenerStart, // set start date listener when click ok in date picker
            calendar.get(Calendar.YEAR), // get start year
            calendar.get(Calendar.MONTH), // get start month
            calendar.get(Calendar.DAY_OF_MONTH) // get start day
        ).also {
            it.setMinMaxDate()
            it.showDialog(this)
        }
    }

    /**
     * Hides the ivNav icon of all three rows; each caller then shows the icon for the selected
     * type, which keeps at most one visible.
     */
    private fun setGoneRepeatEnd() {
        findViewById<CustomItemSelect>(R.id.tvNone)!!.findViewById<ImageView>(R.id.ivNav)!!
            .setVisibility(View.GONE)
        findViewById<CustomItemSelect>(R.id.ctSelectCalendar)!!.findViewById<ImageView>(R.id.ivNav)!!
            .setVisibility(View.GONE)
        findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!.findViewById<ImageView>(R.id.ivNav)!!
            .setVisibility(View.GONE)
    }

    /** choose times **/
    private fun numberPickerCustom() {
        val alertDialog = AlertDialog.Builder(this, R.style.StyleAlertDialog)
        val numberpickerView = layoutInflater.inflate(R.layout.number_picker_dialog, null)
        alertDialog.setView(numberpickerView)

        val numberPicker = numberpickerView.findViewById<NumberPicker>(R.id.npPicker)!!
        numberPicker.apply {
            // The range is set before the value because NumberPicker clamps its value to the
            // bounds, so a stored count of 0 is shown as 1 and would be saved as 1 on OK.
            minValue = VALUE_MIN
            maxValue = VALUE_MAX
        }
        numberPicker.value = mRepeatEnds.occurrenceCount
        // Wrapping lets scrolling past 100 continue at 1 and below 1 continue at 100.
        numberPicker.wrapSelectorWheel = true

        numberPicker.setOnValueChangedListener { _, _, _ ->}

        alertDialog.apply {
            // The count and the row title change only on OK; the title fills the repeat-time
            // format string with the picked number, so picking 5 puts "5" into that string.
            setPositiveButton(R.string.ok) { _, _ ->
                mRepeatEnds.occurrenceCount = numberPicker.value
                findViewById<CustomItemSelect>(R.id.ctRepeatTimes)!!
                    .findViewById<TextView>(R.id.tvTitle)!!.text =
                    String.format(
                        resources.getString(R.string.CI01RepeatFrequencyRepeatTimeFormat),
                        numberPicker.value.toString()
                    )
            }
            // Cancel does nothing, so the earlier occurrenceCount and title stay.
            setNegativeButton(R.string.cancel) { _, _ -> }
        }
        alertDialog.create().apply {
            setColorBtnDialog(this@RepeatEndsActivity, this)
            show()
        }
    }

    /**
     * Back is the only path that returns a result here, and it reports RESULT_OK with the current
     * RepeatEnds even when nothing was changed.
     */
    override fun onBackPressed() {
        Intent().also {
            it.putExtra("REPEAT_ENDS_EXTRAS", mRepeatEnds)
            setResult(Activity.RESULT_OK, it)
            super.onBackPressed()
        }
    }

    /**
     * Inclusive bounds of the occurrence-count picker.
     */
    companion object {
        const val VALUE_MIN = 1
        const val VALUE_MAX = 100
    }

}
