/*
 * Implements a settings row as a LinearLayout that inflates custom_item into itself. XML
 * attributes decide whether the left icon, the value text and the switch appear. Row taps go to
 * onItemClick, and switch toggles go through CheckedChangeListener to swipeCallBack. Both
 * callbacks are read when the event fires, so they can be set after inflation. applyTheme
 * recolours the row, and the setters change text, checked state and enabled state later. All views
 * are built only when attributes are supplied, and the binding is lateinit, so an instance created
 * with null attrs throws on any binding access.
 */
package com.veldevex.calendar.ui.setting

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils
import viewbinding.CustomItemBinding

class CustomItemSelect(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // -------------------------
    // Core references
    // -------------------------
    private val mContext = context

    // -------------------------
    // Callbacks
    // -------------------------
    var swipeCallBack: ((Boolean) -> Unit)? = null
    var onItemClick: (() -> Unit)? = null
    @JvmName("onItemClickWith") fun setOnItemClick(callback: () -> Unit) { onItemClick = callback }
    @JvmName("swipeCallBackWith") fun setSwipeCallBack(callback: (Boolean) -> Unit) { swipeCallBack = callback }

    // -------------------------
    // UI binding
    // -------------------------
    lateinit var binding: CustomItemBinding

    // -------------------------
    // State
    // -------------------------
    private var isFlat = false

    /**
     * binding is assigned only in initView, so it exists only for XML-inflated rows.
     */
    init {
        if (attrs != null) {
            initView(attrs)
        }
    }

    /* =========================================================
       Initialization
       ========================================================= */

    private fun initView(attrs: AttributeSet) {
        // The layout is inflated without attaching and then added, so custom_item's
        // ConstraintLayout becomes this LinearLayout's single child.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.custom_item, this, false)
        addView(rootView)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        val bottomDivider = CalendarUtils.findViewByIdDeep(R.id.divider, rootView)
            ?: throw missingView(R.id.divider)
        val iconSpecial = CalendarUtils.findViewByIdDeep(R.id.iconSpecial, rootView) as ImageView?
            ?: throw missingView(R.id.iconSpecial)
        val iconView = CalendarUtils.findViewByIdDeep(R.id.iconView, rootView) as ImageView?
            ?: throw missingView(R.id.iconView)
        // The inflated root itself is the row container; it receives background, click and enabled
        // state.
        val llContainer = rootView as ConstraintLayout
        val switchButton = CalendarUtils.findViewByIdDeep(R.id.switchButton, rootView) as Switch?
            ?: throw missingView(R.id.switchButton)
        val tvTitle = CalendarUtils.findViewByIdDeep(R.id.tvTitle, rootView) as TextView?
            ?: throw missingView(R.id.tvTitle)
        val dateText = CalendarUtils.findViewByIdDeep(R.id.dateText, rootView) as TextView?
            ?: throw missingView(R.id.dateText)

        binding = CustomItemBinding(
            bottomDivider,
            iconSpecial,
            iconView,
            llContainer,
            switchButton,
            tvTitle,
            dateText
        )

        // The numbers below are positions in R.styleable.CustomItemSelect, not resource ids. Reordering
        // that array changes what each read returns.
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomItemSelect
        )
        // isFlat is kept as a field because applyTheme reads it again to tint iconSpecial.
        isFlat = ta.getBoolean(0, false)

        val title = ta.getString(3)
        val value = ta.getString(7)
        val leftVisibility = ta.getBoolean(4, false)
        val iconResSpecial = ta.getDrawable(2)
        val iconVisibility = ta.getBoolean(5, false)
        val switchVisibility = ta.getBoolean(6, false)

        // Apply UI values
        binding.iconView.setImageDrawable(iconResSpecial)
        binding.tvTitle.text = title
        binding.dateText.text = value
        binding.iconView.isVisible = iconVisibility

        if (isFlat) {
            // Passing 0 removes iconSpecial's background drawable.
            binding.iconSpecial.setBackgroundResource(0)
        }

        // Both branches hide dateText while keeping its space; only the non-switch branch below
        // shows it again. For example, left icon on and switch off ends with dateText visible.
        if (leftVisibility) {
            binding.iconSpecial.isVisible = true
            binding.dateText.isInvisible = true
            // The style drawable replaces iconSpecial's image only when attribute 1 is set;
            // otherwise the layout's image stays.
            ta.getDrawable(1)?.let { binding.iconSpecial.setImageDrawable(it) }
        } else {
            binding.iconSpecial.isVisible = false
            binding.dateText.isInvisible = true
        }

        if (switchVisibility) {
            binding.switchButton.isVisible = true
            binding.dateText.isInvisible = true
            binding.llContainer.setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_grey)
            )

            // Switch listener
            binding.switchButton.setOnCheckedChangeListener(
                CheckedChangeListener(this, 0)
            )

            // Adjust title width if icon hidden
            if (!iconVisibility) {
                (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToStart = binding.switchButton.id
                    // A width of 0 with endToStart makes the title stretch up to the switch's
                    // start edge.
                    width = 0
                    binding.tvTitle.layoutParams = this
                }
            }
        } else {
            binding.llContainer.setBackgroundResource(R.drawable.ripple_logo)
            binding.dateText.isVisible = true
            // Rows without a switch use the ripple background and show the value text.
            binding.switchButton.isGone = true
        }

        // Click handling
        CalendarUtils.setOnClickListenerWithDelay(binding.llContainer) {
            // The delayed-click helper wraps the container; onItemClick is looked up at click
            // time.
            onItemClick?.invoke()
        }

        // The TypedArray is recycled only after every attribute read, and it must not be used
        // afterwards.
        ta.recycle()
    }

    /* =========================================================
       UI helpers
       ========================================================= */

    private fun setBackGroundColor(color: Int) {
        binding.llContainer.setBackgroundColor(color)
    }

    /* =========================================================
       Theme handling
       ========================================================= */

    fun applyTheme(theme: ThemeColorModel) {
        val colors = theme.commonColor
        // setBackgroundColor replaces the whole background, so a themed row loses the grey colour
        // or ripple drawable chosen in initView.
        setBackGroundColor(colors.backgroundMain)

        val tint = colors.textColorMain

        binding.iconView.setColorFilter(tint)
        binding.tvTitle.setTextColor(tint)
        binding.dateText.setTextColor(tint)

        // Switch tint
        val switchColorConfig = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        // With no stored value the result is null, the comparison with 19 fails, and
        // buttonAndIconBg is used.
        val _themeColor = PrefsStore(context).getValue("KEY_THEME_COLOR", Int::class.java, null)
        val accentColor =
            if (_themeColor == 19) Color.GREEN else colors.buttonAndIconBg

        // Colours are matched to switchColorConfig by position: checked gets the accent, any other
        // state gets white in dark themes or light_grey otherwise. One list tints both thumb and
        // track.
        val switchColors = intArrayOf(
            accentColor,
            if (ThemeColorModel.isDarkThemeId(theme, mContext))
                Color.WHITE
            else
                ContextCompat.getColor(mContext, R.color.light_grey)
        )

        val tintList = ColorStateList(switchColorConfig, switchColors)
        binding.switchButton.thumbDrawable.setTintList(tintList)
        binding.switchButton.trackDrawable.setTintList(tintList)

        binding.bottomDivider.setBackgroundColor(
            colors.commonDivideLinesColor
        )

        if (isFlat) {
            binding.iconSpecial.setColorFilter(theme.calendarHomeToolBarColor.textAndIconColor)
        }
    }

    /* =========================================================
       Public APIs
       ========================================================= */

    fun updateState(isEnabled: Boolean, hasLastItem: Boolean) {
        // The title's enabled flag is posted, so it is applied on a later pass of the message
        // queue, after the immediate changes below.
        binding.tvTitle.post {
            binding.tvTitle.isEnabled = isEnabled
        }
        // isInvisible keeps dateText's space, so the row height does not change when hasLastItem
        // is false.
        binding.dateText.isInvisible = !hasLastItem
        binding.llContainer.isEnabled = isEnabled
    }

    fun setCheckedSwitchButton(isChecked: Boolean) {
        // Changing isChecked fires the CheckedChangeListener when the state actually changes, so
        // swipeCallBack also runs for changes made in code.
        binding.switchButton.isChecked = isChecked
    }

    fun setTitle(value: String) {
        binding.tvTitle.text = value
    }

    fun setTitleStyle(style: Int) {
        binding.tvTitle.setTextAppearance(style)
    }

    fun setValue(value: String) {
        binding.dateText.text = value
    }

    companion object {
        /**
         * This must stay equal to the 0 passed to CheckedChangeListener in initView.
         */
        const val DEFAULT_ID = 0
    }
}
