/*
 * Previews the app's colour themes as pages of sample images and saves the one the user confirms.
 * onCreate logs a one-time analytics event, then runs initAdapter, initDotLayouts and initView.
 * initAdapter fills the pager and opens it at the saved theme, initDotLayouts adds one indicator
 * dot per theme, and initView hooks up the buttons. While the pager scrolls, the listener reduces
 * the page number modulo the theme count and calls setUi, which recolours the screen for that
 * theme and records it in mCurrentPosition. Pressing the change button stores that index under
 * KEY_THEME_COLOR and returns the theme's shown name to the caller.
 */
package com.veldevex.calendar.ui.setting

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.veldevex.calendar.R
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.setDarkMode
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class ThemeColorSettingActivity : BaseActivity() {
    companion object {
        const val VALUE_NAME_THEME = "VALUE_NAME_THEME"
    }

    /**
     * Theme index last previewed by setUi; stays 0 until setUi first runs, and is the value the
     * change button saves.
     */
    private var mCurrentPosition = 0
    /**
     * One preview per theme. Its size is the theme count used for the dots and for every modulo
     * below.
     */
    private val image = arrayListOf(
        R.drawable.theme0,
        R.drawable.theme1,
        R.drawable.theme2,
        R.drawable.theme3,
        R.drawable.theme4,
        R.drawable.theme5,
        R.drawable.theme6,
        R.drawable.theme7,
        R.drawable.theme8,
        R.drawable.theme9,
        R.drawable.theme10,
        R.drawable.theme11,
        R.drawable.theme12,
        R.drawable.theme13,
        R.drawable.theme14,
        R.drawable.theme15,
        R.drawable.theme16,
        R.drawable.theme17,
        R.drawable.theme18,
        R.drawable.theme19
    )

    /**
     * Used instead of image when the locale country matches Languages.JP. The modulo still uses
     * image.size, so this list must hold the same number of entries in the same order.
     */
    private val imageJP = arrayListOf(
        R.drawable.theme_jp0,
        R.drawable.theme_jp1,
        R.drawable.theme_jp2,
        R.drawable.theme_jp3,
        R.drawable.theme_jp4,
        R.drawable.theme_jp5,
        R.drawable.theme_jp6,
        R.drawable.theme_jp7,
        R.drawable.theme_jp8,
        R.drawable.theme_jp9,
        R.drawable.theme_jp10,
        R.drawable.theme_jp11,
        R.drawable.theme_jp12,
        R.drawable.theme_jp13,
        R.drawable.theme_jp14,
        R.drawable.theme_jp15,
        R.drawable.theme_jp16,
        R.drawable.theme_jp17,
        R.drawable.theme_jp18,
        R.drawable.theme_jp19
    )

    /**
     * These are colour resource ids, not colour values; they are resolved with
     * ContextCompat.getColor where used.
     */
    private var COLOR_INACTIVE = R.color.colorDotInActive
    private var COLOR_ACTIVE = R.color.colorDotActive

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_theme_color_setting)

        // check screen open change theme first time ft
        val checkFirst =
            SharedPrefsImpl(this).get("KEY_SCREEN_CHANGE_THEME_FT", Boolean::class.java, false)
        if (checkFirst != true) {
            LogEventHelper(this).logEventFireBase(EventTitle.open_change_theme_sc_ft)
        }
        SharedPrefsImpl(this).put("KEY_SCREEN_CHANGE_THEME_FT", true)

        this.initAdapter()
        this.initDotLayouts()
        this.initView()

    }

    private fun initView() {
        // All three views route taps to onClick below.
        findViewById<CardView>(R.id.btnChangeTheme)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_next)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.toolBarSettingTheme)!!.findViewById<TextView>(R.id.tvTitleCommon)!!.text =
            getString(R.string.cs14Title)
    }

    /**
     * Offset from the pager's current page, not wrapped: current page 25 with -1 gives 24.
     */
    private fun getNextOrBackPosition(_nextBackPoint: Int) =
        findViewById<ViewPager>(R.id.imageSlider)!!.currentItem + _nextBackPoint

    override fun onClick(p0: View?) {
        super.onClick(p0)
        // when compares p0 with each freshly looked-up view by equals, which for View is identity.
        when (p0) {
            findViewById<CardView>(R.id.btnChangeTheme) -> {

                // Saves the previewed theme index, not the pager page; e.g. page 45 with 20 themes
                // stores 5.
                SharedPrefsImpl(this).put(
                    "KEY_THEME_COLOR", mCurrentPosition
                )

                setDarkMode(this.isDarkTheme())
                val intent = Intent()
                // Returns the theme name text that setUi last set, not the index.
                intent.putExtra(
                    VALUE_NAME_THEME,
                    findViewById<TextView>(R.id.tvNameColor)!!.text.toString()
                )
                setResult(RESULT_OK, intent)
                finish()
            }

            findViewById<ImageView>(R.id.img_back) -> {
                // false jumps to the page without a smooth scroll.
                findViewById<ViewPager>(R.id.imageSlider)!!.setCurrentItem(getNextOrBackPosition(-1), false)
            }
            findViewById<ImageView>(R.id.img_next) -> {
                findViewById<ViewPager>(R.id.imageSlider)!!.setCurrentItem(getNextOrBackPosition(+1), false)
            }

        }
    }

    private fun initDotLayouts() {
        // Adds one dot per entry in image. Only index 0 starts active; the page listener recolours
        // the dots once scrolling begins.
        for (index in 0 until image.size) {
            val dot =
                createDot(
                    findViewById<LinearLayout>(R.id.llDots)!!.context,
                    ContextCompat.getColor(this, if (index == 0) COLOR_ACTIVE else COLOR_INACTIVE)
                )
            findViewById<LinearLayout>(R.id.llDots)!!.addView(dot)
        }
    }

    /**
     * Builds a square view sized by R.dimen.dp6, with dp4 left and right and dp2 top and bottom
     * margins. Each dot gets its own oval ShapeDrawable tinted with color.
     */
    private fun createDot(context: Context, color: Int): View {
        val dot = View(context)
        val dotLayout =
            ViewGroup.MarginLayoutParams(
                this.resources.getDimension(R.dimen.dp6).toInt(),
                this.resources.getDimension(R.dimen.dp6).toInt()
            )
        dotLayout.setMargins(
            this.resources.getDimension(R.dimen.dp4).toInt(),
            this.resources.getDimension(R.dimen.dp2).toInt(),
            this.resources.getDimension(R.dimen.dp4).toInt(),
            this.resources.getDimension(R.dimen.dp2).toInt()
        )
        dot.layoutParams = dotLayout
        val shape = OvalShape()
        val drawableShape = ShapeDrawable(shape)
        drawableShape.setTint(color)
        dot.background = drawableShape
        return dot
    }

    private fun initAdapter() {
        val adapter = if (this.getCurrentLocaleSetting().country == Languages.JP.country) {
            ThemeColorAdapter(imageJP)
        } else {
            ThemeColorAdapter(image)
        }
        findViewById<ViewPager>(R.id.imageSlider)!!.adapter = adapter
        val theme =
            SharedPrefsImpl(this@ThemeColorSettingActivity).get(
                "KEY_THEME_COLOR",
                Int::class.java
            ) ?: 0
        // The start page is the saved index plus half the adapter count, leaving pages on both
        // sides. Because pages map to themes by position % image.size, the start shows the saved
        // theme only when adapter.count / 2 is a multiple of image.size. For example, saved 3 with
        // count 80 gives page 43, and 43 % 20 = 3.
        findViewById<ViewPager>(R.id.imageSlider)!!.currentItem = theme + (adapter.count / 2)

        findViewById<ViewPager>(R.id.imageSlider)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires repeatedly while a page moves, so setUi and the dot loop
                // run on each callback, not just once per settled page.
                setUi(position % image.size)
                for (i in 0 until image.size) {
                    // getChildAt(i) assumes llDots holds the dots as children 0 until image.size;
                    // mutate() keeps the tint change on this drawable instance.
                    findViewById<LinearLayout>(R.id.llDots)!!.getChildAt(i).background.mutate().setTint(
                        ContextCompat.getColor(
                            applicationContext,
                            if (i == position % image.size) COLOR_ACTIVE else COLOR_INACTIVE
                        )
                    )

                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * position must already be reduced below image.size, because it indexes ThemeColorApp.values()
     * directly; that enum therefore needs at least that many entries.
     */
    fun setUi(position: Int) {
        getThemeColorModel(position)
        val themeColorName = ThemeColorApp.values()[position]
        findViewById<TextView>(R.id.tvNameColor)!!.text = getString(themeColorName.themeName)
        // Read only after getThemeColorModel(position) has run above, so the order of these two
        // steps must stay as it is.
        val textDaysInMonthColor = this.mThemeColorModel.commonCalendarColor.textDaysInMonthColor
        findViewById<TextView>(R.id.tvNameColor)!!.setTextColor(textDaysInMonthColor)
        findViewById<ImageView>(R.id.img_back)!!.setColorFilter(textDaysInMonthColor)
        findViewById<ImageView>(R.id.img_next)!!.setColorFilter(textDaysInMonthColor)

        findViewById<LinearLayout>(R.id.llContainerSetTheme)!!.setBackgroundColor(this.mThemeColorModel.commonColor.backgroundMain)

        findViewById<CardView>(R.id.btnChangeTheme)!!.setCardBackgroundColor(this.mThemeColorModel.buttonColor.background)
        findViewById<TextView>(R.id.tvBtnSettingsComplete)!!.setTextColor(this.mThemeColorModel.buttonColor.text)
        findViewById<View>(R.id.layout_line_1)!!.findViewById<View>(R.id.v_line)!!
            .setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.layout_line_2)!!.findViewById<View>(R.id.v_line)!!
            .setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)

        // Recorded after the views are updated, so the change button saves the theme most recently
        // shown.
        mCurrentPosition = position

        this.setThemeColor()
    }
}
