package com.veldevex.calendar.ui.createevent.repeat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ItemClickHandler
import com.veldevex.calendar.ui.BaseCalendarActivity
import app.calendar.model.WeekDaySelection
import app.binding.ImageTextBinding

/**
 * A RecyclerView adapter that displays a list of days and allows the user
 * to select which days to repeat on.
 */
class RepeatDayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All three properties must be assigned before the adapter is attached; getItemCount reads
     * checked, so an unset list throws UninitializedPropertyAccessException.
     */
    lateinit var repeatConfig: WeekDaySelection
    lateinit var context: Context
    /**
     * The size of checked sets the row count; labels are read from repeat_day_option by the same
     * index, so that array needs at least checked.size entries.
     */
    lateinit var checked: ArrayList<Boolean>

    /**
     * Returns the number of days in the list.
     */
    override fun getItemCount(): Int = checked.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RepeatEndViewHolder(
            this,
            ImageTextBinding.inflate(LayoutInflater.from(context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created with this adapter, so adapter is this instance.
        val viewHolder = holder as RepeatEndViewHolder
        val owner = viewHolder.adapter
        val activity = owner.context as? BaseCalendarActivity
        val binding = viewHolder.binding

        // Apply the app's current theme colors.
        if (activity != null) {
            binding.contentLayout.setBackgroundColor(activity.getThemeColorModel().commonColor.backgroundMain)
            binding.dividerView.setBackgroundColor(activity.getThemeColorModel().commonColor.commonDivideLinesColor)
            binding.labelText.setTextColor(activity.getThemeColorModel().commonColor.textColorMain)
            binding.imageView.setColorFilter(activity.getThemeColorModel().commonColor.buttonAndIconBg)
        }

        // Show a checkmark icon if the day at the current position is selected.
        binding.imageView.visibility = if (owner.checked[position]) View.VISIBLE else View.GONE

        // Set the text label for the day.
        val repeatOption = owner.context.resources.getStringArray(R.array.repeat_day_option)
        binding.labelText.text = repeatOption[position]

        // Set up a click listener that passes the adapter and the selected position.
        viewHolder.itemView.setOnClickListener(ItemClickHandler(owner, position, 5))
    }
}
