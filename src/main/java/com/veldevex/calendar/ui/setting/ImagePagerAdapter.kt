package com.veldevex.calendar.ui.setting

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.veldevex.calendar.R
import app.calendar.util.CalendarUtils
import widget.PagerImageView

/**
 * Repeats imageResIds 200 times so paging appears to loop. For example, 3 images give 600 pages,
 * and page 4 shows index 1.
 */
class ImagePagerAdapter : PagerAdapter() {

    // Resource IDs of drawable images used in the pager
    var imageResIds: ArrayList<Int> = ArrayList()

    /*---------------------------------------------------------*
     | Adapter core methods
     *---------------------------------------------------------*/

    /**
     * Remove view when page is destroyed
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the view that instantiateItem added for this page.
        container.removeView(obj as View)
    }

    /**
     * Repeats the image list 200 times
     */
    override fun getCount(): Int = imageResIds.size * 200

    /**
     * Pages keep their positions (POSITION_UNCHANGED), however many images the list holds
     */
    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    /**
     * Instantiate image view for the given position
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = PagerImageView(container.context)
        container.addView(imageView)

        // Map position to actual image list index
        val actualIndex = position % imageResIds.size
        // An empty list gives a count of 0, so no page is requested and the modulo never sees
        // zero.
        val resId = imageResIds[actualIndex]
        imageView.setImageResource(resId)

        // Adjust horizontal padding for tablet screen
        val isTablet = CalendarUtils.isTabletLayout(container.context)
        // Tablets get space_60 of padding on both sides; phones get none.
        if (isTablet) {
            val hPadding =
                container.context.resources.getDimension(R.dimen.space_60).toInt()

            imageView.setPadding(hPadding, 0, hPadding, 0)
        }

        return imageView
    }

    /**
     * Check whether the view is associated with the object
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
