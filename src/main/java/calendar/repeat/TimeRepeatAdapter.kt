/*
 * Lists TimeRepeat entries, showing each row's check image only when it is selected. Each row gets
 * a type 0 ClickListener, which toggles selection, caps it at four and reports through
 * onLimitReached or onChanged. context, repeats and appTheme are lateinit and must be set before
 * binding.
 */
package calendar.repeat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.utils.app.ThemeColorModel

class TimeRepeatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var repeats: ArrayList<TimeRepeat>
    lateinit var appTheme: ThemeColorModel
    var onLimitReached: (() -> Unit)? = null
    var onChanged: (() -> Unit)? = null

    /**
     * Returns a new list in the order of repeats, holding the same TimeRepeat objects.
     */
    fun getSelectedRepeats(): ArrayList<TimeRepeat> =
        repeats.filter { it.isSelect }.toCollection(arrayListOf())

    override fun getItemCount(): Int = repeats.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RepeatViewHolder).run {
            val adapter = this.owner
            val repeat = this@TimeRepeatAdapter.repeats[position]
            val B = this.binding

            B.imageView.visibility = if (repeat.isSelect) View.VISIBLE else View.GONE
            val label = repeat.timeString
            B.labelText.text = label

            // A new listener on each bind captures this position's TimeRepeat, so a recycled row
            // never toggles its previous item.
            B.contentLayout.setOnClickListener(ClickListener(adapter, repeat, this.binding, 0))
            B.contentLayout.setBackgroundColor(adapter.appTheme.commonColor.backgroundMain)
            B.dividerView.setBackgroundColor(adapter.appTheme.commonColor.commonDivideLinesColor)
            B.labelText.setTextColor(adapter.appTheme.commonColor.textColorMain)
            B.imageView.setColorFilter(adapter.appTheme.commonColor.buttonAndIconBg)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's own context, so it must be set before the first row is
        // created.
        val binding = ImageTextBinding.inflate(LayoutInflater.from(context), parent)
        return RepeatViewHolder(this, binding)
    }
}
