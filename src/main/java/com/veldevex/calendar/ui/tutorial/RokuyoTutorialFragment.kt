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
import helpers.FragmentFlowUtils
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils

class RokuyoTutorialFragment : LabelFormatFragment() {

    var japanRokuyoEnabled: Boolean = false
    var prefKey: String = ""

    companion object {
        val rokuyoNames = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }

    /**
     * Toggles the seven labels tvLunarNumber11 to tvLunarNumber17, found by name at runtime.
     */
    fun setLunarNumbersVisible(visible: Boolean) {
        for (i in 1..7) {
            // A label that cannot be found gives a null view, which the safe calls skip.
            val labelId = resources.getIdentifier("tvLunarNumber1$i", "id", requireContext().packageName)
            val tv = view?.findViewById<TextView>(labelId)
            if (visible) {
                // Names replace the text only for a Japanese locale; i from 1 to 7 maps to indices
                // 0 to 6.
                if (japanRokuyoEnabled) tv?.text = rokuyoNames[i - 1]
                val sizeResId = fontSizeModel?.eventRemaining ?: 0
                val size = resources.getDimension(sizeResId)
                tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            // GONE rather than INVISIBLE, so hidden labels take no layout space.
            tv?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        japanRokuyoEnabled = CalendarUtils.isJapanLocale(view.context)
        // The key stores "hidden", the inverse of the switch state.
        prefKey = if (japanRokuyoEnabled) "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY" else " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"

        (binding.layoutTitle.tvTitle as TextView).text = getString(R.string.rokuyo)
        binding.toolbar.tvTutorial.visibility = View.VISIBLE
        binding.toolbar.btnBack.visibility = View.GONE
        binding.toolbar.btnDone.visibility = View.GONE

        // The switch row shows for an Asian region or a Japanese locale.
        val showLunar = context?.isAsianRegion() == true || japanRokuyoEnabled
        if (showLunar) {
            // With no stored value the labels count as shown.
            val isNotShowJapanRokuyoDay = PrefsStore(requireContext()).getValue(prefKey, Boolean::class.java, null) ?: false
            (binding.itemBeforeLunar.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, resources.getDimension(R.dimen.space_8dp).toInt())
            // The switch row is moved to sit directly below the header row.
            val headerIndex = binding.layoutContent.indexOfChild(binding.layoutHeader.root as LinearLayout)
            binding.layoutContent.removeView(binding.itemShowLunar)
            binding.layoutContent.addView(binding.itemShowLunar, headerIndex + 1)
            (binding.itemShowLunar.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, resources.getDimension(R.dimen.space_8dp).toInt())
            // The switch shows the inverse of the stored "hidden" flag.
            binding.itemShowLunar.binding.switchShow.setChecked(!isNotShowJapanRokuyoDay)
            setLunarNumbersVisible(!isNotShowJapanRokuyoDay)
        }
        (binding.itemBottom.layoutParams as? android.widget.LinearLayout.LayoutParams)?.setMargins(0, 0, 0, 0)

        binding.itemShowLunar.visibility = if (showLunar) View.VISIBLE else View.GONE
        binding.viewLunarDescription.visibility = if (showLunar) View.VISIBLE else View.GONE

        //Show button
        binding.btnNextNewTutorial2.visibility = View.VISIBLE
        // The button is sized to the panel width, which is recomputed on size changes below.
        binding.btnNextNewTutorial2.layoutParams.width = CalendarUtils.getPanelWidth(requireContext(), true)

        // Move footer
        binding.layoutContent.removeView(binding.layoutFooter)
        // Re-adding at childCount puts the footer last, after the moved rows.
        binding.layoutContent.addView(binding.layoutFooter, binding.layoutContent.childCount)

        //Set clicks
        binding.itemShowLunar.setSwipeCallBack { isChecked ->
            val isJapanRokuyo = isChecked
            // Stored inverted to match the "is not show" key read on creation.
            PrefsStore(requireContext()).putValue(!isJapanRokuyo, prefKey)
            setLunarNumbersVisible(isJapanRokuyo)
        }

        CalendarUtils.setOnClickListenerWithDelay(binding.btnNextNewTutorial2) {
            (activity as? TutorialActivity)?.showFragment(MonthDisplaySettingFragment())
        }
        // Theme events take colors from the hosting activity, then repaint.
        FragmentFlowUtils.collectFlow(this, getSettingViewModel().eventMessages) { _ ->
            (activity as? BaseCalendarActivity)?.let { themeColors = it.themeColorModel }
            applyThemeColors()
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.itemShowLunar.applyTheme(themeColors)
        binding.btnNextNewTutorial2.backgroundTintList = ColorStateList.valueOf(themeColors.buttonColor.backgroundColor)
        binding.btnNextNewTutorial2.setTextColor(themeColors.buttonColor.textColor)
    }

    /**
     * Keeps the button width in step with the current panel width.
     */
    override fun onScreenSizeChanged() {
        binding.btnNextNewTutorial2.layoutParams.width = CalendarUtils.getPanelWidth(requireContext(), true)
    }
}
