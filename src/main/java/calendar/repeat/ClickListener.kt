/*
 * Handles taps for two list adapters, picked by type: type 0 toggles a TimeRepeat row in a
 * TimeRepeatAdapter and fires its callbacks, while other types make the tapped row of a
 * ChoiceListAdapter the single selection. The adapter, item and holder are stored untyped and cast
 * on each click, so they must match the type given.
 */
package calendar.repeat

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.veldevex.calendar.adapters.ChoiceListAdapter
import com.veldevex.calendar.adapters.ConstraintViewHolder
import com.veldevex.calendar.data.model.TimeRepeat

class ClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val item: Any,
    val viewHolder: Any,
    val type: Int  // 0 toggles a repeat item, anything else selects a restore file
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (this.type) {
            0 -> {
                val adapter1 = this.adapter as TimeRepeatAdapter
                val item = item as TimeRepeat
                val binding = viewHolder as ImageTextBinding
                // Counts selections over the whole list; with four selected, tapping an unselected
                // fifth only calls onLimitReached, while tapping a selected one still clears it.
                val selectedCount = adapter1.repeats.count { it.isSelect }

                if (selectedCount >= 4 && !item.isSelect) {
                    adapter1.onLimitReached?.invoke()
                } else {
                    item.isSelect = !item.isSelect
                    binding.imageView.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                    adapter1.onChanged?.invoke()

                }
            }


            else -> {
                val adapter1 = this.adapter as ChoiceListAdapter
                val holder1 = viewHolder as ConstraintViewHolder
                val item1 = item as String
                // The stored position plus the full data change below make every row rebind
                // against the new selection.
                adapter1.selectedPosition = holder1.adapterPosition
                (holder1.binding.headerView as RadioButton).isChecked = true
                (adapter1.onItemSelected as? (String) -> Unit)?.invoke(item1)
                adapter1.notifyDataSetChanged()
            }


        }
    }
}
