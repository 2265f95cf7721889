/*
 * Tutorial screen that reuses the label-format settings screen so the user can switch day labels
 * on or off in a sample calendar. On a Japanese locale the labels come from japanListLunarTexts.
 * onPostCreate picks the locale and preference key before it sets up views and listeners. The
 * switch callback saves the choice and redraws the seven labels through setTextForLunar, and the
 * next button opens Tutorial02Activity.
 */
package com.veldevex.calendar.ui.tutorial

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.veldevex.calendar.R
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.isShowLunarDay
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.setting.SettingLabelFormatActivity
import com.veldevex.calendar.utils.app.setColor
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class NewTutorial2Activity : SettingLabelFormatActivity() {

    var mIsJapanLocale = false
    private var keyLunarOrSixDay = ""

    companion object{
        /**
         * There are seven labels, one per sample calendar cell, and setTextForLunar reads them by
         * index 0 to 6.
         */
        val japanListLunarTexts = arrayListOf("先勝", "先負", "仏滅", "大安", "赤口", "先勝", "友引")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The locale flag and the key are set here, before initViews and initListeners, because both
     * of them read the values.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        mIsJapanLocale = getCurrentLocaleSetting().country == Languages.JP.country
        keyLunarOrSixDay = if(mIsJapanLocale) "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY" else " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"

        initViews()
        initListeners()
    }

    override fun setThemeColor() {
        super.setThemeColor()

        findViewById<CustomItemSelect>(R.id.itemLunarSetting)?.applyTheme(mThemeColorModel)

        (findViewById<Button>(R.id.btnNextNewTutorial2)!!.background).setColor(
            mThemeColorModel.buttonColor.background
        )
        findViewById<Button>(R.id.btnNextNewTutorial2)!!.setTextColor(mThemeColorModel.buttonColor.text)

    }

    private fun initListeners(){
        findViewById<CustomItemSelect>(R.id.itemLunarSetting)?.setSwipeCallBack {
            // The stored flag is inverted. Turning the switch on saves false under the key, and
            // initViews reads the flag back the same way, so false means the labels are shown.
            SharedPrefsImpl(this).put(keyLunarOrSixDay, !it)
            setTextForLunar(it)
        }

        findViewById<Button>(R.id.btnNextNewTutorial2)?.setOnClickListener(this)
    }

    private fun setTextForLunar(isVisible: Boolean) {

        // Cells are found by resource name, tvLunarNumber11 through tvLunarNumber17. For example,
        // i = 3 gives tvLunarNumber13 and, on a Japanese locale, japanListLunarTexts[2].
        for (i in 1 until 8) {
            val lunarNumber = findViewById<TextView>(this.resources.getIdentifier("tvLunarNumber1$i", "id", this.packageName))!!

            var visibilityValue = View.GONE

            if(isVisible){
                if(mIsJapanLocale){
                    // Outside the Japanese locale, the text already in the layout is kept.
                    lunarNumber.text = japanListLunarTexts[i-1]
                }
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                lunarNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(mFontSizeModel?.eventRemaining ?: 0))
                visibilityValue = View.VISIBLE
            }

            lunarNumber.visibility = visibilityValue
        }
    }

    private fun initViews(){
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.calendarDisplaySettingsTitle)
        findViewById<View>(R.id.item_calendar)?.findViewById<TextView>(R.id.tvRegular12)?.visibility = View.VISIBLE

        findViewById<View>(R.id.item_calendar)?.findViewById<LinearLayout>(R.id.llContentCalendarSecond)?.visibility = View.GONE
        findViewById<View>(R.id.item_calendar)?.findViewById<TextView>(R.id.tvNumber3)?.visibility = View.GONE

        var visibility = View.GONE
        // The switch and its divider are shown only when lunar days apply or the locale is
        // Japanese. Otherwise the day labels are not touched here.
        if(this.isShowLunarDay() || mIsJapanLocale){

            // When nothing is stored, the labels default to shown.
            val isDisplayLunar = !(SharedPrefsImpl(this).get(keyLunarOrSixDay, Boolean::class.java) ?: false)
            findViewById<CustomItemSelect>(R.id.itemLunarSetting)?.findViewById<Switch>(R.id.swEnabled)?.isChecked = isDisplayLunar
            setTextForLunar(isDisplayLunar)

            visibility = View.VISIBLE
        }

        findViewById<CustomItemSelect>(R.id.itemLunarSetting)?.visibility = visibility
        findViewById<View>(R.id.tvDividerLunar)?.visibility = visibility
        findViewById<Button>(R.id.btnNextNewTutorial2)?.visibility = View.VISIBLE
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)

        when(p0){
            // The clicked view is matched against the next button, and other views are left to the
            // parent's onClick.
            findViewById<Button>(R.id.btnNextNewTutorial2) -> {
                startActivity(Intent(this, Tutorial02Activity::class.java))
            }
        }
    }
}
