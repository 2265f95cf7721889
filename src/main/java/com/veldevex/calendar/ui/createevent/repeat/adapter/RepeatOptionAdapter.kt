package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.adapters.ItemClickHandler
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseCalendarActivity
import app.binding.ImageTextBinding

/**
 * A RecyclerView adapter that displays a list of repeat intervals
 * and allows the user to select one.
 */
class RepeatOptionAdapter(
    val context: Context,
    val repeat: RepeatRepeat
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the fixed number of interval options.
     */
    override fun getItemCount(): Int = 30

    /**
     * The binding is inflated against the parent, and the holder keeps this adapter as its owner.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ImageTextBinding.inflate(LayoutInflater.from(context), parent)
        return RepeatYearViewHolder(this, binding)
    }

    /**
     * The row position is the interval value itself: position 0 matches interval 0, and so on up
     * to 29.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RepeatYearViewHolder
        val binding = viewHolder.binding
        val owner = viewHolder.adapter

        // Show a checkmark icon only for the currently selected interval.
        binding.imageView.visibility = if (owner.repeat.interval == position) View.VISIBLE else View.GONE

        // Set the text label for the interval.
        val text = owner.repeat.getIntervalText(position, owner.context)
        binding.labelText.text = text

        // Apply the app's current theme colors.
        val activity = owner.context as? BaseCalendarActivity
        // Colors are applied only when the context is a BaseCalendarActivity; any other context
        // keeps the layout's default colors.
        if (activity != null) {
            binding.contentLayout.setBackgroundColor(activity.getThemeColorModel().commonColor.backgroundMain)
            binding.dividerView.setBackgroundColor(activity.getThemeColorModel().commonColor.commonDivideLinesColor)
            binding.labelText.setTextColor(activity.getThemeColorModel().commonColor.textColorMain)
            binding.imageView.setColorFilter(activity.getThemeColorModel().commonColor.buttonAndIconBg)
        }

        // Set up a click listener that passes the adapter and the selected position.
        viewHolder.itemView.setOnClickListener(ItemClickHandler(this, position, 4))
    }
}
