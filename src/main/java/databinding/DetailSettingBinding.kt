/*
 * Holds the detail settings screen's rows, which are passed in already found, plus two rows that
 * are looked up by id on every read. It also defines WeekDayGridBinding, the title bar binding
 * built from three ids. rootLayout is the root, and nothing here caches the looked-up rows.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect

/** The detail settings screen's rows (activity_cs01_detail_setting), in DetailSettingBindingFactory's order. */
class DetailSettingBinding(
    val hourFormatItem: CustomItemSelect,
    val orderItem: CustomItemSelect,
    val verticalScrollItem: CustomItemSelect,
    val requestPermissionItem: CustomItemSelect,
    val startHourItem: CustomItemSelect,
    val weekendItem: CustomItemSelect,
    val defaultCalendarItem: CustomItemSelect,
    val scheduleItem: CustomItemSelect,
    val rokuyoItem: CustomItemSelect,
    val weekNumberItem: CustomItemSelect,
    val rootLayout: ConstraintLayout,
    val japanHolidayItem: CustomItemSelect,
    val lunarDayItem: CustomItemSelect,
    val allDayItem: CustomItemSelect,
    val reminderNormalItem: CustomItemSelect,
    val reminderAllDayItem: CustomItemSelect,
    val defaultDialogItem: CustomItemSelect,
    val dayStartsAtItem: CustomItemSelect,
    val dayEndsAtItem: CustomItemSelect,
    val layoutContainItemSetting: LinearLayout,
    val header: WeekDayGridBinding,
) : ViewBinding {
    override fun getRoot() = rootLayout

    /** The font and label format rows, under the ids the factory checks but does not hand on. */
    val fontItem: CustomItemSelect get() = rootLayout.findViewById(R.id.ctSettingFontSize)!!
    /**
     * Like fontItem, this searches the view tree again on every read and throws if the id is
     * missing, so each use in a loop repeats the lookup.
     */
    val labelFormatItem: CustomItemSelect get() = rootLayout.findViewById(R.id.ctSettingLabelFormat)!!
}

/** A screen's title bar (layout_title_common): back button, title and the right-hand text. */
class WeekDayGridBinding(val btnBackCommon: ImageView, val leftPanel: TextView, val rightPanel: TextView) {
    companion object {
        /**
         * Maps the back button, then leftAction to leftPanel and tvTitleCommon to rightPanel. Any
         * missing id throws through !!, and ActivityAnalyticsImprovementBinding's header relies on
         * this too.
         */
        fun bindDetail(view: View) = WeekDayGridBinding(
            view.findViewById(R.id.btnBackCommon)!!, view.findViewById(R.id.leftAction)!!, view.findViewById(R.id.tvTitleCommon)!!
        )
    }
}
