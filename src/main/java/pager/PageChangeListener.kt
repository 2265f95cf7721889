package pager

import androidx.viewpager.widget.ViewPager
import com.veldevex.calendar.ui.tablet.settings.ThemeColorSettingFragment

/** Hands the theme preview pager's selected page to the theme colour screen. */
class PageChangeListener(
    private val fragment: ThemeColorSettingFragment,
    private val mode: Int,
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = fragment.onThemePageSelected(position)
}
