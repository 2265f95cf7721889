/*
 * Holds the weekend days screen's seven views exactly as handed in, with no lookups; a, the
 * LinearLayout, is the root.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The weekend days screen (setting_weekend), in WeekendBindingFactory's order. */
class WeekendBinding(
    val a: LinearLayout,
    val b: ImageButton,
    val c: RelativeLayout,
    val d: RecyclerView,
    val e: TextView,
    val f: View,
    val g: View,
) : ViewBinding {
    /**
     * Whatever is passed first becomes the root that callers place on screen.
     */
    override fun getRoot() = a
}
