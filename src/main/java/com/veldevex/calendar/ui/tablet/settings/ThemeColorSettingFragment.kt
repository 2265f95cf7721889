/*
 * Lets the user page through theme colour previews and save one as the app theme. onViewCreated
 * logs a first-visit event and chooses the preview list by locale. It opens the pager at the
 * middle of the adapter plus the saved colour, builds a row of indicator dots and routes the save
 * and arrow buttons to onClick. Save copies selectedIndex into savedIndex, applies it to the
 * hosting activity, saves it through the view model and navigates back. onDestroy compares the two
 * indices and, on a small screen, sets the status bar style again from the activity's theme when
 * they differ.
 */
package com.veldevex.calendar.ui.tablet.settings

import app.analytics.AnalyticsTracker
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldevex.calendar.R
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.databinding.ActivityThemeColorSettingBinding
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.setting.ImagePagerAdapter
import com.veldevex.calendar.ui.tablet.vm.setThemeColor
import com.veldevex.calendar.utils.app.AnalyticsEvent
import kotlinx.coroutines.launch
import navigation.navigateBack
import com.veldevex.calendar.utils.app.ViewBindingDelegate
import com.veldevex.calendar.utils.app.viewBinding
import ext.findTabletFragment
import app.pager.PageChangeListener2
import app.prefs.PrefsStore
import app.calendar.util.CalendarUtils

/** The screen's views under the names it gives them. */
private val ActivityThemeColorSettingBinding.saveButton get() = btnChangeTheme
private val ActivityThemeColorSettingBinding.previousButton get() = imgBack
private val ActivityThemeColorSettingBinding.nextButton get() = imgNext
private val ActivityThemeColorSettingBinding.viewPager get() = imageSlider
private val ActivityThemeColorSettingBinding.indicatorLayout get() = llDots
private val ActivityThemeColorSettingBinding.header get() = toolBarSettingTheme
private val com.veldevex.calendar.databinding.LayoutTitleCommonBinding.rightPanel get() = tvTitleCommon

class ThemeColorSettingFragment : BaseCalendarFragment(R.layout.activity_theme_color_setting) , View.OnClickListener{

