package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect

/** The app information screen (activity_cs01_app_information), in AppInformationBindingFactory's order. */
class ActivityCs01AppInformationBinding(
    val a: ConstraintLayout,
    header: DayGridBinding,
    val c: CustomItemSelect,
    val d: CustomItemSelect,
    val e: CustomItemSelect,
    val f: CustomItemSelect,
    val g: CustomItemSelect,
    val h: LinearLayout,
) : ViewBinding {
    override fun getRoot() = a

    /** The title bar: a is its left text, b the title. */
    class Header(title: DayGridBinding) {
        val a = title.dateLabel
        val b = title.rightPanel
    }

    val b = Header(header)
}
