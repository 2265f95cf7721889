/*
 * Supplies a ViewPager with image pages built from a list of drawable resource ids, and repeats
 * that list many times so the pager seems to scroll endlessly. Each page is an image view that
 * also acts as its own key object.
 */
package com.veldevex.calendar.ui.setting

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.isTabletNotFold

// Repeats the image list so the pager appears to scroll endlessly
private const val MAX_VALUE: Int = 200

class ThemeColorAdapter(var image: ArrayList<Int>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // With 3 images the pager reports 600 pages. An empty list gives a count of zero.
        return image.size * MAX_VALUE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = AppCompatImageView(container.context)
        container.addView(view)
        // The modulo maps each page back into the list. For example, page 4 with 3 images shows
        // image 1.
        view.setImageResource(image[position % image.size])
        if (container.context.isTabletNotFold()) {
            view.setPadding(
                container.context.resources.getDimension(R.dimen.dp80).toInt(),
                0,
                container.context.resources.getDimension(R.dimen.dp80).toInt(),
                0,
            )
        }
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`) % image.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // This removes the same view that instantiateItem added and returned.
        container.removeView(`object` as View)
    }
}