    /**
     * Matches by view identity against the binding's buttons; any other view is ignored.
     */
    override fun onClick(view: View?) {
        when(view) {
            // savedIndex is updated first, so onDestroy sees no unsaved change after a save.
            binding.saveButton -> {
                // save changes
                savedIndex = selectedIndex

                val activity = activity as? BaseCalendarActivity
                // If the host is not a BaseCalendarActivity, the live theme change is skipped, but
                // the colour is still saved below.
                activity?.themeColor = selectedIndex
                activity?.applyTheme(selectedIndex)
                val model = settingViewModel
                // Launched in the view model's scope rather than the fragment's, so the save can
                // still finish after navigateBack removes this screen.
                model.viewModelScope.launch { model.setThemeColor(selectedIndex) }
                navigateBack()
            }
            binding.previousButton -> {
                // The arrows move one page with no animation; ViewPager clamps out-of-range
                // positions, so stepping past either end stays in place.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, false)
            }
            binding.nextButton -> {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, false)
            }
        }
    }


    /**
     * selectedIndex is the colour being previewed and savedIndex is the last one stored; both
     * start at 0 until onViewCreated loads the stored colour.
     */
    var selectedIndex = 0
    var savedIndex = 0
    /**
     * When the dots are built, dot 0 is tinted with unselectedDotColor and every other dot with
     * selectedDotColor.
     */
    val selectedDotColor = R.color.indicator_btn_color
    val unselectedDotColor = R.color.indicator_dot_selected

    /**
     * Both preview lists hold 20 drawables, and their order differs from the numbers in the
     * resource names. The dot row is built from this list's size even when the alternate list is
     * shown, so the two lists must stay the same length.
     */
    val themeImageIds = arrayListOf(
        R.drawable.color_preview_14,
        R.drawable.color_preview_15,
        R.drawable.color_preview_1,
        R.drawable.color_preview_2,
        R.drawable.color_preview_3,
        R.drawable.color_preview_4,
        R.drawable.color_preview_5,
        R.drawable.color_preview_6,
        R.drawable.color_preview_19,
        R.drawable.color_preview_20,
        R.drawable.color_preview_16,
        R.drawable.color_preview_17,
        R.drawable.color_preview_7,
        R.drawable.color_preview_8,
        R.drawable.color_preview_9,
        R.drawable.color_preview_10,
        R.drawable.color_preview_11,
        R.drawable.color_preview_12,
        R.drawable.color_preview_18,
        R.drawable.color_preview_13
    )

    val themeImageIdsAlt = arrayListOf(
        R.drawable.color_preview_alt_26,
        R.drawable.color_preview_alt_27,
        R.drawable.color_preview_alt_1,
        R.drawable.color_preview_alt_2,
        R.drawable.color_preview_alt_3,
        R.drawable.color_preview_alt_4,
        R.drawable.color_preview_alt_5,
        R.drawable.color_preview_alt_6,
        R.drawable.color_preview_alt_19,
        R.drawable.color_preview_alt_20,
        R.drawable.color_preview_alt_7,
        R.drawable.color_preview_alt_8,
        R.drawable.color_preview_alt_9,
        R.drawable.color_preview_alt_10,
        R.drawable.color_preview_alt_11,
        R.drawable.color_preview_alt_12,
        R.drawable.color_preview_alt_13,
        R.drawable.color_preview_alt_14,
        R.drawable.color_preview_alt_15,
        R.drawable.color_preview_alt_18
    )

    /**
     * Runs only when the preview differs from the saved colour and the screen is not large, or
     * there is no context. It takes the dialog window of the tablet fragment, if one exists, and
     * applies the status bar style from the activity's themeColorModel.
     */
    override fun onDestroy() {
        // Check if there are unsaved changes
        if (savedIndex != selectedIndex) {
            val ctx = context
            if (ctx == null || !CalendarUtils.isLargeScreen(ctx)) {
                val baseActivity = activity?.let { CalendarUtils.asBaseCalendarActivity(it) }
                if (baseActivity != null) {
                    val window = findTabletFragment(baseActivity)?.dialog?.window
                    if (window != null) {
                        CalendarUtils.applyStatusBarStyle(window, baseActivity.themeColorModel)
                    }
                }
            }
        }
        // super.onDestroy() runs last, after the status bar check has used the activity.
        super.onDestroy()
    }

    val bindingDelegate: ViewBindingDelegate<ActivityThemeColorSettingBinding> = viewBinding(
        ActivityThemeColorSettingBinding::bind
    )
    val binding: ActivityThemeColorSettingBinding by bindingDelegate



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context ?: return
        // An event is logged when the flag is false or missing, and the flag is then set to true,
        // so only the first visit is logged.
        val isFirstTime = PrefsStore(ctx).getValue("KEY_SCREEN_CHANGE_THEME_FT", Boolean::class.java, false)
        if (isFirstTime == null || !isFirstTime) {
            AnalyticsTracker(ctx).logEvent(AnalyticsEvent.open_change_theme_sc_ft)
        }

        PrefsStore(ctx).putValue( true,"KEY_SCREEN_CHANGE_THEME_FT")


        context.let {

            // A null context falls back to the standard previews.
            val imageList = if (it != null && CalendarUtils.isJapanLocale(it)) {
                themeImageIdsAlt
            } else {
                themeImageIds
            }

            val adapter = ImagePagerAdapter().apply {
                imageResIds = imageList
            }

            binding.viewPager.setAdapter(adapter)


            val pagerContext = binding.viewPager.context
            // The colour defaults to 0 when none is stored. As an example, with getCount() of 100
            // and a saved index of 3, the pager opens on item 53.
            savedIndex = PrefsStore(pagerContext).getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0

            // Start from the middle of the adapter, offset by the saved color.
            binding.viewPager.setCurrentItem(adapter.getCount()/2 + savedIndex)

            // The listener gets this fragment and the value 2.
            binding.viewPager.addOnPageChangeListener(PageChangeListener2(this, 2))

            // Sizes are read from resources in pixels and truncated to Int. Each dot is a circle
            // of indicator_dot_width square, with indicator_dot_space margins at the sides and
            // flexible_button_radius margins above and below.
            for (i in themeImageIds.indices) {
                val ctx = binding.indicatorLayout.context

                val color = if (i == 0) unselectedDotColor else selectedDotColor

                val newBox = View(ctx)

                val res = resources

                val drawable = ShapeDrawable(OvalShape())

                drawable.setTint(ContextCompat.getColor(ctx, color))

                newBox .apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        res.getDimension(R.dimen.indicator_dot_width).toInt(),
                        res.getDimension(R.dimen.indicator_dot_width).toInt()
                    ).apply {
                        setMargins(
                            res.getDimension(R.dimen.indicator_dot_space).toInt(),
                            res.getDimension(R.dimen.flexible_button_radius).toInt(),
                            res.getDimension(R.dimen.indicator_dot_space).toInt(),
                            res.getDimension(R.dimen.flexible_button_radius).toInt()
                        )
                    }

                    background = drawable

                }.also {
                    binding.indicatorLayout.addView(it)
                }
            }
            binding.saveButton.setOnClickListener(this)
            binding.nextButton.setOnClickListener(this)
            binding.previousButton.setOnClickListener(this)

            (binding.header.rightPanel as TextView).text = getString(R.string.change_theme_colors_title)


            // Get isTutorial flag from arguments
            isDirectionTutorial = arguments?.getBoolean("EXTRA_IS_DIRECTION_TUTORIAL", false)?: false

            val layoutParams = binding.saveButton.layoutParams
            // The flag must be read before this line because the save button's width depends on
            // it; with no context the width is 0.
            layoutParams.width = context?.let { c -> CalendarUtils.getPanelWidth(c, isDirectionTutorial) } ?: 0
        }
    }

    var isDirectionTutorial = false

    fun requireBinding() = binding

    /**
     * Sets the save button width again for the new orientation, then applies the current preview
     * colour to the tablet fragment if one is found.
     */
    override fun onOrientationChanged() {
        val layoutParams = binding.saveButton.layoutParams
        layoutParams.width = context?.let { CalendarUtils.getPanelWidth(it, isDirectionTutorial) } ?: 0

        findTabletFragment(activity?.let { CalendarUtils.asBaseCalendarActivity(it) })
            ?.applyThemeColor(selectedIndex)


    }

    companion object

}
