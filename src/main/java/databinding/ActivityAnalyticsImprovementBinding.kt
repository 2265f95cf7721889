/*
 * Holds the analytics-sharing screen's views, with llContainer as the root and two getters that
 * rebuild typed views on every read.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect

/** The analytics-sharing screen (activity_analytics_improvement), in ActivityAnalyticsBindingFunction's order. */
class ActivityAnalyticsImprovementBinding(
    val infoItem: CustomItemSelect,
    val termsItem: CustomItemSelect,
    val llContainer: LinearLayout,
    val title: DayGridBinding,
    val shareAnalytics: View,
    val settingsContainer: View,
) : ViewBinding {
    override fun getRoot() = llContainer
    /**
     * Builds a new title-bar binding from the title's root on every read, throwing if any of its
     * ids is missing.
     */
    val header get() = WeekDayGridBinding.bindDetail(title.root)
    /**
     * Casts on every read and throws ClassCastException if shareAnalytics is not a
     * CustomItemSelect.
     */
    val shareAnalyticsItem get() = shareAnalytics as CustomItemSelect
}
