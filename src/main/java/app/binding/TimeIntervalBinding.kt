/*
 * Looks up the views of the time-interval screen under a LinearLayout root while the object is
 * being constructed. Each lookup uses !!, so a missing id throws at construction instead of
 * leaving a null field.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldevex.calendar.R

/** The schedule time interval screen (time_interval): a title bar with back, and the list of intervals. */
class TimeIntervalBinding(private val root: LinearLayout) : ViewBinding {
    override fun getRoot() = root
    val llActionBar: LinearLayout = root.findViewById(R.id.rl_action_bar)!!
    val icBack: ImageView = root.findViewById(R.id.ic_back)!!
    val tvActionTitle: TextView = root.findViewById(R.id.tv_action_title)!!
    val view1: View = root.findViewById(R.id.view_1)!!
    val rvListWeek: RecyclerView = root.findViewById(R.id.rv_list_week)!!
    val view2: View = root.findViewById(R.id.view_2)!!

    companion object {
        /**
         * The cast throws ClassCastException if the root view of the inflated layout is not a
         * LinearLayout.
         */
        fun bind(view: View) = TimeIntervalBinding(view as LinearLayout)
    }
}
