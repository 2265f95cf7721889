/*
 * Shows a list of color swatches, one per entry in colors, and draws each according to mode,
 * textStyle and selectedIndex. Each holder keeps this adapter as owner, and onBindViewHolder reads
 * every setting through it, so a change shows on the next bind. A tap on a swatch's card goes to a
 * click listener built with the owner, the position and the holder.
 */
package com.veldevex.calendar.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.CardItemBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.TextColorBackground
import app.calendar.util.CalendarUtils

class ColorAdapter() :
    RecyclerView.Adapter<DayViewHolder>() {

    var listener: EventTagMarker? = null
    var selectedIndex = 0
    var mode: Int = 0
    var textStyle: Int = 0

    /**
     * Starts as an empty list in init, so the adapter shows nothing until colors is replaced.
     */
    var colors: List<Int>

    init {
        colors = ArrayList()
    }

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // Bind the color item's child views by id, reporting the first one that is missing
        val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
        // missingId is set before each lookup, so the exception names the first child that could
        // not be found.
        var missingId = 2131362104
        val cardView = CalendarUtils.findViewByIdDeep(2131362104, view) as CardView?
        if (cardView != null) {
            missingId = 2131362329
            val imageView = CalendarUtils.findViewByIdDeep(2131362329, view) as ImageView?
            if (imageView != null) {
                missingId = 2131362951
                val textView = CalendarUtils.findViewByIdDeep(2131362951, view) as TextView?
                if (textView != null) {
                    val binding = CardItemBinding(view as ConstraintLayout, cardView, imageView, textView)
                    return DayViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val viewHolder = holder
        // Out-of-range positions return before any binding, which leaves the holder's previous
        // content as it was.
        if (position < 0)
            return
        val owner = viewHolder.owner
        if (owner.colors.size <= position)
            return
        val color = owner.colors[position]
        val binding = viewHolder.binding
        // textStyle is passed as the Typeface style, with no base typeface.
        binding.titleText.setTypeface(null, owner.textStyle)
        val textView: TextView = binding.titleText
        val iconView = binding.imageView as ImageView
        val weekView = binding.cardView as CardView
        // ColorTextWhiteBackGround draws the color as text on a clear card, with a gray icon
        // background. Any other mode fills the card with the color and uses white text for
        // WhiteTextColorBackground and black text otherwise.
        if (owner.mode == TextColorBackground.ColorTextWhiteBackGround.value) {
            textView.setTextColor(color)
            weekView.setCardBackgroundColor(Color.TRANSPARENT)
            iconView.setBackgroundResource(R.drawable.rounded_gray)
        } else {
            textView.setTextColor(
                if (owner.mode == TextColorBackground.WhiteTextColorBackground.value)
                    Color.WHITE
                else
                    Color.BLACK
            )
            weekView.setCardBackgroundColor(color)
            iconView.setBackgroundResource(0)
        }

        // Runs after the mode step, so the selected swatch's white background replaces the gray or
        // empty one. Example: selectedIndex 1 in a fill mode gives position 1 a colored card with
        // a white icon background, and gives position 0 no icon background.
        if (owner.selectedIndex == position) {
            iconView.setBackgroundResource(R.drawable.rounded_white)
        }

        weekView.setOnClickListener(
            AdapterClickListener(
                owner,
                position,
                viewHolder
            )
        )
    }
}
