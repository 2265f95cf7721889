/*
 * Builds one day cell: the constructor inflates the cell layout, collects its six child views into
 * a DayCellBinding and, under a calendar activity, sizes and styles the labels from the theme.
 * Callers then fill the cell through the setters, which all write through binding, set once in
 * init. A label-format preference is read once into labelOnly.
 */
package app.pager

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import app.binding.DayCellBinding
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.R
import com.veldevex.calendar.common.reformatDate
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.EventLabelStyle
import com.veldevex.calendar.utils.app.TextSizeOption

class DayCellView(ctx: Context?) : LinearLayout(ctx, null) {
    /**
     * True only when a context is given and the stored label format equals LabelOnly; with a null
     * context or any other stored value it is false.
     */
    val labelOnly: Boolean

    lateinit var binding: DayCellBinding

    init {
        var lo = false
        ctx?.let {
            lo = (PrefsStore(it).getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java, EventLabelStyle.Default.value) as Int?) == EventLabelStyle.LabelOnly.value
        }
        labelOnly = lo

        // Inflated unattached, then added as this LinearLayout's only child.
        val view = LayoutInflater.from(ctx).inflate(R.layout.day_cell, this, false)
        addView(view)

        // every child of the cell layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each child is searched recursively under the root by numeric ID; any missing one throws
        // a NullPointerException naming that resource, so construction fails.
        val layoutOuter = CalendarUtils.findViewByIdDeep(2131362199, view) as LinearLayout?
            ?: throw missingView(2131362199)
        val layoutInner = CalendarUtils.findViewByIdDeep(2131362200, view) as LinearLayout?
            ?: throw missingView(2131362200)
        val tvTitle = CalendarUtils.findViewByIdDeep(2131362201, view) as TextView?
            ?: throw missingView(2131362201)
        val viewLine = CalendarUtils.findViewByIdDeep(2131362478, view) as View?
            ?: throw missingView(2131362478)
        val tvTime = CalendarUtils.findViewByIdDeep(2131362833, view) as TextView?
            ?: throw missingView(2131362833)
        val tvTotalEvent = CalendarUtils.findViewByIdDeep(2131363042, view) as TextView?
            ?: throw missingView(2131363042)
        view as ConstraintLayout
        // The styling below runs only when the context is a BaseCalendarActivity; other contexts
        // keep the layout's own sizes and fonts.
        binding = DayCellBinding(layoutOuter, layoutInner, tvTitle, viewLine, tvTime, tvTotalEvent)

        (ctx as? BaseCalendarActivity)?.let { activity ->
            binding.tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activity.resources.getDimension(
                    activity.appTheme?.eventTitleSize ?: TextSizeOption.MediumDefault.sizeModel.eventTitleSize!!
                )
            )
            binding.tvTitle.setTypeface(null, activity.appTheme?.fontStyleValue ?: Typeface.NORMAL)

            // Time text is the title size divided by 1.4, so a 14 px title gives 10 px time text;
            // without a theme both use the medium default size.
            binding.tvTime.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activity.resources.getDimension(
                    activity.appTheme?.eventTitleSize ?: TextSizeOption.MediumDefault.sizeModel.eventTitleSize!!
                ) / 1.4f
            )
            binding.tvTime.setTypeface(null, activity.appTheme?.fontStyleValue ?: Typeface.NORMAL)

            binding.tvTotalEvent.background?.let { DrawableCompat.setTint(it, activity.themeColorModel.buttonColor.background) }
        }
    }

    fun setMaxLinesAndWidth(l: Int, w: Int) {
        binding.tvTitle.maxLines = l
        binding.tvTime.maxLines = l
        // The width is forced only for single-line titles; with more lines the title keeps its
        // layout width.
        if (l == 1) binding.tvTitle.layoutParams.width = w
    }

    fun bindText(name: String, startDate: String?) {
        // A null or blank start hides the time label, and nothing in this method sets it visible
        // again.
        if (startDate.isNullOrBlank()) {
            binding.tvTime.visibility = GONE
        } else {
            val hourFormat =
                PrefsStore(context).getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null)
            // A stored true selects 24-hour output; false or no stored value gives 12-hour, so a
            // start at 17:05 shows as 17:05 or 5:05 PM. The input must match MM/dd/yyyy HH:mm.
            val fm = if (hourFormat == true) "HH:mm" else "h:mm a"
            val startTime = startDate.reformatDate(context, "MM/dd/yyyy HH:mm", fm)

            binding.tvTime.text = startTime
        }
        binding.tvTitle.text = name
    }

    val lineHeight: Int
        get() = binding.tvTitle.lineHeight

    fun setColorBackground(longTypeColor: Int) {
        binding.layoutOuter.setBackgroundColor(longTypeColor)
        binding.layoutInner.setBackgroundColor(longTypeColor)
    }

    fun setGravityTV(topCenter: Int) {
        binding.tvTitle.gravity = topCenter
        binding.tvTime.gravity = topCenter
    }

    fun setTextColor(black: Int) {
        binding.tvTitle.setTextColor(black)
        binding.tvTime.setTextColor(black)
        binding.tvTotalEvent.setTextColor(black)
    }

    /**
     * Always shows the badge and writes the count as digits, so 0 appears as "0" rather than being
     * hidden.
     */
    fun setVisibilityAndTotalEventEmpty(eventCount: Int) {
        binding.tvTotalEvent.visibility = View.VISIBLE
        binding.tvTotalEvent.text = eventCount.toString()
    }

    companion object {
        /**
         * Unlike setColorBackground, the outer layout gets a fixed color, only the inner layout
         * takes the passed color, and the divider line is set to 0.
         */
        fun setRowColors(d: DayCellView, color: Int) {
            val c = d.binding
            c.layoutOuter.setBackgroundColor(-0x1)
            c.layoutInner.setBackgroundColor(color)
            c.viewLine.setBackgroundColor(0)
        }
    }

}
