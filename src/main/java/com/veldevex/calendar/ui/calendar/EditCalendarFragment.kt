/*
 * Lets the user create or edit one calendar's name and colour, with a small month-cell preview
 * that follows each change. onViewCreated reads the passed CalendarModel and preferences, loads
 * the palette into colorList and the ColorAdapter, and wires the listeners. Colour and text-mode
 * changes go through updateTitleColors to repaint the preview. Saving in onClick copies the name
 * and colours into the model, inserts or updates it through hostPane, posts a fragment result when
 * the arguments carry a result key, and then navigates back. The adapter's selectedIndex is an
 * index into colorList, so colorList must be loaded before any preview or save reads it.
 */
package com.veldevex.calendar.ui.calendar

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import helpers.applyCursorColor
import app.listeners2.FocusDispatcher
import app.listeners2.TextWatcherDispatcher
import app.prefs.PrefsStore
import calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ColorAdapter
import com.veldevex.calendar.adapters.EventTagMarker
import com.veldevex.calendar.common.showTwoButtonDialog
import com.veldevex.calendar.databinding.ActivityEditCalendarBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.setting.WheelPickerDialog
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.TextColorBackground
import com.veldevex.calendar.utils.app.viewBinding
import navigation.navigateBack

class EditCalendarFragment : BaseCalendarFragment(R.layout.activity_edit_calendar), EventTagMarker, View.OnTouchListener,
    View.OnClickListener {

    /**
     * Bound to this fragment's view through viewBinding, so it is only usable between view
     * creation and view destruction.
     */
    val binding by viewBinding(ActivityEditCalendarBinding::bind)

    companion object {
        // Key of the Int action code put in the result Bundle: the new-calendar path sends 4 and
        // the edit path sends 2.
        const val KEY_EXTRA_ACTION_ADD_EDIT = "KEY_EXTRA_ACTION_ADD_EDIT"
        // Argument key whose String value, if present, names the fragment-result key that the
        // saved calendar is posted under.
        const val KEY_EXTRA_LISTEN_LIST_CALENDAR = "KEY_EXTRA_LISTEN_LIST_CALENDAR"
        // Preference key holding whether this screen has already been opened; it gates the one-off
        // analytics event.
        const val KEY_SCREEN_EDIT_CALENDAR_FT = "KEY_SCREEN_EDIT_CALENDAR_FT"
    }

    /**
     * Read from the "EDIT_CALENDAR_INTENT" argument; stays null if the argument is absent, and
     * then saving changes nothing but still navigates back.
     */
    var calendarModel: CalendarModel? = null
    var colorAdapter: ColorAdapter? = null

    var settings: PrefsStore? = null
    /**
     * Palette from R.array.ux_calendar_color_set; position i here is swatch i in the adapter, so
     * selectedIndex is read straight into this list.
     */
    var colorList: List<Int> = ArrayList()
    /**
     * Names shown for each text/background mode, indexed by the adapter's mode value; it is
     * assigned in onViewCreated and read before that would throw.
     */
    lateinit var listColorWheelPicker: Array<String>
    private var insetsRoot: View? = null


    /**
     * False when calendarModel is null, because a null itemType never equals the NewCalendar
     * value.
     */
    private val isNewCalendar: Boolean
        get() = calendarModel?.itemType == CalendarCategoryMode.NewCalendar.value

    /** After a colour or label style is picked: enables saving and redraws the preview. */
    fun onColorChanged() {
        // Shadows the fragment's activity property with a local so the smart cast after the is
        // check holds.
        val activity = activity
        if (activity is BaseCalendarActivity) activity.setActionEnabled(true)
        if (binding.tvEditNameCalendar.isFocused) binding.tvEditNameCalendar.clearFocus()
        updateTitleColors()
    }

    /**
     * Repaints both preview labels from the selected swatch, for example selectedIndex 3 gives
     * colorList[3], or colorList[0] when there is no adapter. tvRegular12 always gets the colour
     * as its background. tvRegular16 gets it as a background only in the LabelOnly label style;
     * otherwise it shows coloured text on a transparent background.
     */
    fun updateTitleColors() {
        // COLOR TITLE CALENDAR
        val isBlackTitleEvent = settings?.getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false
        val colorDisplay = colorList[colorAdapter?.selectedIndex ?: 0]
        // The preview's text colour follows the black-title preference, not the adapter's current
        // mode.
        val textColor = if (isBlackTitleEvent) Color.BLACK else Color.WHITE

        binding.icMonth.tvRegular12.setBackgroundColor(colorDisplay)
        binding.icMonth.tvRegular12.setTextColor(textColor)
        val eventLabelStyle = settings?.getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java, EventLabelStyle.Default.value)
        if (eventLabelStyle != null && eventLabelStyle == EventLabelStyle.LabelOnly.value) {
            binding.icMonth.tvRegular16.setBackgroundColor(colorDisplay)
            binding.icMonth.tvRegular16.setTextColor(textColor)
        } else {
            binding.icMonth.tvRegular16.setTextColor(colorDisplay)
            binding.icMonth.tvRegular16.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onClick(view: View?) {
        // rightAction is the toolbar's Save button that onViewCreated sets up.
        if (view == binding.toolBarEditCalendar.rightAction) {
            val isNewCalendar: Boolean = isNewCalendar
            // A blank or whitespace-only name falls back to R.string.default_calendar_name.
            val name: String = binding.tvEditNameCalendar.text.toString().ifBlank { getString(R.string.default_calendar_name) }
            if (calendarModel != null) {
                val calendarModel: CalendarModel = calendarModel as CalendarModel
                calendarModel.calendarDisplayName = name
                val indexSelect = colorAdapter?.selectedIndex ?: 0
                val colorSelect = colorList[indexSelect]
                val colorMode = colorAdapter?.mode
                // Mode decides which field gets the swatch: text-on-white stores the swatch as
                // text colour on white, and the two solid modes store it as background with black
                // or white text. For any other mode value both colour fields keep their old
                // values.
                if (colorMode == TextColorBackground.ColorTextWhiteBackGround.value) {
                    calendarModel.colorEventText = colorSelect
                    calendarModel.colorCalendar = Color.WHITE
                } else if (colorMode == TextColorBackground.BlackTextColorBackground.value) {
                    calendarModel.colorEventText = Color.BLACK
                    calendarModel.colorCalendar = colorSelect
                } else if (colorMode == TextColorBackground.WhiteTextColorBackground.value) {
                    calendarModel.colorEventText = Color.WHITE
                    calendarModel.colorCalendar = colorSelect
                }
                if (isNewCalendar) {
                    // insert the new calendar
                    val resultInsert = hostPane?.insertCalendar(calendarModel)
                    calendarModel.id = resultInsert?.toLong()
                    val bundle = arguments
                    // The result is posted only when the caller passed a result key, so a caller
                    // that passes none gets no Bundle back.
                    if (bundle != null) {
                        val keyResult = bundle.getString(KEY_EXTRA_LISTEN_LIST_CALENDAR)
                        if (keyResult != null) {
                            val result = Bundle()
                            result.putInt(KEY_EXTRA_ACTION_ADD_EDIT, 4)
                            result.putParcelable("CALENDAR_MODEL_INTENT", calendarModel)
                            CalendarUtils.setFragmentResult(this, keyResult, result)
                        }
                    }
                } else {
                    // action edit calendar
                    hostPane?.updateCalendar(calendarModel, ScreenName.AddEditCalendar)
                    // Same result Bundle as the insert path except for the action code 2, so the
                    // listener can tell an edit from an add.
                    val bundle = arguments
                    if (bundle != null) {
                        val keyResult = bundle.getString(KEY_EXTRA_LISTEN_LIST_CALENDAR)
                        if (keyResult != null) {
                            val result = Bundle()
                            result.putInt(KEY_EXTRA_ACTION_ADD_EDIT, 2)
                            result.putParcelable("CALENDAR_MODEL_INTENT", calendarModel)
                            CalendarUtils.setFragmentResult(this, keyResult, result)
                        }
                    }
                }
            }
            // Runs on every Save press, including when calendarModel was null and nothing was
            // written.
            navigateBack()
        } else if (view == binding.btnDeleteCalendar) {
            // Shows the confirm dialog only while attached to a context; DeleteCalendarAction runs
            // only on the positive button.
            context?.let { ctx ->
                ctx.showTwoButtonDialog("", getString(R.string.delete_calendar_confirm_title), getString(R.string.submit), getString(R.string.cancel),
                    onPositive = DeleteCalendarAction(this))
            }

        } else if (view == binding.btnClearText) {
            binding.tvEditNameCalendar.setText("")
        } else if (view == binding.llTextColor) {
            // The picked wheel index becomes the adapter's mode directly, so the order of
            // wheel_picker_names must match the TextColorBackground values; the label and preview
            // are refreshed after the grid redraws.
            val wheelPickerDialog = WheelPickerDialog(
                listColorWheelPicker,
                colorAdapter?.mode ?: 0, getThemeColors()) { index: Int ->
                colorAdapter?.mode = index
                colorAdapter?.notifyDataSetChanged()
                binding.tvTextColorResult.text = listColorWheelPicker[index]
                updateTitleColors()
            }
            wheelPickerDialog.show(childFragmentManager, wheelPickerDialog.tag)
        }
    }

    /**
     * A touch down on the screen background drops focus from the name field; returning false
     * leaves the event unconsumed so normal touch handling still runs.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (view == binding.llEditCalendarScreen) {
            if (motionEvent != null) {
                if (motionEvent.action == MotionEvent.ACTION_DOWN && binding.tvEditNameCalendar.isFocused) {
                    binding.tvEditNameCalendar.clearFocus()
                }
            }
        }
        return false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        settings = PrefsStore(requireContext())
        // A missing or false flag counts as a first open; the flag is then stored as true, so
        // later views of this screen log nothing.
        val isFirstOpened: Boolean? = settings?.getValue(KEY_SCREEN_EDIT_CALENDAR_FT, Boolean::class.java, null)
        if (isFirstOpened == null || !isFirstOpened) {
            val appAnalytics = AnalyticsTracker(requireContext())
            appAnalytics.logEvent(AnalyticsEvent.open_edit_calendar_sc_ft)
        }
        settings!!.putValue(true, KEY_SCREEN_EDIT_CALENDAR_FT)
        calendarModel = arguments?.getParcelable("EDIT_CALENDAR_INTENT")
        colorAdapter = ColorAdapter()
        colorAdapter?.listener = this
        colorAdapter?.colors = ArrayList()
        // Placeholder mode and empty colours until the preference and the theme are read further
        // down.
        colorAdapter?.mode = (TextColorBackground.WhiteTextColorBackground.value)
        colorAdapter?.textStyle = (FontPreset.LighterDefault.getFontStyleValue())
        colorList = resources.getIntArray(R.array.ux_calendar_color_set).toList()
        listColorWheelPicker = resources.getStringArray(R.array.wheel_picker_names)
        // The top margin equals the system-bar top inset plus the 5dp unit, for example 72 + 15 =
        // 87 px. Ignoring visibility keeps the margin when bars are hidden. Insets are returned
        // unconsumed.
        // The listener sits on the sheet's root, which outlives this screen, so it holds the view, not the binding.
        val screen = binding.llEditCalendarScreen
        // Kept so onDestroyView can detach the listener from the same root view.
        insetsRoot = screen.rootView
        ViewCompat.setOnApplyWindowInsetsListener(screen.rootView) { _, insets ->
            screen.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top + screen.resources.getDimensionPixelOffset(R.dimen.app_unit_5dp)
            }
            insets
        }
        binding.toolBarEditCalendar.tvTitleCommon.text = getString(R.string.title_screen_edit_calendar)
        val activity = activity
        // Actions stay disabled while this screen is open; onColorChanged re-enables them.
        if (activity is BaseCalendarActivity) activity.setActionEnabled(false)
        binding.toolBarEditCalendar.rightAction.setVisibility(View.VISIBLE)
        binding.toolBarEditCalendar.rightAction.setText(getString(R.string.save))
        binding.toolBarEditCalendar.rightAction.setOnClickListener(this)
        // indexOf gives -1 when the model's colour is not in the palette; the clamp below turns
        // that into swatch 0.
        val colorAdapterSelectedIndex = if (calendarModel != null) colorList.indexOf(calendarModel?.colorDisplay) else 0
        val recyclerView: RecyclerView = binding.rvListColor
        // Five swatches per row in the colour grid.
        val layoutManager = GridLayoutManager(requireContext(), 5)
        recyclerView.setLayoutManager(layoutManager)
        // With no item animator, notifyDataSetChanged repaints the swatches without change
        // animations.
        recyclerView.setItemAnimator(null)
        recyclerView.setAdapter(colorAdapter)

        val isBlackTitleEvent = settings?.getValue("KEY_IS_BLACK_TITLE_EVENT", Boolean::class.java, false) ?: false
        // The black-title preference picks the starting text mode, replacing the default set when
        // the adapter was built.
        colorAdapter?.mode = (if (isBlackTitleEvent) TextColorBackground.BlackTextColorBackground.value else TextColorBackground.WhiteTextColorBackground.value)
        colorAdapter?.selectedIndex = (if (colorAdapterSelectedIndex < 0) 0 else colorAdapterSelectedIndex)
        // A new calendar starts with an empty name so the hint shows; an existing one shows its
        // display name.
        binding.tvEditNameCalendar.setText(if (this.isNewCalendar) "" else calendarModel?.calendarDisplayName)
        // mode is used as an index into the names array, so the label matches the mode set just
        // above.
        binding.tvTextColorResult.text = listColorWheelPicker[colorAdapter?.mode ?: 0]
        binding.llTextColor.setOnClickListener(this)

        // && binds tighter than ||: editing is on when the model exists and is editable, or when
        // it is new. A new calendar hides the delete button but keeps its space with INVISIBLE.
        if (calendarModel != null && calendarModel?.isCanEditCalendar == true || isNewCalendar) {
            val btnDeleteVisible = if (isNewCalendar) View.INVISIBLE else View.VISIBLE
            binding.btnDeleteCalendar.setVisibility(btnDeleteVisible)
            binding.viewLineTopDelete.visibility = btnDeleteVisible
            binding.tvEditNameCalendar.setEnabled(true)
            binding.tvEditNameCalendar.addTextChangedListener(TextWatcherDispatcher(this, 1))
            binding.tvEditNameCalendar.setOnFocusChangeListener(FocusDispatcher(this, 3))
            binding.btnClearText.setOnClickListener(this)
            binding.btnDeleteCalendar.setOnClickListener(this)
        } else {
            binding.btnDeleteCalendar.setVisibility(View.INVISIBLE)
            binding.tvEditNameCalendar.setEnabled(false)
            binding.btnClearText.setVisibility(View.GONE)
        }
        binding.llEditCalendarScreen.setOnTouchListener(this)

        val isDisplayLabelTimeStart = settings?.getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java, null)
        // Only when the preference is explicitly true does the preview label get a sample start
        // time before the event word.
        if (isDisplayLabelTimeStart != null && isDisplayLabelTimeStart) binding.icMonth.tvRegular16.text = "${"09:00"} ${getString(R.string.event)}"
        updateTitleColors()
        val activityTemp = activity
        // The palette is handed to the adapter only here. Without a BaseCalendarActivity that has
        // an appTheme, the adapter keeps the empty list it was given earlier.
        if (activityTemp is BaseCalendarActivity) {
            val appTheme = activityTemp.appTheme
            if (appTheme != null) {
                // A theme with no font style falls back to the LighterDefault style for both
                // preview labels and the swatches.
                val themeFontStyle = appTheme.fontStyleValue ?: FontPreset.LighterDefault.getFontStyleValue()
                binding.icMonth.tvRegular12.setTypeface(null, themeFontStyle)
                binding.icMonth.tvRegular16.setTypeface(null, themeFontStyle)
                colorAdapter?.let { adapter ->
                    adapter.colors = colorList
                    adapter.textStyle = themeFontStyle
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes the lambda, which holds the screen view, from the root that outlives this view,
        // then drops the reference.
        insetsRoot?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        insetsRoot = null
        super.onDestroyView()
    }

    /**
     * Paints every themed view from getThemeColors(); the name hint uses a fixed colour resource
     * rather than the theme.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.llEditText.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.tvEditNameCalendar.setTextColor(getThemeColors().commonColor.textColorMain)
        binding.tvEditNameCalendar.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.disable_black_light_theme))
        binding.tvTextColor.setTextColor(getThemeColors().commonColor.textColorMain)
        binding.tvTextColorResult.setTextColor(getThemeColors().commonColor.textColorMain)
        binding.tvCalendarName.setTextColor(getThemeColors().commonColor.textColorTint)
        binding.tvColor.setTextColor(getThemeColors().commonColor.textColorTint)
        binding.title1.setTextColor(getThemeColors().commonColor.textColorTint)
        binding.imgCrossRight.setColorFilter(getThemeColors().commonColor.buttonAndIconBg)
        binding.llTextColor.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.llColorPicker.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.btnDeleteCalendar.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.llEditCalendarScreen.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        val activity = activity
        // Theme repaints also turn the activity actions back off.
        if (activity is BaseCalendarActivity) activity.setActionEnabled(false)
        // plain child views of the screen are the divider lines
        binding.llEditCalendarScreen.children.filter { it !is ViewGroup }.forEachIndexed { _, child ->
            child.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        }

        // Inside the preview month row, container children are day cells and get the day
        // background; any other child is a divider line.
        for (element in binding.icMonth.llContentCalendarFirst) {
            if (element is ConstraintLayout || element is LinearLayout) {
                element.setBackgroundColor(getThemeColors().commonCalendarColor.daysInMonthBg)
            } else element.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        }
        binding.icMonth.llToday.setBackgroundColor(getThemeColors().commonCalendarColor.currentDayBg)
        binding.icMonth.tvNumber12.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
        binding.icMonth.tvNumber13.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
        binding.icMonth.tvNumber14.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
        binding.icMonth.tvNumber15.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
        binding.icMonth.tvNumber16.setTextColor(getThemeColors().commonCalendarColor.textDaysInMonthColor)
        binding.icMonth.line1516.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        val currentActivity = this.activity
        if (currentActivity is BaseCalendarActivity) {
            // Cursor colour is applied only when hosted by a BaseCalendarActivity.
            applyCursorColor(currentActivity, binding.tvEditNameCalendar)
        }
    }
}
