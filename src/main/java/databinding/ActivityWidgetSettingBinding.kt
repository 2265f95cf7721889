/*
 * Inflates activity_widget_setting without a parent and looks up each child by id once, when the
 * binding is built. Because the constructor is private, inflate is the only way to create it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.veldevex.calendar.R

/** View binding for activity_widget_setting: the title, the opacity seek bar and the font-size choices. */
class ActivityWidgetSettingBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /** The screen's header; title is its text view. */
    class Header(val title: View)

    /**
     * Each lookup uses !!, so a layout missing any of these ids throws NullPointerException as
     * soon as the binding is created, not when the view is first used.
     */
    val header = Header(rootView.findViewById<View>(R.id.title)!!)
    val tvOpacityLabel: TextView = rootView.findViewById<TextView>(R.id.tvOpacityLabel)!!
    val sbOpacity: SeekBar = rootView.findViewById<SeekBar>(R.id.sbOpacity)!!
    val tvOpacityValue: TextView = rootView.findViewById<TextView>(R.id.tvOpacityValue)!!
    val tvFontSizeLabel: TextView = rootView.findViewById<TextView>(R.id.tvFontSizeLabel)!!
    val rgFontSize: RadioGroup = rootView.findViewById<RadioGroup>(R.id.rgFontSize)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws if the layout's root is not a LinearLayout, and with no parent the root
         * is left for the caller to attach.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityWidgetSettingBinding(inflater.inflate(R.layout.activity_widget_setting, null, false) as LinearLayout)
    }
}
