/*
 * Second tutorial screen. It reuses the month display setting layout so the user can pick one of
 * the two scroll options and open the theme color picker. onCreate fills in the title and the
 * current theme name from SharedPrefsImpl, wires clicks through initEvents, and shows the tick
 * container that matches the stored KEY_SETTING_IS_VERTICAL_SCROLL flag. onClick writes that flag
 * on each row tap and moves on to Tutorial03Activity, while onActivityResult updates the theme
 * label when ThemeColorSettingActivity returns. setThemeColor tints the views from
 * mThemeColorModel, which is inherited from BaseActivity.
 */
package com.veldevex.calendar.ui.tutorial

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.setting.ThemeColorSettingActivity
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.app.setColor
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class Tutorial02Activity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code that onActivityResult checks to recognise the reply from
         * ThemeColorSettingActivity.
         */
        const val REQUEST_CODE_COLOR_THEME: Int = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_month_display_setting)
        // The horizontal tick is made visible here first; the block at the end of onCreate may
        // then swap it for the vertical one, depending on the stored flag.
        findViewById<View>(R.id.clHorizontal)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.CT01ScrollTitle)

        // The stored value is an index into ThemeColorApp.values() and defaults to 0 when nothing
        // is saved; an index outside the enum's range would throw on the lookup below.
        val currentPosThemeColor =
            SharedPrefsImpl(this).get("KEY_THEME_COLOR", Int::class.java) ?: 0
        findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!
            .findViewById<TextView>(R.id.tvValue)!!
            .text = getString(ThemeColorApp.values()[currentPosThemeColor].themeName)

        // tvTitle and tvValue are looked up inside the CustomItemSelect rather than the activity,
        // so both ids must exist in that view's own layout.
        findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!
            .findViewById<TextView>(R.id.tvTitle)!!
            .typeface = Typeface.DEFAULT_BOLD

        findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!
            .findViewById<TextView>(R.id.tvValue)!!
            .typeface = Typeface.DEFAULT_BOLD

        // Listeners are attached only after the views above have been filled in.
        initEvents()

        val isVerticallyListPreview = SharedPrefsImpl(this)
            .get("KEY_SETTING_IS_VERTICAL_SCROLL", Boolean::class.java) ?: false
        // True pairs with clHorizontal and false with clVertical, the same pairing onClick stores
        // for rlHorizontal (true) and rlVertical (false), so exactly one tick container is
        // visible.
        if (isVerticallyListPreview) {
            findViewById<View>(R.id.clHorizontal)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.clVertical)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.clVertical)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.clHorizontal)!!.visibility = View.GONE
        }

    }

    private fun initEvents() {
        findViewById<RelativeLayout>(R.id.rlHorizontal)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlVertical)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.btnBackCommon)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btnNextToMain)!!.setOnClickListener(this)
        // Started for a result with REQUEST_CODE_COLOR_THEME so that onActivityResult can show the
        // newly chosen theme name.
        findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!.setOnItemClick {
            val intent =
                Intent(this@Tutorial02Activity, ThemeColorSettingActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_COLOR_THEME)
        }
    }

    override fun setThemeColor() {
        // The base setup runs first, and mThemeColorModel is then read to tint this screen's own
        // views.
        super.setThemeColor()
        val color = mThemeColorModel
        window.decorView.setBackgroundColor(color.commonColor.backgroundTint)
        findViewById<TextView>(R.id.tvTitleCalendar)!!.setTextColor(color.commonColor.textColorTint)
        findViewById<TextView>(R.id.tvTitleCalendar)!!
            .setBackgroundColor(color.commonColor.backgroundTint)
        // Each tick container holds its own imbTick, so the id is looked up inside clVertical and
        // clHorizontal separately to tint both ticks.
        findViewById<View>(R.id.clVertical)!!.findViewById<ImageButton>(R.id.imbTick)!!
            .setColorFilter(color.commonColor.buttonAndIconBg)
        findViewById<View>(R.id.clHorizontal)!!.findViewById<ImageButton>(R.id.imbTick)!!
            .setColorFilter(color.commonColor.buttonAndIconBg)
        findViewById<Button>(R.id.btnNextToMain)!!.background.setColor(color.buttonColor.background)
        findViewById<Button>(R.id.btnNextToMain)!!.setTextColor(color.buttonColor.text)

        findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!
            .applyTheme(color)

        findViewById<RelativeLayout>(R.id.rlHorizontal)!!
            .setBackgroundColor(color.commonColor.backgroundMain)

        findViewById<RelativeLayout>(R.id.rlVertical)!!
            .setBackgroundColor(color.commonColor.backgroundMain)

        findViewById<TextView>(R.id.tvHorizontal)!!
            .setTextColor(color.commonColor.textColorMain)

        findViewById<TextView>(R.id.tvVertical)!!
            .setTextColor(color.commonColor.textColorMain)

        findViewById<View>(R.id.ViewLine1)!!
            .setBackgroundColor(color.commonColor.commonDivideLinesColor)

        findViewById<View>(R.id.ViewLine2)!!
            .setBackgroundColor(color.commonColor.commonDivideLinesColor)

        findViewById<View>(R.id.ViewLine3)!!
            .setBackgroundColor(color.commonColor.commonDivideLinesColor)

        findViewById<View>(R.id.ViewLine4)!!
            .setBackgroundColor(color.commonColor.commonDivideLinesColor)

    }

    override fun onClick(v: View?) {
        // v is nullable; a null view yields a null id, which matches no branch, but it is still
        // passed on to super.onClick.
        when (v?.id) {
            R.id.rlHorizontal -> {
                findViewById<View>(R.id.clHorizontal)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.clVertical)!!.visibility = View.GONE
                // Writes the same pairing that onCreate reads back on the next launch:
                // rlHorizontal saves true.
                SharedPrefsImpl(this).put("KEY_SETTING_IS_VERTICAL_SCROLL", true)
            }

            R.id.rlVertical -> {
                findViewById<View>(R.id.clVertical)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.clHorizontal)!!.visibility = View.GONE
                SharedPrefsImpl(this).put("KEY_SETTING_IS_VERTICAL_SCROLL", false)
            }

            R.id.btnNextToMain -> {
                // This screen is not finished here, so it stays on the back stack behind
                // Tutorial03Activity.
                startActivity(Intent(this, Tutorial03Activity::class.java))
            }
        }
        // Runs after the local handling for every click, including ids that this when does not
        // match.
        super.onClick(v)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_COLOR_THEME -> {
                // Only a RESULT_OK reply changes the label, so a cancelled picker leaves the
                // previous theme name in place.
                if (resultCode == Activity.RESULT_OK) {
                    // Only the returned display name is shown, and the stored theme index is not
                    // read again here; missing data or a missing extra leaves nameTheme null.
                    val nameTheme = data?.getStringExtra("VALUE_NAME_THEME")
                    findViewById<CustomItemSelect>(R.id.cvSelectTheme)!!
                        .findViewById<TextView>(R.id.tvValue)!!.text = nameTheme
                }
            }
        }
    }
}
