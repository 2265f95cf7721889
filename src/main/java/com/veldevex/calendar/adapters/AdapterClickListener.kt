/*
 * Handles taps for four kinds of list row through one View.OnClickListener, and an integer kind
 * picks the behavior. Kind 0 picks a font size or font style entry, kind 1 toggles a calendar's
 * visibility, kind 2 picks a calendar color, and any other value picks a repeat option. The owner
 * and target fields are cast to concrete types in each branch, so the constructor arguments must
 * match the kind or the tap throws ClassCastException. Each branch moves the adapter's selection
 * and redraws the affected rows, then notifies the owning fragment or activity.
 */
package com.veldevex.calendar.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.calendar.EditCalendarFragment
import com.veldevex.calendar.ui.tablet.settings.SettingFontFragment
import com.veldevex.calendar.utils.app.FontTarget
import app.calendar.model.FontSizeModel

/**
 * The primary constructor is private. The ColorAdapter constructor fixes kind to 2, and the
 * generic constructor takes the kind as its last argument and stores the adapter as target.
 */
class AdapterClickListener private constructor(
    private val kind: Int,
    private val owner: Any,
    private val position: Int,
    private val target: Any
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = owner as AllDayViewHolder
                val adapter = target as FontListAdapter
                // The check mark is shown directly on the tapped row, while the previously
                // selected row changes only through the rebind requested below.
                with(holder.binding) { imageView.visibility = View.VISIBLE }
                val fragment = adapter.listener as SettingFontFragment
                val item = fragment.items[position] as FontSizeModel

                when (item.typeItem) {
                    FontTarget.TypeNameTextSize -> {
                        with(fragment.adapter) {
                            // The old position is refreshed before it is overwritten, so the row
                            // losing the selection is redrawn. Text size uses selectedPosition and
                            // font style uses defaultPosition, so each keeps its own selection.
                            notifyItemChanged(selectedPosition)
                            selectedPosition = position
                        }
                        fragment.settingViewModel.setTextStyle(offsetSize = item.index)
                        (fragment.activity as? BaseCalendarActivity)?.apply {
                            applyTextStyle()
                            appTheme?.let { fragment.applyTextSizes(it) }
                        }
                        fragment.updateLunarNumbers()

                    }
                    FontTarget.TypeNameFontStyle -> {
                        with(fragment.adapter) {
                            notifyItemChanged(defaultPosition)
                            defaultPosition = position
                        }
                        fragment.settingViewModel.setTextStyle(fontStyle = item.index)
                        (fragment.activity as? BaseCalendarActivity)?.apply {
                            applyTextStyle()
                            appTheme?.let { fragment.applyTypeface(it) }
                        }

                    }
                    else -> {}
                }
            }
            1 -> {
                  val item = owner as CalendarModel
                  val adapter = target as CalendarAdapter
                  // Visibility flips on each tap, and the fragment receives the updated model
                  // together with the adapter's current mode.
                  item.visible = !item.visible
                  adapter.notifyItemChanged(position)
                  val mode = adapter.mode
                  (adapter.listener as CalendarListFragment).onCalendarAction(item, mode)
            }
            2 -> {
                val adapter = owner as ColorAdapter
                val holder = target as DayViewHolder
                // This follows the same order as the font case: redraw the old selectedIndex, move
                // it, then draw the done icon on the tapped holder.
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.selectedIndex = position
                with(holder.binding) {
                    (imageView as ImageView).setBackgroundResource(R.drawable.ic_done_r2)
                }
                (adapter.listener as EditCalendarFragment).onColorChanged()
            }
            else -> {
                val timeRepeat = owner as TimeRepeat
                val adapter = target as EventListAdapter
                with(timeRepeat) {
                    // This keeps a single choice. When the tapped option is not yet selected, only
                    // the first selected entry in checkedFlags is cleared and redrawn. Tapping an
                    // already selected option skips this step and only repeats the redraw and the
                    // callback.
                    if (!isSelect) {
                        for (state in adapter.checkedFlags as ArrayList<TimeRepeat>) {
                            if (state.isSelect) {
                                state.isSelect = false
                                adapter.notifyItemChanged((adapter.checkedFlags as ArrayList<TimeRepeat>).indexOf(state))
                                break
                            }
                        }
                    }
                    isSelect = true
                    // Update the selected new item
                    adapter.notifyItemChanged(position)
                    (adapter.activity as ((TimeRepeat) -> Unit)?)?.invoke(this)
                }
            }

        }
    }

    constructor(adapter: ColorAdapter, position: Int, holder: DayViewHolder) : this(2, adapter, position, holder)

    constructor(owner: Any, adapter: RecyclerView.Adapter<*>, position: Int, kind: Int) : this(kind, owner, position, adapter)
}
