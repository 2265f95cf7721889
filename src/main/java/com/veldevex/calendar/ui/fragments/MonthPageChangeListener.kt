/*
 * Keeps a three-page month pager centred on its middle page. While the pager settles, the title
 * follows the page. Once it rests on page 0 or 2, the adapter's month offset moves by one and the
 * pager jumps back to page 1.
 */
package com.veldevex.calendar.ui.fragments

import androidx.viewpager.widget.ViewPager

class MonthPageChangeListener(
    private val fragment: CalendarFragment
) : ViewPager.OnPageChangeListener {

    /**
     * Once this is set during a settle, later settles keep refreshing the title until the pager
     * rests on a different page.
     */
    var scrolled = false
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (fragment.selectedPosition != fragment.viewPager.currentItem || scrolled) {
                scrolled = true
                fragment.contentBinding.noteText.text =
                    fragment.pagerAdapter?.getMonthTitle(fragment.viewPager.currentItem)
            }
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (fragment.selectedPosition != fragment.viewPager.currentItem) {
                scrolled = false
                fragment.selectedPosition = fragment.viewPager.currentItem
                when (fragment.selectedPosition) {
                    0 -> {
                        fragment.pagerAdapter?.let {
                            it.monthOffset = it.monthOffset - 1
                            it.shiftFragments(false)
                        }
                        // The jump to page 1 has no animation and leaves a page on each side for
                        // the next swipe. Resetting selectedPosition means the next idle event
                        // sees no change.
                        fragment.viewPager.setCurrentItem(1, false)
                        fragment.selectedPosition = 1
                    }

                    2 -> {
                        fragment.pagerAdapter?.let {
                            it.monthOffset = it.monthOffset + 1
                            it.shiftFragments(true)
                        }
                        fragment.viewPager.setCurrentItem(1, false)
                        fragment.selectedPosition = 1
                    }
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) = Unit

    override fun onPageSelected(position: Int) = Unit
}
