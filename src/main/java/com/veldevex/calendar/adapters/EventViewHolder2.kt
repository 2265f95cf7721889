/*
 * Holds the container, header and footer binding of one day column for TimeGridAdapter. When the
 * adapter's context is a BaseCalendarActivity, it outlines the footer background in the theme's
 * divider color, with a stroke as wide as rounded_corner_small.
 */
package com.veldevex.calendar.adapters

import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity

class EventViewHolder2(
    val adapter: TimeGridAdapter,
    val binding: GroupBinding
) :
    RecyclerView.ViewHolder(binding.container as ConstraintLayout) {
        init {
            val baseCalendarActivity = adapter.context as? BaseCalendarActivity
            if (baseCalendarActivity !=null){
                // mutate() keeps this stroke off other views that share the drawable. A missing or
                // non-gradient background makes the cast throw.
                val backgroundDrawable = ((binding.footerView as RelativeLayout).background?.mutate() as GradientDrawable)
                backgroundDrawable.setStroke(baseCalendarActivity.resources.getDimension(R.dimen.rounded_corner_small).toInt(),
                    baseCalendarActivity.themeColorModel.commonColor.commonDivideLinesColor)
            }
        }
}
