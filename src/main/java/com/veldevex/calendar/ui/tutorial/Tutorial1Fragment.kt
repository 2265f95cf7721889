/*
 * Sets up the first tutorial step, a calendar display-settings screen with a day-label switch and
 * a button that opens the second step. onViewCreated picks the preference key from the locale
 * before calling initViews and initListeners, because both read and write that key. initViews uses
 * the stored value to set the switch and labels, and the switch callback writes the value back on
 * each toggle. The theme is reapplied whenever the settings view model emits a message.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.isShowLunarDay
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.tablet.settings.SettingLabelFragment
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.getWidthFollowScreenType
import com.veldevex.calendar.utils.app.isJapan
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class Tutorial1Fragment : SettingLabelFragment() {
    companion object {
        /**
         * Seven labels, read by index minus one, that replace the day label text when the Japan
         * locale is active.
         */
        val japanListLunarTexts = arrayListOf("\u5148\u52DD", "\u5148\u8CA0", "\u4ECF\u6EC5", "\u5927\u5B89", "\u8D64\u53E3", "\u5148\u52DD", "\u53CB\u5F15")
    }
    private var mIsJapanLocale: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIsJapanLocale = view.context.isJapan()
        // The key names a "not show" flag, so a stored true means the labels are hidden.
        keyLunarOrSixDay = if (mIsJapanLocale) {
            "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY"
        } else {
            " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"
        }
        initViews()
        initListeners()
    }

    override fun appTheme() {
        super.appTheme()
        binding.itemLunarSetting.applyTheme(themeColorModel)
        binding.btnNextNewTutorial2.apply {
            backgroundTintList =
                ColorStateList.valueOf(
                    themeColorModel.buttonColor.background
                )
            setTextColor(themeColorModel.buttonColor.text)
        }
    }

    /**
     * Stays empty until onViewCreated assigns it, so nothing may read it earlier.
     */
    private var keyLunarOrSixDay: String = ""

    private fun initListeners() {
        binding.itemLunarSetting.setSwipeCallBack {
            // The stored value is inverted: turning the switch on (it = true) saves false under
            // the hide key.
            SharedPrefsImpl(requireContext()).put(keyLunarOrSixDay, !it)
            setTextForLunar(isVisible = it)

        }
        binding.btnNextNewTutorial2.onClick {
            (activity as? TutorialActivity)?.showFragment(Tutorial2Fragment())
        }
        // theme change
        collectFlow(settingViewModel.eventMessages) {
            (activity as? BaseActivity)?.mThemeColorModel?.let {
                themeColorModel = it
            }
            appTheme()
        }
    }

    private fun setTextForLunar(isVisible: Boolean) {
        // Ids are built as tvLunarNumber1 plus the index, so index 3 looks up tvLunarNumber13 and,
        // for Japan, gets japanListLunarTexts[2]. When no view is found the result is null and the
        // ?. calls skip it.
        for (index in 1..7) {
            val lunar = resources.getIdentifier(
                "tvLunarNumber1$index",
                "id",
                requireContext().packageName
            ).let { view?.findViewById<TextView>(it) }
            if (isVisible) {
                if (mIsJapanLocale && lunar != null) {
                    lunar.text = japanListLunarTexts[index - 1]
                }
                lunar?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(fontSizeModel?.eventRemaining ?: 0)
                )
                lunar?.visibility = View.VISIBLE
            } else {
                lunar?.visibility = View.GONE
            }
        }
    }

    private fun initViews() {
        binding.topLabelFormat.tvTitleCommon.text = getString(R.string.calendarDisplaySettingsTitle)

        // calendar setting
        binding.itemCalendar.tvRegular12.visibility = View.VISIBLE
        // parts not used in the tutorial are hidden
        binding.itemCalendar.llContentCalendarSecond.visibility = View.GONE
        binding.itemCalendar.tvNumber3.visibility = View.GONE
        var isVisibleLunar = false
        // This block runs when lunar days are enabled for the context or the locale is Japan.
        // Otherwise isVisibleLunar stays false, and the item and its divider are hidden below. A
        // missing preference counts as not hidden, so the switch starts checked.
        if (context?.isShowLunarDay() == true || mIsJapanLocale) {
            val isSet =
                SharedPrefsImpl(requireContext()).get(keyLunarOrSixDay, Boolean::class.java) ?: false
            (binding.itemTimeOnLabelSetting.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                0,
                0,
                0,
                resources.getDimension(R.dimen.dp30).toInt()
            )
            binding.llLabel.apply {
                // Puts the lunar item directly below the section title. It is removed first
                // because a view that already has a parent can't be added again.
                val position = indexOfChild(binding.sectionTitle.root)
                removeView(binding.itemLunarSetting)
                addView(binding.itemLunarSetting, position + 1)
            }
            (binding.itemLunarSetting.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                0,
                0,
                0,
                resources.getDimension(R.dimen.dp30).toInt()
            )
            binding.itemLunarSetting.binding.switchButton.isChecked = !isSet
            setTextForLunar(!isSet)
            isVisibleLunar = true
        }
        // black letter
        (binding.itemBlackLetter.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
            0,
            0,
            0,
            0
        )
        if (isVisibleLunar) {
            binding.itemLunarSetting.visibility = View.VISIBLE
            binding.tvDividerLunar.visibility = View.VISIBLE
        } else {
            binding.itemLunarSetting.visibility = View.GONE
            binding.tvDividerLunar.visibility = View.GONE
        }

        binding.btnNextNewTutorial2.visibility = View.VISIBLE
        binding.btnNextNewTutorial2.layoutParams.width = requireContext().getWidthFollowScreenType(true)
        binding.llLabel.apply {
            removeView(binding.llLabelColor)
            // After the removal, childCount is the last position, so the colour section always
            // ends up at the bottom.
            addView(binding.llLabelColor, childCount)
        }
    }

    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        // The button width depends on the screen type, so it is recomputed here on rotation or
        // resize, just as initViews sets it.
        binding.btnNextNewTutorial2.layoutParams.width = requireContext().getWidthFollowScreenType(true)
    }

}
