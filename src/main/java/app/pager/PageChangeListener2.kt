/*
 * Reacts to ViewPager page changes for two screens, with functionName choosing the screen and what
 * any is. With 0, when a week pager comes to rest on a new page, it clears the activity's pending
 * selection, records the new position and fits the title, header text, weekday row height, time
 * section and weekend columns to that page. With values other than 0 and 1, each scroll step
 * recolours the theme settings screen with the palette of the page being scrolled and moves the
 * indicator dot. onPageSelected does nothing for any value.
 */
package app.pager

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import com.veldevex.calendar.ui.tablet.settings.ThemeColorSettingFragment
import com.veldevex.calendar.utils.app.ThemeColor
import com.veldevex.calendar.databinding.ActivityThemeColorSettingBinding
import com.veldevex.calendar.widgets.CalendarViewCustom
import ext.findTabletFragment

/** The theme screen's views under the names the theme pager gives them. */
private val ActivityThemeColorSettingBinding.themeNameText get() = tvNameColor
private val ActivityThemeColorSettingBinding.leftArrow get() = imgBack
private val ActivityThemeColorSettingBinding.rightArrow get() = imgNext
private val ActivityThemeColorSettingBinding.headerView get() = toolBarSettingTheme.root
private val ActivityThemeColorSettingBinding.previewCard get() = btnChangeTheme
private val ActivityThemeColorSettingBinding.previewText get() = tvBtnSettingsComplete
private val ActivityThemeColorSettingBinding.topDivider get() = layoutLine1
private val ActivityThemeColorSettingBinding.bottomDivider get() = layoutLine2
private val ActivityThemeColorSettingBinding.indicatorLayout get() = llDots

/**
 * functionName fixes what any must be: 0 is CalendarViewCustom, anything else is
 * ThemeColorSettingFragment (the multiple-day picker's page branch, which nothing registers, was
 * removed). Each callback only acts for its own value.
 */
class PageChangeListener2(val any: Any, val functionName : Int): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

        when(functionName){
            0 ->{

                val calendarViewCustom = any as CalendarViewCustom

                // initialized works as a one-shot skip: the first scroll-state change after it is
                // set only clears it and refreshes nothing.
                if (calendarViewCustom.initialized) {
                    calendarViewCustom.initialized = false
                } else if (state == 0
                    && calendarViewCustom.mCurrentPosition != calendarViewCustom.binding.pager.currentItem) {

                    // Reached only when scrolling has stopped (state 0 is idle) and the pager's
                    // item differs from the recorded position, so a swipe that returns to the same
                    // page changes nothing.
                    val context = calendarViewCustom.context
                    val mainActivity = if (context is MainActivity) context else null
                    mainActivity?.pendingSelection = null

                    if (calendarViewCustom.mCurrentPosition
                        > calendarViewCustom.binding.pager.currentItem
                    ) {
                        if (calendarViewCustom.mWeekDayPagerAdapter != null) {
                            calendarViewCustom.mColumnsCount
                        }
                    } else if (calendarViewCustom.mWeekDayPagerAdapter != null) {
                        calendarViewCustom.mColumnsCount
                    }

                    calendarViewCustom.apply {

                        // Updated first, because the header text, the row height and the time
                        // section below all read the page at mCurrentPosition.
                        mCurrentPosition = binding.pager.currentItem
                        mWeekDayPagerAdapter?.isLoaded = false

                        updateTitle()

                        mPageChangeListener?.let { listener ->
                            listener.updateHeaderText(
                                mWeekDayPagerAdapter?.getPageDate(mCurrentPosition)
                            )
                        }

                        // The weekday row keeps its current height when the adapter or that page's
                        // fragment is missing.
                        val layoutParams = binding.weekdayRow.layoutParams
                        layoutParams.height = mWeekDayPagerAdapter?.weekFragments?.get(mCurrentPosition)?.contentHeight
                            ?: binding.weekdayRow.layoutParams.height

                        updateTimeSectionHeight(mWeekDayPagerAdapter?.weekFragments?.get(mCurrentPosition)
                            ?.rowHeight ?: 0f)

                        updateWeekendVisibility()


                    }

                }
            }

            else -> {

            }
        }

    }

    override fun onPageSelected(position: Int) {

        when(functionName){


            0 -> {
            }

            else -> {



            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        when(functionName){

            0 -> {

            }

            1 -> {

            }

            else -> {

                (any as ThemeColorSettingFragment).apply {

                    // position wraps around the theme count, so with 8 themes page 10 shows theme
                    // 2. This runs on every scroll callback, so the screen follows the left-hand
                    // page while a drag is in progress.
                    val index = position % themeImageIds.size

                    context?.let {

                        val themePalette = CalendarUtils.getThemePalette(index, it)

                        // When no palette is found, themeColorModel keeps the previous theme's
                        // colours while the name below still changes.
                        if (themePalette != null) {
                            themeColorModel = themePalette
                        }
                    }

                    // The name comes from the ThemeColor at the same index, so the order of
                    // ThemeColor values must match themeImageIds.
                    ThemeColor.values()[index].let {
                            requireBinding().themeNameText.text = getString(it.titleRes)

                    }

                    val eventTextColor = themeColorModel.commonColor.textColorMain

                    requireBinding().themeNameText.setTextColor(eventTextColor)
                    requireBinding().llContainerSetTheme.setBackgroundColor(themeColorModel.commonColor.backgroundMain)

                    requireBinding().leftArrow.setColorFilter(eventTextColor)
                    requireBinding().rightArrow.setColorFilter(eventTextColor)
                    requireBinding().headerView.setBackgroundColor(themeColorModel.commonColor.titleBackground)
                    requireBinding().previewCard.setCardBackgroundColor(themeColorModel.buttonColor.background)
                    requireBinding().previewText.setTextColor(themeColorModel.buttonColor.text)
                    requireBinding().topDivider.root.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                    requireBinding().bottomDivider.root.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)


                    // selectedIndex is set before the tablet sheet is told, so applyThemeColor
                    // receives the new index.
                    selectedIndex = index

                    findTabletFragment(activity)?.updateSkipCollapsed()

                    val sheetType = findTabletFragment(
                        activity?.let { CalendarUtils.asBaseCalendarActivity(it) }
                    )

                    sheetType?.applyThemeColor(selectedIndex)



                    // Only the dot at the wrapped page index gets the selected colour, and
                    // indicatorLayout needs at least as many children as there are themes.
                    // mutate() keeps the tint from spreading to other views that share the same
                    // background drawable.
                    for (i in themeImageIds.indices) {
                        ContextCompat.getColor(requireContext(),
                            if (i == position % themeImageIds.size) selectedDotColor else unselectedDotColor).let { color ->
                            requireBinding().indicatorLayout.getChildAt(i).background.mutate().setTint(color)
                        }
                    }

                }
            }
        }
    }
}
