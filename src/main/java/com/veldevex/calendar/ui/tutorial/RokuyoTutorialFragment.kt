/*
 * Reuses the label-format settings screen as a tutorial step for the lunar or rokuyo day labels.
 * onViewCreated picks a preference key from the locale and moves and shows the lunar switch only
 * for Asian-region or Japanese locales. That switch stores an inverted flag and toggles seven
 * day-label views through setLunarNumbersVisible. The next button stacks
 * MonthDisplaySettingFragment on TutorialActivity, and every eventMessages emission refreshes the
 * theme model and repaints.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.isAsianRegion
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.tablet.settings.LabelFormatFragment
import extensions.observeState
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils

class RokuyoTutorialFragment : LabelFormatFragment() {

    /**
     * Set in onViewCreated from the locale; it decides both the preference key and whether
     * setLunarNumbersVisible writes the fixed names.
     */
    var japanRokuyoEnabled: Boolean = false
    var prefKey: String = ""

    companion object {
        /**
         * Indexed by i - 1 for i in 1..7, so it must hold at least seven entries.
         */
        val rokuyoNames = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }

    /**
     * Finds tvLunarNumber11 through tvLunarNumber17 by resource name at run time. Safe calls skip
     * any view that is not found or a fragment with no view. For example, i = 3 looks up
     * tvLunarNumber13 and, under the Japanese locale, sets its text to rokuyoNames[2].
     */
    fun setLunarNumbersVisible(visible: Boolean) {
        for (i in 1..7) {
            val labelId = resources.getIdentifier("tvLunarNumber1$i", "id", requireContext().packageName)
            val tv = view?.findViewById<TextView>(labelId)
            if (visible) {
                if (japanRokuyoEnabled) tv?.text = rokuyoNames[i - 1]
                // Text size is only touched when showing; hiding changes visibility alone.
                val sizeResId = appTheme?.eventRemaining ?: 0
                val size = resources.getDimension(sizeResId)
                tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            tv?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before prefKey is chosen and before setLunarNumbersVisible is called below,
        // since both read this flag.
        japanRokuyoEnabled = CalendarUtils.isJapanLocale(view.context)
        prefKey = if (japanRokuyoEnabled) "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY" else " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"

        (binding.topLabelFormat.tvTitleCommon as TextView).text = getString(R.string.rokuyo)
        binding.topLabelFormat.leftAction.visibility = View.VISIBLE
        binding.topLabelFormat.btnBackCommon.visibility = View.GONE
        binding.topLabelFormat.rightAction.visibility = View.GONE

        // A null context counts as not Asian; a Japanese locale shows the row regardless.
        val showLunar = context?.let { isAsianRegion(it) } == true || japanRokuyoEnabled
        if (showLunar) {
            // The stored value means "not shown", so a missing preference defaults to false and
            // the switch starts on.
            val isNotShowJapanRokuyoDay = PrefsStore(requireContext()).getValue(prefKey, Boolean::class.java, null) ?: false
            (binding.itemTimeOnLabelSetting.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, resources.getDimension(R.dimen.space_8dp).toInt())
            // Re-inserts the lunar row right after the calendar item; the view must leave its
            // parent before addView accepts it again.
            val headerIndex = binding.layoutContainItemSetting.indexOfChild(binding.itemCalendar.root as LinearLayout)
            binding.layoutContainItemSetting.removeView(binding.itemLunarSetting)
            binding.layoutContainItemSetting.addView(binding.itemLunarSetting, headerIndex + 1)
            (binding.itemLunarSetting.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, resources.getDimension(R.dimen.space_8dp).toInt())
            binding.itemLunarSetting.binding.switchButton.setChecked(!isNotShowJapanRokuyoDay)
            setLunarNumbersVisible(!isNotShowJapanRokuyoDay)
        }
        (binding.itemBlackLetter.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, 0)

        binding.itemLunarSetting.visibility = if (showLunar) View.VISIBLE else View.GONE
        binding.tvDividerLunar.visibility = if (showLunar) View.VISIBLE else View.GONE

        //Show button
        binding.btnNextNewTutorial2.visibility = View.VISIBLE
        binding.btnNextNewTutorial2.layoutParams.width = CalendarUtils.getPanelWidth(requireContext(), true)

        // Move footer
        binding.layoutContainItemSetting.removeView(binding.footer)
        // The same remove-then-add pattern appends the footer at index childCount, keeping it last
        // after the lunar row move.
        binding.layoutContainItemSetting.addView(binding.footer, binding.layoutContainItemSetting.childCount)

        //Set clicks
        binding.itemLunarSetting.setSwipeCallBack { isChecked ->
            val isJapanRokuyo = isChecked
            PrefsStore(requireContext()).putValue(!isJapanRokuyo, prefKey)
            setLunarNumbersVisible(isJapanRokuyo)
        }

        // The next step is added on top through TutorialActivity.showFragment, so back returns to
        // this screen.
        CalendarUtils.setOnClickListenerWithDelay(binding.btnNextNewTutorial2) {
            (activity as? TutorialActivity)?.showFragment(MonthDisplaySettingFragment())
        }
        // Any emission, whatever its value, copies the theme model from the host when it is a
        // BaseCalendarActivity, then repaints.
        observeState(this, getSettingViewModel().eventMessages) { _ ->
            (activity as? BaseCalendarActivity)?.let { themeColorModel = it.themeColorModel }
            applyThemeColors()
        }
    }

    /**
     * Applies the base colors first, then colors the lunar row and the next button from
     * themeColors.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.itemLunarSetting.applyTheme(themeColors)
        binding.btnNextNewTutorial2.backgroundTintList = ColorStateList.valueOf(themeColors.buttonColor.background)
        binding.btnNextNewTutorial2.setTextColor(themeColors.buttonColor.text)
    }

    /**
     * Recomputes the button width with the same call as onViewCreated so it follows size changes.
     */
    override fun onScreenSizeChanged() {
        binding.btnNextNewTutorial2.layoutParams.width = CalendarUtils.getPanelWidth(requireContext(), true)
    }
}
