/*
 * Supplies rows to a RecyclerView in one of two modes chosen by the constructor: hour labels from
 * getHourSlots, or the DayChoice values. data holds a List for hour labels and an Array for day
 * choices. getItemCount, onBindViewHolder and onCreateViewHolder each cast data and pick the
 * holder type by mode, so mode and data must stay paired. Theme colors are applied only when the
 * context is a BaseCalendarActivity.
 */
package com.veldevex.calendar.adapters

import actions.DayChoice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupBinding
import app.binding.ImageTextBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.common.getHourSlots
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatWeekViewHolder
import app.calendar.model.CalendarInfo
import app.calendar.util.CalendarUtils

class TimeSelectorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * In hour mode, rows match the parent's height instead of using fixedHeight. In day mode, it
     * switches the label to the theme's main text color instead of colorNonActive.
     */
    var fillParent = false

    // 0: hour labels, otherwise: day choices
    val mode: Int

    val context: Context

    /**
     * Its type depends on mode; assigning the other type breaks the casts.
     */
    var data: Any

    /**
     * Row height in hour mode, taken from time_selector_cell_height; in day mode the caller
     * supplies it.
     */
    var fixedHeight: Int

    /**
     * Day-choice mode, with one row per DayChoice value.
     */
    constructor(context: Context, fixedHeight: Int) : super() {
        mode = 1
        this.context = context
        data = DayChoice.values()
        this.fixedHeight = fixedHeight
    }

    /**
     * Hour-label mode; the list comes from getHourSlots on this context.
     */
    constructor(context: Context) : super() {
        mode = 0
        this.context = context
        data = emptyList<Any>()
        fixedHeight = context.resources.getDimension(R.dimen.time_selector_cell_height).toInt()
        data = context.getHourSlots()
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (data as List<*>).size
            else -> (data as Array<DayChoice>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as TimeLabelViewHolder // Cast holder
                // Each entry must be a CalendarInfo, or the cast throws.
                val obj = (data as List<*>)[position] as CalendarInfo
                val owner = viewHolder.owner
                if (!owner.fillParent) {
                    viewHolder.itemView.layoutParams.height = owner.fixedHeight
                } else {
                    viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                val binding = viewHolder.binding
                // Set the time label text without the ":00" part
                val textView = binding.footerView as TextView
                // Every ":00" occurrence is removed, so "9:00" shows as "9".
                val hourLabel = obj.label.replace(":00", "")
                // Set the text
                textView.text = hourLabel

                // Without a BaseCalendarActivity, the label and divider keep their layout colors.
                val activity = owner.context as? BaseCalendarActivity
                if (activity != null) {
                    textView.setTextColor(activity.themeColorModel.weekdaysBarColor.textColor)
                    textView.setBackgroundColor(activity.themeColorModel.commonCalendarColor.background)
                    (binding.headerView as LinearLayout).setBackgroundColor(activity.themeColorModel.commonColor.commonDivideLinesColor)
                }
            }

            else -> {
                val viewHolder = holder as RepeatWeekViewHolder
                val adapter = viewHolder.adapter

                val activity = adapter.context as? BaseCalendarActivity
                val binding = viewHolder.binding
                if (activity != null) {
                    binding.contentLayout.setBackgroundColor(activity.themeColorModel.commonColor.backgroundMain)
                    binding.dividerView.setBackgroundColor(activity.themeColorModel.commonColor.commonDivideLinesColor)
                    binding.labelText.setTextColor(activity.themeColorModel.commonColor.textColorMain)

                    binding.imageView.setColorFilter(activity.themeColorModel.commonColor.buttonAndIconBg)
                }
                binding.imageView.visibility =
                    if (adapter.fixedHeight == position && adapter.fillParent) View.VISIBLE else View.GONE

                val d = (adapter.data as Array<DayChoice>)[position]
                val labelText = d.getLabel(adapter.context)
                binding.labelText.text = labelText
                // With fillParent set, the context is cast directly, so it must be a
                // BaseCalendarActivity.
                binding.labelText.setTextColor(
                    if (adapter.fillParent) (adapter.context as BaseCalendarActivity).themeColorModel.commonColor.textColorMain
                    else ContextCompat.getColor(adapter.context, R.color.colorNonActive)
                )


                // The listener is replaced on every bind, so it carries the current position.
                viewHolder.itemView.setOnClickListener(ItemClickHandler(this, position, 2))
            }
        }
    }

    /**
     * Hour mode finds the container, then the text view, by id anywhere in the inflated tree;
     * missingId names the view not found in the exception, and the root must be a LinearLayout.
     * Day mode inflates an ImageTextBinding and wraps it in a RepeatWeekViewHolder.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(this.context)
                    .inflate(R.layout.time_label_list_item, group, false)
                var missingId = 2131362454
                val layout = CalendarUtils.findViewByIdDeep(2131362454, view) as LinearLayout?
                if (layout != null) {
                    missingId = 2131363045
                    val textView = CalendarUtils.findViewByIdDeep(2131363045, view) as TextView?
                    if (textView != null) {
                        return TimeLabelViewHolder(this, GroupBinding(layout, view as LinearLayout, textView))
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                val itemBinding = ImageTextBinding.inflate(
                    LayoutInflater.from(this.context), group
                )
                return RepeatWeekViewHolder(this, itemBinding)
            }
        }

    }
}
