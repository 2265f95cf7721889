package calendar.repeat

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding

/** One alert row of TimeRepeatAdapter: its image-and-text binding and the adapter that owns it. */
class RepeatViewHolder(val owner: TimeRepeatAdapter, val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
