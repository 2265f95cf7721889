package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import app.binding.ImageTextBinding

/**
 * A RecyclerView adapter that displays a list of selectable time options.
 */
class TimeRepeatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both properties must be assigned before the adapter is attached; getItemCount and every bind
     * read them.
     */
    lateinit var repeats: ArrayList<TimeRepeat>
    lateinit var theme: ThemeColorModel

    /**
     * Returns the number of time options to display.
     */
    override fun getItemCount(): Int = repeats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = RepeatOptionViewHolder(this, binding)
        // Set up a click listener to toggle the selection state of the repeat option.
        binding.contentLayout.setOnClickListenerWithDelay {
            repeats.getOrNull(holder.bindingAdapterPosition)?.let {
                // The flag is toggled on the model and the icon is updated in place, so no notify
                // call is needed. A later bind reads the same flag.
                it.isSelect = !it.isSelect
                binding.imageView.visibility = if (it.isSelect) View.VISIBLE else View.GONE
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RepeatOptionViewHolder
        val repeat = repeats[position]
        val binding = viewHolder.binding

        // Show a checkmark if this option is currently selected.
        binding.imageView.visibility = if (repeat.isSelect) View.VISIBLE else View.GONE
        // Set the text label for the repeat option.
        binding.labelText.text = repeat.timeString

        val owner = viewHolder.adapter
        // The colors come from the lateinit theme, so it must be set before the first bind.
        val theme = owner.theme
        // Apply the app's current theme colors to the view.
        binding.contentLayout.setBackgroundColor(theme.commonColor.backgroundMain)
        binding.dividerView.setBackgroundColor(theme.commonColor.commonDivideLinesColor)
        binding.labelText.setTextColor(theme.commonColor.textColorMain)
        binding.imageView.setColorFilter(theme.commonColor.buttonAndIconBg)
    }
}
