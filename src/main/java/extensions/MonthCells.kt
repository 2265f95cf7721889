package extensions

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.roundToInt

/** Styles the month-number badge of a month row: text size and inner padding in px, top margin in px. */
fun applyBadge(view: TextView, textSize: Int, padding: Int, topMargin: Int) {
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    view.setPadding(padding, 0, padding, 0)
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
}

/** A pixel size rounded to the nearest whole pixel; NaN is refused. */
fun roundFloatChecked(f: Float): Int = f.roundToInt()
