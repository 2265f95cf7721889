/*
 * Edits when a repeat ends. It restores a RepeatEnds from the arguments and marks one of three
 * rows with its check icon according to endType. The user can switch to never, to an end date from
 * a date picker, or to an occurrence count from a 1 to 100 number dialog. Each choice changes
 * repeatEnds in place, and onDestroy sends the final value back under
 * KEY_LISTEN_REPEAT_ENDS_FRAGMENT. The screen-size and orientation callbacks keep the count dialog
 * wide and re-show the date picker.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.databinding.ActivityDaiLyEndRepeatBinding
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ButtonClickListener
import com.veldevex.calendar.common.DialogOptionClickListener
import com.veldevex.calendar.common.applyThemeColorOnShow
import com.veldevex.calendar.common.formatDateWithWeekday
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.models.RepeatEnds
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import calendar.util.CalendarUtils.Companion.setFragmentResult
import app.calendar.util.CalendarUtils
import java.util.Calendar

class RepeatEndsFragment : BaseCalendarFragment(2131558436) {
    val binding by viewBinding(ActivityDaiLyEndRepeatBinding::bind)
    /**
     * Seeded from endDateMillis each time the date row is tapped, then set to the picked day.
     * Calendar.set(year, month, day) keeps the time-of-day fields, so a stored 18:30 stays 18:30
     * on the new date.
     */
    private val cal = Calendar.getInstance()
    /**
     * Starts as a default RepeatEnds. It is replaced by the argument when one is present, changed
     * by the row clicks, and published in onDestroy.
     */
    var repeatEnds = RepeatEnds()

    /**
     * Keeps the last count dialog so onScreenSizeChanged can widen it again.
     */
    var dialog: AlertDialog? = null

    /**
     * Always sends repeatEnds, even if no row was tapped. In that case the value received in the
     * arguments is returned unchanged.
     */
    override fun onDestroy() {
        val bundle = Bundle()
        bundle.putParcelable("REPEAT_ENDS_EXTRAS", repeatEnds)
        setFragmentResult(
            this, "KEY_LISTEN_REPEAT_ENDS_FRAGMENT", bundle
        )
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.layoutTitle.tvTitleCommon as TextView).text = getString(2131951709)

        // A missing argument bundle or a missing parcel keeps the default RepeatEnds.
        if (arguments != null) {
            val replyRepeatEnds = arguments?.getParcelable<RepeatEnds>("REPEAT_ENDS_EXTRAS")

            if (replyRepeatEnds != null) {
                repeatEnds = replyRepeatEnds
            }
        }

        // Clears all three check icons before the one matching endType is shown.
        hideAllRows()
        hideAllRows()

        // Each row gets the text for its own end-type code, whatever endType currently is.
        binding.ctSelectCalendar.binding.dateText.text = repeatEnds.formatEndsText(requireContext(), 111)
        binding.ctRepeatTimes.binding.dateText.text =
            repeatEnds.formatEndsText(requireContext(), 222)

        // End type codes: 111 = end date row, 222 = occurrence count row, 333 = never row
        when (repeatEnds.endType) {
            // Any endType other than these three codes leaves every icon hidden.
            333 -> {
                binding.tvNone.binding.iconView.visibility = View.VISIBLE
            }
            222 -> {
                binding.ctRepeatTimes.binding.iconView.visibility = View.VISIBLE
            }
            111 -> {
                binding.ctSelectCalendar.binding.iconView.visibility = View.VISIBLE
            }
        }

        // Choosing never changes only endType. endDateMillis and occurrenceCount are kept for a
        // later switch back.
        binding.tvNone.onItemClick = {
            hideAllRows()
            binding.tvNone.binding.iconView.visibility = View.VISIBLE
            repeatEnds.endType = 333
        }

        // endType becomes 111 as soon as the row is tapped, before any date is picked. The picker
        // opens only when the host activity is a BaseCalendarActivity, and its callback updates
        // both the row text and endDateMillis from cal.
        binding.ctSelectCalendar.onItemClick = {
            hideAllRows()
            binding.ctSelectCalendar.binding.iconView.visibility = View.VISIBLE

            repeatEnds.endType = 111
            cal.timeInMillis = repeatEnds.endDateMillis
            activity?.let { host ->
                (host as? BaseCalendarActivity)?.let {
                    CalendarUtils.showDatePicker(
                        it,
                        cal.timeInMillis
                    ) { year, month, day ->
                        cal.set(year, month, day)
                        binding.ctSelectCalendar.binding.dateText.text = formatDateWithWeekday(cal, requireContext())
                        repeatEnds.endDateMillis = cal.timeInMillis
                    }
                }
            }
        }

        // endType becomes 222 on tap. The dialog's picker spans 1 to 100 and starts at
        // occurrenceCount. Its positive button is handled by DialogOptionClickListener, which is
        // given this fragment and the picker. The dialog is stored in the dialog field and widened
        // after show.
        binding.ctRepeatTimes.onItemClick = {
            hideAllRows()
            binding.ctRepeatTimes.binding.iconView.visibility = View.VISIBLE

            repeatEnds.endType = 222

            val builder = AlertDialog.Builder(requireContext(), 2132017656)
            val layout = layoutInflater.inflate(2131558656, null)
            builder.setView(layout)

            val numberPicker = layout.findViewById<View>(2131362654) as NumberPicker
            numberPicker.minValue = 1
            numberPicker.maxValue = 100
            numberPicker.value = repeatEnds.occurrenceCount
            numberPicker.wrapSelectorWheel = true
            numberPicker.setOnValueChangedListener(RepeatPickerListener())

            builder.setPositiveButton(2131952246, DialogOptionClickListener(this, numberPicker, 2))
            builder.setNegativeButton(R.string.cancel, ButtonClickListener(4))

            dialog = builder.create()
            applyThemeColorOnShow(requireContext(), dialog)
            dialog?.show()

            dialog?.let(::setDialogWidthWide)
        }
    }

    /**
     * Hides every check icon. Each click handler calls this first, so only the tapped row's icon
     * is visible afterwards.
     */
    fun hideAllRows() {
        binding.tvNone.binding.iconView.visibility = View.GONE
        binding.ctSelectCalendar.binding.iconView.visibility = View.GONE
        binding.ctRepeatTimes.binding.iconView.visibility = View.GONE
    }

    override fun applyThemeColors() {
        super.applyThemeColors()

        binding.llBackground.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.viewLine0.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.tvNone.applyTheme(themeColors)
        // Each check icon is tinted with buttonAndIconBg so the selected row follows the theme.
        binding.tvNone.binding.iconView.setColorFilter(themeColors.commonColor.buttonAndIconBg)

        binding.ctSelectCalendar.applyTheme(themeColors)
        binding.ctSelectCalendar.binding.iconView.setColorFilter(themeColors.commonColor.buttonAndIconBg)

        binding.ctRepeatTimes.applyTheme(themeColors)
        binding.ctRepeatTimes.binding.iconView.setColorFilter(themeColors.commonColor.buttonAndIconBg)
    }

    /**
     * Re-applies the wide width only while the count dialog is still showing.
     */
    override fun onScreenSizeChanged() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.let(::setDialogWidthWide)
        }
    }

    /**
     * Looks up a date picker under TAG_MATERIAL_DATE_PICKER and passes it to
     * CalendarUtils.showDialogFragment with the same tag. The is-check also skips the call when
     * nothing is found.
     */
    override fun onOrientationChanged() {
        val fragmentManager = activity?.supportFragmentManager
        val dialog = fragmentManager?.findFragmentByTag("TAG_MATERIAL_DATE_PICKER")
        if (dialog is MaterialDatePicker<*>) {
            CalendarUtils.showDialogFragment(
                fragmentManager, dialog, "TAG_MATERIAL_DATE_PICKER"
            )
        }
    }
}
