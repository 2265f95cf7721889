/*
 * Lets the user create or edit one calendar: its name, a colour from a fixed palette, and whether
 * event text is shown in white, black or the colour itself. onCreate reads the CalendarModel from
 * the launching intent and the palette arrays, then builds the colour grid and the views. The
 * colour grid is a ListColorAdapter whose lastPosition and mDisplayListColorType hold the current
 * choice; the preview, the bottom sheet and the save step all read them back. Done writes the
 * choice into the model and inserts or updates the calendar, and delete asks first, then removes
 * it; each path returns its own result code (4, 2 or 3) before finishing.
 */
package com.veldevex.calendar.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListColorAdapter
import com.veldevex.calendar.common.showConfirmDialog
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.FontSizeModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.setting.BottomSheetDialog
import com.veldevex.calendar.utils.app.DisplayEventType
import com.veldevex.calendar.utils.app.DisplayListColorType
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.FontStyleEnum
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.setCursorDrawable
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class EditCalendarActivity : BaseActivity(), ListColorAdapter.IListColorAdapter, View.OnTouchListener {

    /**
     * Calendar under edit, taken from the launching intent; null when the extra is absent, in
     * which case saving and deleting do nothing to any calendar.
     */
    private var mCalenderModel: CalendarModel? = null
    /**
     * Owns the current selection: lastPosition indexes mListColor and mDisplayListColorType picks
     * the text and background mode.
     */
    private var mListColorAdapter: ListColorAdapter? = null

    /**
     * Palette from R.array.listColorCalendar; every colour lookup in this class indexes it with
     * the adapter's lastPosition.
     */
    private var mListColor: List<Int> = ArrayList()
    /**
     * Labels for the text-colour modes, indexed directly by mDisplayListColorType, so each mode
     * value must be a valid index into this array.
     */
    private lateinit var listColorWheelPicker: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_calendar)
        // First-open analytics: the event is logged only while the stored flag is missing or
        // false, and the flag is then set to true, so later opens log nothing.
        val isHadTip =
            SharedPrefsImpl(this).get("KEY_SCREEN_EDIT_CALENDAR_FT", Boolean::class.java)
        if (isHadTip != null && isHadTip) {
        } else {
            LogEventHelper(this).logEventFireBase(EventTitle.open_edit_calendar_sc_ft)
        }
        SharedPrefsImpl(this).put("KEY_SCREEN_EDIT_CALENDAR_FT", true)

        mCalenderModel = intent.getParcelableExtra<CalendarModel>("EDIT_CALENDAR_INTENT")
        // The adapter and both arrays must exist before initListColorRv and initView run, because
        // both of them index into these arrays; setExampleColor comes last because it reads the
        // lastPosition set in initListColorRv.
        mListColorAdapter = ListColorAdapter(this)
        mListColor = resources.getIntArray(R.array.listColorCalendar).toList()
        listColorWheelPicker = resources.getStringArray(R.array.color_wheel_picker)
        initToolBar()
        initListColorRv()
        initView()

        setExampleColor()
    }

    override fun setThemeColor() {
        super.setThemeColor()
        findViewById<LinearLayout>(R.id.llEditText)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        findViewById<EditText>(R.id.tvEditNameCalendar)!!
            .setTextColor(mThemeColorModel.commonColor.textColorMain)
        findViewById<EditText>(R.id.tvEditNameCalendar)!!
            .setHintTextColor(ContextCompat.getColor(this, R.color.hintTextLight))
        findViewById<TextView>(R.id.tvTextColor)!!
            .setTextColor(mThemeColorModel.commonColor.textColorMain)
        findViewById<TextView>(R.id.tvTextColorResult)!!
            .setTextColor(mThemeColorModel.commonColor.textColorMain)
        findViewById<TextView>(R.id.tvColor)!!
            .setTextColor(mThemeColorModel.commonColor.textColorTint)
        findViewById<TextView>(R.id.tvCalendarName)!!
            .setTextColor(mThemeColorModel.commonColor.textColorTint)
        findViewById<TextView>(R.id.title1)!!
            .setTextColor(mThemeColorModel.commonColor.textColorTint)
        findViewById<ImageView>(R.id.imgCrossRight)!!
            .setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        findViewById<LinearLayout>(R.id.llTextColor)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        findViewById<LinearLayout>(R.id.llColorPicker)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        findViewById<TextView>(R.id.btnDeleteCalendar)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        findViewById<LinearLayout>(R.id.llEditCalendarScreen)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)

        // Done starts disabled here and is enabled again only by a name edit or a colour change.
        setEnableBtnRightCommon(false)
        findViewById<LinearLayout>(R.id.llEditCalendarScreen)!!
            .children.filter { it.tag == "DIVIDER_TAG" }.forEach {
                it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            }

        // In the sample month, container rows get the day background and every other child (the
        // thin separator views) gets the divider colour.
        findViewById<LinearLayout>(R.id.llContentCalendarFirst)!!.children.forEach {
            if (it is ConstraintLayout || it is LinearLayout) {
                it.setBackgroundColor(mThemeColorModel.commonCalendarColor.daysInMonthBg)
            } else {
                it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            }
        }

        findViewById<LinearLayout>(R.id.llToday)!!
            .setBackgroundColor(mThemeColorModel.commonCalendarColor.currentDayBg)
        findViewById<TextView>(R.id.tvNumber12)!!
            .setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
        findViewById<TextView>(R.id.tvNumber13)!!
            .setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
        findViewById<TextView>(R.id.tvNumber14)!!
            .setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
        findViewById<TextView>(R.id.tvNumber15)!!
            .setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
        findViewById<TextView>(R.id.tvNumber16)!!
            .setTextColor(mThemeColorModel.commonCalendarColor.textDaysInMonthColor)
        findViewById<View>(R.id.line_15_16)!!
            .setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        this.setCursorDrawable(findViewById<EditText>(R.id.tvEditNameCalendar)!!)
    }

    /**
     * Redraws the two sample events from the selected palette colour and the black-title setting;
     * a null adapter falls back to palette index 0.
     */
    private fun setExampleColor() {
        val isBlackTextEventMode = SharedPrefsImpl(this).get(
            "KEY_IS_BLACK_TITLE_EVENT",
            Boolean::class.java, false
        ) ?: false
        val color =
            mListColor[mListColorAdapter?.lastPosition ?: 0]
        findViewById<TextView>(R.id.tvRegular12)!!.setBackgroundColor(color)
        val textColorExample = if (isBlackTextEventMode) Color.BLACK else Color.WHITE
        findViewById<TextView>(R.id.tvRegular12)!!.setTextColor(
            textColorExample
        )

        // With the label-only format, the second sample is drawn like the first (filled with the
        // colour); any other format shows coloured text on a transparent background.
        if (SharedPrefsImpl(this).get(
                "KEY_LABEL_FORMAT_SETTING",
                Int::class.java,
                DisplayEventType.Default.value
            ) == DisplayEventType.LabelOnly.value
        ) {
            findViewById<TextView>(R.id.tvRegular16)!!.setBackgroundColor(color)
            findViewById<TextView>(R.id.tvRegular16)!!.setTextColor(
                textColorExample
            )
        } else {
            findViewById<TextView>(R.id.tvRegular16)!!.setTextColor(color)
            findViewById<TextView>(R.id.tvRegular16)!!.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * When the font style is null, the LighterDefault style is used; the palette is handed to the
     * adapter again so its cells pick up the same typeface.
     */
    override fun setFontSizeText(modelFontSize: FontSizeModel) {
        super.setFontSizeText(modelFontSize)
        val typeFace = modelFontSize.fontStyleValue ?: FontStyleEnum.LighterDefault.fontStyleValue
        findViewById<TextView>(R.id.tvRegular12)!!.setTypeface(null, typeFace)
        findViewById<TextView>(R.id.tvRegular16)!!.setTypeface(null, typeFace)
        mListColorAdapter?.setListColor(mListColor, typeFace)
    }

    private fun initListColorRv() {
        // indexOf gives -1 when the calendar's colorDisplay is not in the palette; for example an
        // unlisted colour gives -1, which is then clamped to 0 below, so the first colour is
        // preselected. A null model also gives 0.
        val position = mCalenderModel?.run {
            mListColor.indexOf(this.colorDisplay)
        } ?: 0

        val recyclerViewColor = findViewById<RecyclerView>(R.id.rvListColor)!!
        recyclerViewColor?.apply {
            layoutManager = GridLayoutManager(
                this@EditCalendarActivity,
                NUMBER_COLUMNS_COLOR
            )
            itemAnimator = null
            adapter = mListColorAdapter
        }
        val isBlackTextEventMode = SharedPrefsImpl(this).get(
            "KEY_IS_BLACK_TITLE_EVENT",
            Boolean::class.java, false
        ) ?: false
        // The initial mode follows the global black-title setting and not the calendar's own
        // stored colours, so both BlackTextColorBackground and WhiteTextColorBackground can appear
        // here, but ColorTextWhiteBackGround cannot.
        mListColorAdapter?.mDisplayListColorType =
            if (isBlackTextEventMode) {
                DisplayListColorType.BlackTextColorBackground.value
            } else {
                DisplayListColorType.WhiteTextColorBackground.value
            }
        mListColorAdapter?.lastPosition = if (position >= 0) position else 0
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)

        // Each branch matches the clicked view by identity against a fresh lookup; clicks on any
        // other view get only the base class handling.
        when (p0) {
            findViewById<View>(R.id.toolBarEditCalendar)?.findViewById<TextView>(R.id.rightAction) -> {
                // finish runs even when the model is null and nothing was saved; in that case no
                // result is set.
                updateOrInsertNewCalender(isNewCalendarScreen())
                finish()
            }
            findViewById<TextView>(R.id.btnDeleteCalendar) -> {
                showDialogDelete()
            }
            findViewById<ImageView>(R.id.btnClearText) -> {
                findViewById<EditText>(R.id.tvEditNameCalendar)!!.setText("")
            }
            findViewById<LinearLayout>(R.id.llTextColor) -> {
                val displayType = mListColorAdapter?.mDisplayListColorType ?: 0
                // Picking a mode only updates the adapter and the label; it reaches the model
                // later, when the calendar is saved or the next colour change calls
                // setColorEventAndCalendar.
                val itemClick: (indexClick: Int) -> Unit = {
                    mListColorAdapter?.setDisplayListColorType(it)
                    findViewById<TextView>(R.id.tvTextColorResult)!!.text =
                        listColorWheelPicker[it]
                }
                val bottomSheetDialog =
                    BottomSheetDialog(listColorWheelPicker, displayType, mThemeColorModel, itemClick)
                bottomSheetDialog.show(this.supportFragmentManager, bottomSheetDialog.tag)
            }
        }
    }

    private fun initView() {
        // The name is set before the text watcher is attached below, so filling in the existing
        // name does not enable Done.
        findViewById<EditText>(R.id.tvEditNameCalendar)!!.setText(
            if (isNewCalendarScreen()) ""
            else mCalenderModel?.calendarDisplayName
        )

        findViewById<TextView>(R.id.tvTextColorResult)!!.text =
            listColorWheelPicker[mListColorAdapter?.mDisplayListColorType ?: 0]

        findViewById<LinearLayout>(R.id.llTextColor)?.setOnClickListener(this)

        // Editing is allowed for a new calendar or one whose model permits it; otherwise the name
        // field is disabled and the clear button and delete button are hidden, with no click
        // listeners attached.
        if ((mCalenderModel?.isCanEditCalendar == true) || isNewCalendarScreen()) {
            // A new calendar cannot be deleted yet, so the delete button stays hidden
            findViewById<TextView>(R.id.btnDeleteCalendar)!!.visibility =
                if (isNewCalendarScreen()) View.INVISIBLE else View.VISIBLE
            findViewById<View>(R.id.viewLineTopDelete)!!.visibility =
                if (isNewCalendarScreen()) View.INVISIBLE else View.VISIBLE
            findViewById<EditText>(R.id.tvEditNameCalendar)!!.isEnabled = true
            findViewById<EditText>(R.id.tvEditNameCalendar)
                ?.addTextChangedListener(watcherListener())
            findViewById<EditText>(R.id.tvEditNameCalendar)
                ?.onFocusChangeListener = focusListener()
            findViewById<ImageView>(R.id.btnClearText)?.setOnClickListener(this)
            findViewById<TextView>(R.id.btnDeleteCalendar)?.setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.btnDeleteCalendar)!!.visibility = View.INVISIBLE
            findViewById<EditText>(R.id.tvEditNameCalendar)!!.isEnabled = false
            findViewById<ImageView>(R.id.btnClearText)!!.visibility = View.GONE
        }
        // Touches anywhere on the screen clear the name field's focus, and focusListener then
        // hides the keyboard.
        findViewById<LinearLayout>(R.id.llEditCalendarScreen)!!.setOnTouchListener(this)

        val isDisplayLabelStartTime = SharedPrefsImpl(this).get(
            "KEY_SETTING_DISPLAY_LABEL_START_TIME",
            Boolean::class.java
        )
        // A missing preference reads as null, and the comparison with true treats that as off.
        if (isDisplayLabelStartTime == true) {
            findViewById<TextView>(R.id.tvRegular16)!!.text =
                "09:00 ${getString(R.string.EditCalendarSection1Name)}"
        }
    }

    /**
     * False when the model is null, so a missing extra is treated as editing an existing calendar.
     */
    private fun isNewCalendarScreen() =
        mCalenderModel?.itemType == ItemType.NewCalendar.value

    // true means a new calendar is inserted
    private fun updateOrInsertNewCalender(isInsetNewCalendar: Boolean) {
        // A blank or whitespace-only name, such as "   ", is replaced by the default title string.
        var nameCalendar = findViewById<EditText>(R.id.tvEditNameCalendar)!!.text.toString()
        if (nameCalendar.isBlank()) {
            nameCalendar = getString(R.string.CI01AddNewDefaultTitle)
        }
        mCalenderModel?.let { calendarModel ->
            calendarModel.calendarDisplayName = nameCalendar
            // The model's text and background colours are recomputed from the adapter right before
            // saving, so a mode chosen without a later colour change is still stored.
            setColorEventAndCalendar()
            if (isInsetNewCalendar) {
                val calendarId = calendarContentResolver?.addNewCalendar(calendarModel)
                // The id comes from the value addNewCalendar returns; it stays null when the
                // content resolver is null.
                calendarModel.id = calendarId?.toLong()
                // The launching intent is reused as the result data, with the saved model added,
                // so the caller receives the model that includes the new id.
                intent.putExtra("CALENDAR_MODEL_INTENT", calendarModel)
                setResult(4, intent)
            } else {
                intent.putExtra("CALENDAR_MODEL_INTENT", calendarModel)
                calendarContentResolver?.updateCalendar(
                    ScreenName.AddEditCalendar,
                    calendarModel
                )
                setResult(2, intent)
            }
        }
    }

    private fun initToolBar() {
        // Inside apply, findViewById searches only the toolbar view, while getString resolves to
        // the activity.
        findViewById<View>(R.id.toolBarEditCalendar)?.apply {
            findViewById<TextView>(R.id.tvTitleCommon)!!.text =
                getString(R.string.CI01EditCalendarTitle)
            setEnableBtnRightCommon(false)
            findViewById<TextView>(R.id.rightAction)!!.apply {
                visibility = View.VISIBLE
                text = getString(R.string.CI01CalendarDoneButtonTitle)
                setOnClickListener(this@EditCalendarActivity)
            }
        }
    }

    private fun watcherListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            /**
             * Any text change, including clearing through the clear button, enables Done; the
             * clear button is shown only while the text is non-blank.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setEnableBtnRightCommon(true)
                findViewById<ImageView>(R.id.btnClearText)!!.visibility =
                    if (s.isNullOrBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
    }

    private fun focusListener(): View.OnFocusChangeListener {
        // On gaining focus the clear button follows the current text; on losing focus it is hidden
        // and the soft keyboard is dismissed from the field's window.
        return View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<ImageView>(R.id.btnClearText)!!.visibility =
                    if (findViewById<EditText>(R.id.tvEditNameCalendar)!!.text.toString().isBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            } else {
                findViewById<ImageView>(R.id.btnClearText)!!.visibility = View.GONE
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.tvEditNameCalendar)!!.windowToken, 0
                )
            }
        }
    }

    fun getContext(): Context = this

    /**
     * Callback from ListColorAdapter after a colour pick: it enables Done, writes the colours into
     * the model at once, drops focus from the name field (which also hides the keyboard) and
     * redraws the preview.
     */
    override fun onColorChange() {
        setEnableBtnRightCommon(true)
        setColorEventAndCalendar()
        if (findViewById<EditText>(R.id.tvEditNameCalendar)!!.isFocused) {
            findViewById<EditText>(R.id.tvEditNameCalendar)!!.clearFocus()
        }
        setExampleColor()
    }

    /**
     * Maps the selected colour and mode onto the model. For example, with WhiteTextColorBackground
     * and palette colour C, colorEventText becomes white and colorCalendar becomes C. A null mode
     * or any other value leaves both fields unchanged.
     */
    private fun setColorEventAndCalendar() {
        val color =
            mListColor[mListColorAdapter?.lastPosition ?: 0]
        val typeDisPlay = mListColorAdapter?.mDisplayListColorType
        when (typeDisPlay) {
            DisplayListColorType.ColorTextWhiteBackGround.value -> {
                mCalenderModel?.colorEventText = color
                mCalenderModel?.colorCalendar = Color.WHITE
            }
            DisplayListColorType.BlackTextColorBackground.value -> {
                mCalenderModel?.colorEventText = Color.BLACK
                mCalenderModel?.colorCalendar = color
            }
            DisplayListColorType.WhiteTextColorBackground.value -> {
                mCalenderModel?.colorEventText = Color.WHITE
                mCalenderModel?.colorCalendar = color
            }
        }
    }

    private fun showDialogDelete() {
        showConfirmDialog(
            "",
            getString(R.string.CI01DeleteMessage),
            getString(R.string.ok),
            getString(R.string.cancel),
            {
                // A fresh Intent carries the deleted model back with result code 3; if the model
                // is null, the screen finishes with no result set.
                val intent = Intent()
                mCalenderModel?.let { calendar ->
                    intent.putExtra("CALENDAR_MODEL_INTENT", calendar)
                    calendarContentResolver?.deleteCalendar(calendar)
                    setResult(3, intent)
                }
                finish()
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN on the root layout clears focus.
        if (v == findViewById<LinearLayout>(R.id.llEditCalendarScreen) && event?.action == MotionEvent.ACTION_DOWN) {
            if (findViewById<EditText>(R.id.tvEditNameCalendar)!!.isFocused) {
                findViewById<EditText>(R.id.tvEditNameCalendar)!!.clearFocus()
            }
        }
        // Returning false leaves the touch unconsumed, so the root view and its children still
        // handle it normally.
        return false
    }

    companion object {
        /**
         * Number of grid columns in the colour palette RecyclerView.
         */
        const val NUMBER_COLUMNS_COLOR = 5
    }
}
