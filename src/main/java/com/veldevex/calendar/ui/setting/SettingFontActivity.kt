/*
 * Lets the user choose a text size and a font style and previews each choice on a mock calendar
 * made of fixed TextViews. A RecyclerView list is built from the TextSizeEnum and FontStyleEnum
 * values under two header rows. A tap stores the row's enum ordinal in preferences, reloads the
 * base class's mFontSizeModel and resizes or restyles the preview. onCreate reads the
 * tutorial-done flag: before the tutorial it shows a Next button and an intro dialog; afterwards,
 * unless opened from settings, it jumps straight to MainActivity. onResume recolors the event
 * labels from the black-title and label-format preferences.
 */
package com.veldevex.calendar.ui.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.FontSizeAdapter
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.isShowLunarDay
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tutorial.NewTutorial2Activity
import com.veldevex.calendar.ui.tutorial.Tutorial02Activity
import com.veldevex.calendar.utils.app.DisplayEventType
import com.veldevex.calendar.utils.app.FontSizeItemType
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.app.resizeText
import com.veldevex.calendar.utils.app.setColor
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.util.ArrayList
import java.util.Calendar

class SettingFontActivity : BaseActivity(), FontSizeAdapter.IFontSizeListener {
    /**
     * Each view property is a getter that calls findViewById on every access, and `!!` throws if
     * the id is missing, so none of them may be read before setContentView in onCreate.
     */
    private val btnBackCommon get() = findViewById<ImageView>(R.id.btnBackCommon)!!
    private val btnNext get() = findViewById<Button>(R.id.btnNext)!!
    private val line_15_16 get() = findViewById<View>(R.id.line_15_16)!!
    private val llColorBorder get() = findViewById<LinearLayout>(R.id.llColorBorder)!!
    private val llContentCalendarFirst get() = findViewById<LinearLayout>(R.id.llContentCalendarFirst)!!
    private val llContentCalendarSecond get() = findViewById<LinearLayout>(R.id.llContentCalendarSecond)!!
    private val llToday get() = findViewById<LinearLayout>(R.id.llToday)!!
    private val rvFontSize get() = findViewById<RecyclerView>(R.id.rvFontSize)!!
    private val tvGym get() = findViewById<TextView>(R.id.tvGym)!!
    private val tvLunch get() = findViewById<TextView>(R.id.tvLunch)!!
    private val tvMeeting get() = findViewById<TextView>(R.id.tvMeeting)!!
    private val tvNumber11 get() = findViewById<TextView>(R.id.tvNumber11)!!
    private val tvNumber12 get() = findViewById<TextView>(R.id.tvNumber12)!!
    private val tvNumber13 get() = findViewById<TextView>(R.id.tvNumber13)!!
    private val tvNumber14 get() = findViewById<TextView>(R.id.tvNumber14)!!
    private val tvNumber15 get() = findViewById<TextView>(R.id.tvNumber15)!!
    private val tvNumber16 get() = findViewById<TextView>(R.id.tvNumber16)!!
    private val tvNumber17 get() = findViewById<TextView>(R.id.tvNumber17)!!
    private val tvNumber18 get() = findViewById<TextView>(R.id.tvNumber18)!!
    private val tvNumber19 get() = findViewById<TextView>(R.id.tvNumber19)!!
    private val tvNumber20 get() = findViewById<TextView>(R.id.tvNumber20)!!
    private val tvNumber21 get() = findViewById<TextView>(R.id.tvNumber21)!!
    private val tvNumber22 get() = findViewById<TextView>(R.id.tvNumber22)!!
    private val tvNumber23 get() = findViewById<TextView>(R.id.tvNumber23)!!
    private val tvNumber24 get() = findViewById<TextView>(R.id.tvNumber24)!!
    private val tvNumber3 get() = findViewById<TextView>(R.id.tvNumber3)!!
    private val tvRegular get() = findViewById<TextView>(R.id.tvRegular)!!
    private val tvRegular1 get() = findViewById<TextView>(R.id.tvRegular1)!!
    private val tvRegular12 get() = findViewById<TextView>(R.id.tvRegular12)!!
    private val tvRegular2 get() = findViewById<TextView>(R.id.tvRegular2)!!
    private val tvTitleCommon get() = findViewById<TextView>(R.id.tvTitleCommon)!!
    private val vContentLineBottom get() = findViewById<View>(R.id.vContentLineBottom)!!
    private val vContentLineMiddle get() = findViewById<View>(R.id.vContentLineMiddle)!!
    /**
     * Created in onCreate; its mTextSizePosition and mFontStylePosition hold the list positions of
     * the selected rows.
     */
    private var mLisFontSizeAdapter: FontSizeAdapter? = null
    /**
     * Picks the screen that Next opens; nothing here changes it from true, so NewTutorial2Activity
     * is the one started.
     */
    private var mIsGoNewTutorial2 = true
    /**
     * Set in onResume, and only while the tutorial is not done; it picks the Rokuyo preference key
     * and the Japanese lunar texts.
     */
    private var mIsJapanLocale = false
    /**
     * Built once by initFontSizeRv and handed to the adapter, so a clicked adapter position
     * indexes straight into this list; both must keep the same order.
     */
    private var mListFontTextSize = ArrayList<FontSizeModel>()
    /**
     * Chosen in onResume from mIsJapanLocale and read by setupLunarCalendar, which also runs on
     * font size clicks after onResume.
     */
    private var mKeyLunarOrSixDay = ""
    /**
     * Loaded in checkTutorial; it gates the lunar rows, the label setup in onResume and whether
     * the Gym and Lunch labels are recolored.
     */
    private var mIsTutorialDone = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_font)
        // Must exist before initFontSizeRv, which attaches it to the RecyclerView; this activity
        // is passed in as the click listener.
        mLisFontSizeAdapter = FontSizeAdapter(this)
        // Hidden here, yet setTextSize and setFontStyles still size and style it with the
        // eventRemaining dimension.
        tvNumber3?.visibility = View.GONE
        initFontSizeRv()
        // Runs after the list is built, so the tutorial branch can show its dialog over a filled
        // list.
        checkTutorial()
    }

    private fun checkTutorial() {
        // Missing extra reads as false, meaning a done tutorial leads to the MainActivity redirect
        // below.
        val isFromHome = intent.getBooleanExtra("FROM_SETTING_SCREEN_EXTRAS", false)
        // The elvis covers a null result from the store, so a missing flag counts as tutorial not
        // done.
        mIsTutorialDone = SharedPrefsImpl(this).get("KEY_TUTORIAL_DONE", Boolean::class.java, false) ?: false
        // Tutorial mode shows Next, hides the second calendar row and the back arrow, and shows
        // tvRegular12; the orange meeting color set here is replaced in onResume by
        // setBackgroundColorEvent.
        if (!mIsTutorialDone) {
            btnNext.visibility = View.VISIBLE
            llContentCalendarSecond.visibility = View.GONE
            btnBackCommon.visibility = View.GONE
            tvRegular12.visibility = View.VISIBLE
            tvMeeting.setBackgroundColor(ContextCompat.getColor(this, android.R.color.holo_orange_dark))
            // Next starts the tutorial screen and logs the font event; this activity is not
            // finished here.
            btnNext.setOnClickListener {
                startActivity(Intent(this, (if (mIsGoNewTutorial2) NewTutorial2Activity::class.java else Tutorial02Activity::class.java)))
                LogEventHelper(this).logChangedFontEvent(mIsTutorialDone)
            }
            showDialogTutorial()
        } else {
            // With the tutorial done and no settings extra, MainActivity starts with CLEAR_TASK
            // and NEW_TASK, which removes this activity from the task; the zero animation ids make
            // the switch instant.
            if (!isFromHome) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, 0, 0).toBundle())
            }
        }
    }

    /**
     * Paints the preview from mThemeColorModel. Direct children of the first calendar row are
     * sorted by type: a ConstraintLayout gets the day background and four day colors, a
     * LinearLayout has its TextViews recolored and any other child treated as a divider, and any
     * other child counts as a divider line.
     */
    override fun setThemeColor() {
        super.setThemeColor()
        rvFontSize.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        llToday.setBackgroundColor(mThemeColorModel.commonCalendarColor.currentDayBg)
        llToday.alpha = 0.8f
        // mutate() gives this view its own drawable state, so the stroke change does not reach
        // other views sharing the same drawable; the cast throws if the background is not a
        // GradientDrawable.
        val backgroundBorder = llColorBorder.background.mutate() as GradientDrawable
        backgroundBorder.setStroke(resources.getDimensionPixelSize(R.dimen.dp1), mThemeColorModel.commonCalendarColor.daySelectedBorderColor)
        val backgroundButton = btnNext.background
        // Uses the setColor extension imported from utils.app on the button's background drawable.
        backgroundButton.setColor(mThemeColorModel.buttonColor.background)
        btnNext.setTextColor(mThemeColorModel.buttonColor.text)
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        llContentCalendarFirst.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
        llContentCalendarSecond.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
        vContentLineMiddle.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        vContentLineBottom.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        llContentCalendarFirst.children.forEach {
            when (it) {
                is ConstraintLayout -> {
                    it.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
                    it.findViewById<TextView?>(R.id.tvNumber15)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView?>(R.id.tvNumber16)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView?>(R.id.tvNumber12)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                    it.findViewById<TextView?>(R.id.tvNumber14)?.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                }
                is LinearLayout -> {
                    it.children.forEach { item ->
                        if (item is TextView) {
                            // tvNumber11 and tvNumber17 are skipped, so they keep the text color
                            // from the layout.
                            if (item.id != tvNumber11.id && item.id != tvNumber17.id) {
                                item.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                            }
                        } else {
                            item.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                        }
                    }
                }
                else -> {
                    it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                }
            }
        }
        line_15_16.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        llContentCalendarSecond.children.forEach {
            when (it) {
                is LinearLayout -> {
                    it.children.forEach { item ->
                        if (item is TextView) {
                            // tvRegular1, tvNumber18 and tvNumber24 are skipped, so they keep
                            // their own colors from the layout.
                            if (item.id != tvRegular1.id && item.id != tvNumber18.id && item.id != tvNumber24.id) {
                                item.setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
                            }
                        } else {
                            item.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                        }
                    }
                }
                else -> {
                    it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                }
            }
        }
    }

    /**
     * Applies the base class's handling first, then pushes the model's sizes and style onto the
     * preview views.
     */
    override fun setFontSizeText(modelFontSize: FontSizeModel) {
        super.setFontSizeText(modelFontSize)
        setTextSize(modelFontSize)
        setFontStyles(modelFontSize)
    }

    /**
     * Row layout is: header, one row per TextSizeEnum value, header, one row per FontStyleEnum
     * value, each row carrying its enum ordinal as index. With three sizes and two styles,
     * positions 0 and 4 are headers, 1–3 are sizes and 5–6 are styles.
     */
    private fun initFontSizeRv() {
        tvTitleCommon.text = getString(R.string.CS02Title)
        val listFontSize = mListFontTextSize
        listFontSize.add(
            FontSizeModel(
                nameFontSizeResource = R.string.CT01HeaderTitle,
                typeItem = FontSizeItemType.TypeCategoriesFont
            )
        )
        enumValues<TextSizeEnum>().forEach {
            listFontSize.add(
                FontSizeModel(
                    nameFontSizeResource = it.fontSizeModel.nameFontSizeResource,
                    typeItem = FontSizeItemType.TypeNameTextSize,
                    index = it.ordinal
                )
            )
        }
        listFontSize.add(
            FontSizeModel(
                nameFontSizeResource = R.string.CT01FontStyleHeaderTitle,
                typeItem = FontSizeItemType.TypeCategoriesFont
            )
        )
        enumValues<FontStyleEnum>().forEach {
            listFontSize.add(
                FontSizeModel(
                    nameFontSizeResource = it.nameFont,
                    typeItem = FontSizeItemType.TypeNameFontStyle,
                    index = it.ordinal
                )
            )
        }
        rvFontSize.layoutManager = LinearLayoutManager(this)
        rvFontSize.adapter = mLisFontSizeAdapter
        // No item animator, so the notifyItemChanged calls in onItemFontSizeClick redraw rows
        // without a change animation.
        rvFontSize.itemAnimator = null
        mLisFontSizeAdapter?.run {
            //Set current position
            val textSizeIndex = listFontSize.indexOfFirst { it.index == textSizeEnumIndex }
            mTextSizePosition = textSizeIndex
            val fontStyleIndex = listFontSize.indexOfLast { it.index == fontStyleEnumIndex }
            mFontStylePosition = fontStyleIndex
            setList(listFontSize, mThemeColorModel)
        }

    }

    private fun setTextSize(modelFontSize: FontSizeModel) {
        // getDimension returns pixels, hence COMPLEX_UNIT_PX below; a null id becomes 0, which is
        // not a valid resource id, so getDimension would throw Resources.NotFoundException. The
        // model must carry all three dimension ids.
        val daySize = resources.getDimension(modelFontSize.dayTitleSize ?: 0)
        val eventSize = resources.getDimension(modelFontSize.eventTitleSize ?: 0)
        val remainingSize = resources.getDimension(modelFontSize.eventRemaining ?: 0)

        // Every day number, tvNumber11 through tvNumber24, gets the day size.
        tvNumber11.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber12.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber13.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber14.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber15.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber16.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber17.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber18.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber19.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber20.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber21.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber22.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber23.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)
        tvNumber24.setTextSize(TypedValue.COMPLEX_UNIT_PX, daySize)

        // Event labels take the event size, except tvNumber3, which takes the remaining size.
        tvRegular.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvRegular1.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvMeeting.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvLunch.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvGym.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvRegular2.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)
        tvNumber3.setTextSize(TypedValue.COMPLEX_UNIT_PX, remainingSize)
        tvRegular12.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventSize)

    }

    private fun setFontStyles(fontSizeModel: FontSizeModel) {
        // A null style falls back to LighterDefault; passing a null typeface to setTypeface
        // applies only the style to the default family.
        val style = fontSizeModel.fontStyleValue ?: FontStyleEnum.LighterDefault.fontStyleValue

        // Only the event labels are restyled; the day numbers keep their typeface.
        tvRegular.setTypeface(null, style)
        tvMeeting.setTypeface(null, style)
        tvLunch.setTypeface(null, style)
        tvGym.setTypeface(null, style)
        tvRegular1.setTypeface(null, style)
        tvRegular2.setTypeface(null, style)
        tvNumber3.setTypeface(null, style)
        tvRegular12.setTypeface(null, style)
    }

    /**
     * position indexes mListFontTextSize directly. For either group the old selected row is
     * notified before the stored position moves, so the old row redraws unselected. The new
     * ordinal is written to preferences, getFontSizeText runs, and only then is mFontSizeModel
     * applied, so the preview follows the new value.
     */
    override fun onItemFontSizeClick(position: Int) {
        val item = mListFontTextSize[position]
        // Get Item Type
        when (item.typeItem) {
            FontSizeItemType.TypeNameTextSize -> {
                // Check and set text size position
                mLisFontSizeAdapter?.run {
                    // Uses the old value of mTextSizePosition; the assignment comes after it.
                    notifyItemChanged(mTextSizePosition)
                    mTextSizePosition = position
                }
                // set text size value
                item.index?.let {
                    mPrefsImpl?.put("KEY_TEXT_SIZE", it)
                }
                // Get Font text size value
                getFontSizeText()
                // set text size
                mFontSizeModel?.let {
                    setTextSize(it)
                }
                // Update the lunar calendar row
                setupLunarCalendar()
            }
            FontSizeItemType.TypeNameFontStyle -> {
                // Check and set font style position
                mLisFontSizeAdapter?.run {
                    notifyItemChanged(mFontStylePosition)
                    mFontStylePosition = position
                }
                // set text font value
                item.index?.let {
                    mPrefsImpl?.put("KEY_FONT_STYLE", it)
                }
                // Get Font text style value
                getFontSizeText()
                // Set text style
                mFontSizeModel?.let {
                    setFontStyles(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns this activity typed as BaseActivity.
     */
    fun getContext(): BaseActivity = this

    /**
     * Always reports RESULT_OK to the caller and logs with the current tutorial flag before
     * closing.
     */
    override fun onBackPressed() {
        LogEventHelper(this).logChangedFontEvent(mIsTutorialDone)
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // True only when the stored label format equals LabelOnly; a missing value reads as
        // Default.
        val isLabelOnly = SharedPrefsImpl(this).get("KEY_LABEL_FORMAT_SETTING", Int::class.java, DisplayEventType.Default.value) == DisplayEventType.LabelOnly.value
        // Label text, row colors and lunar rows are set up only while the tutorial is not done;
        // text and background colors below are applied on every resume.
        if (!mIsTutorialDone) {
            mLisFontSizeAdapter?.setList(mListFontTextSize, mThemeColorModel)

            // Japan is detected by comparing the country of the current locale setting, not the
            // language.
            mIsJapanLocale = this.getCurrentLocaleSetting().country == Languages.JP.country
            mKeyLunarOrSixDay = if (mIsJapanLocale) "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY"
            else " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"
            // A missing value counts as false, so labels show without times.
            SharedPrefsImpl(this).get("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java).let {
                setTextForLabel(it ?: false)
            }
            setColorEventRow(isLabelOnly)
            setupLunarCalendar()
        }
        setTextColorForEventRow(isLabelOnly)
        setBackgroundColorEvent(isBlackTitleText(), isLabelOnly)
    }

    /**
     * Picks the lighter palette when titles are black and the stronger one otherwise. Gym and
     * Lunch are filled only when label-only or after the tutorial; in the example of tutorial not
     * done and isLabelOnly false, they keep the transparent background and colored text from
     * setColorEventRow.
     */
    private fun setBackgroundColorEvent(isBlackTitleEvent: Boolean, isLabelOnly: Boolean) {
        if (isBlackTitleEvent) {
            tvRegular12.setBackgroundColor(ContextCompat.getColor(this, R.color.redF68783))
            tvRegular.setBackgroundColor(ContextCompat.getColor(this, R.color.blue75c9ff))
            tvRegular2.setBackgroundColor(ContextCompat.getColor(this, R.color.blue75c9ff))
            tvRegular1.setBackgroundColor(ContextCompat.getColor(this, R.color.redE93030))
            tvMeeting.setBackgroundColor(ContextCompat.getColor(this, R.color.orangeFEc47b))
            if (isLabelOnly || mIsTutorialDone) {
                tvGym.setBackgroundColor(ContextCompat.getColor(this, R.color.purpleC7BFFF))
                tvLunch.setBackgroundColor(ContextCompat.getColor(this, R.color.green9bd992))
            }
        } else {
            tvRegular12.setBackgroundColor(ContextCompat.getColor(this, R.color.redE93030))
            tvRegular.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue))
            tvRegular2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue))
            tvRegular1.setBackgroundColor(ContextCompat.getColor(this, R.color.redE93030))
            tvMeeting.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange))
            if (isLabelOnly || mIsTutorialDone) {
                tvGym.setBackgroundColor(ContextCompat.getColor(this, R.color.purple9573FF))
                tvLunch.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreen))
            }
        }
    }

    private fun setupLunarCalendar() {
        // Lunar rows are handled only during the tutorial, and only when lunar days are shown or
        // the locale is Japanese.
        if ((this.isShowLunarDay() || mIsJapanLocale) && !mIsTutorialDone) {
            SharedPrefsImpl(this).get(mKeyLunarOrSixDay, Boolean::class.java).let {
                // The stored value is a "not show" flag, so it is inverted: true hides the rows,
                // while false or missing shows them.
                setTextForLunar(!(it ?: false))
            }
        }
    }

    /**
     * With times on, the two labels get 12:00 and 18:00 of today, formatted by TimeUtils, as a
     * prefix; resizeText scales the range from 0 to the time length to 0.8. tvGym shows the
     * CT01FourthEventTitle string and tvLunch the CT01ThirdEventTitle string.
     */
    private fun setTextForLabel(isShowTimeOnLabel: Boolean) {
        val meeting = getString(R.string.CT01FourthEventTitle)
        val lunch = getString(R.string.CT01ThirdEventTitle)
        if (isShowTimeOnLabel) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 12)
            val timeLunch = TimeUtils.formatHourMinuteString(calendar, this)
            calendar.set(Calendar.HOUR_OF_DAY, 18)
            val timeGym = TimeUtils.formatHourMinuteString(calendar, this)

            val newGym = "$timeGym $meeting"
            val newLunch = "$timeLunch $lunch"
            tvGym.resizeText(newGym, 0, timeGym.length, 0.8f)
            tvLunch.resizeText(newLunch, 0, timeLunch.length, 0.8f)
        } else {
            tvGym.text = meeting
            tvLunch.text = lunch
        }
    }

    /**
     * Gives Lunch green and Gym purple, as a filled label or as colored text, depending on
     * isChange.
     */
    private fun setColorEventRow(isChange: Boolean) {
        setColorEventRow(isChange, tvLunch, R.color.colorGreen)
        setColorEventRow(isChange, tvGym, R.color.purple9573FF)
    }

    /**
     * true fills the background with the color and uses black or white text from the black-title
     * flag; false makes the background transparent and puts the color on the text.
     */
    private fun setColorEventRow(isChange: Boolean, view: TextView, color: Int) {
        if (isChange) {
            view.setBackgroundColor(ContextCompat.getColor(this, color))
            view.setTextColor(if (isBlackTitleText()) Color.BLACK else Color.WHITE)
        } else {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.setTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * Read from preferences on every call, so each use sees the current setting; a missing value
     * means white text.
     */
    private fun isBlackTitleText() = SharedPrefsImpl(this).get("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false


    private fun setTextColorForEventRow(isLabelOnly: Boolean) {
        setTextColorTitleEvent(tvRegular)
        setTextColorTitleEvent(tvRegular1)
        setTextColorTitleEvent(tvMeeting)
        setTextColorTitleEvent(tvRegular2)
        setTextColorTitleEvent(tvRegular12)
        // Otherwise Gym and Lunch keep the colored text set by setColorEventRow, which onResume
        // calls before this method.
        if (isLabelOnly || mIsTutorialDone) {
            setTextColorTitleEvent(tvLunch)
            setTextColorTitleEvent(tvGym)
        }
    }

    private fun setTextColorTitleEvent(view: TextView) {
        view.setTextColor(if (isBlackTitleText()) Color.BLACK else Color.WHITE)
    }

    /**
     * Walks i from 1 to 7, looking up ids tvLunarNumber11 to tvLunarNumber17 by name; a missing id
     * makes getIdentifier return 0 and `!!` throws.
     */
    private fun setTextForLunar(isVisible: Boolean) {
        for (i in 1 until 8) {
            val tvId = resources.getIdentifier("tvLunarNumber1$i", "id", packageName)
            val mTvLunar = findViewById<TextView>(tvId)!!
            if (isVisible) {
                if (mIsJapanLocale)
                    // Uses entries 0 to 6 of japanListLunarTexts, so that list needs at least
                    // seven items; outside Japan the layout's own text stays.
                    mTvLunar.text = NewTutorial2Activity.japanListLunarTexts[i - 1]
                // Lunar text uses the eventRemaining dimension, converted to pixels like the other
                // preview sizes.
                mTvLunar.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(mFontSizeModel?.eventRemaining ?: 0))
                mTvLunar.visibility = View.VISIBLE
            } else {
                mTvLunar.visibility = View.GONE
            }
        }
    }

    /**
     * The dialog is not cancelable, so only its OK button dismisses it; setColorBtnDialog is
     * applied before show.
     */
    private fun showDialogTutorial() {
        val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
        val view = View.inflate(this, R.layout.dialog_first_tutorial, null)
        builder.setView(view)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        setColorBtnDialog(this, dialog)
        dialog.show()
    }
}
