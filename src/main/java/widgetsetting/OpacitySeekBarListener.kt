package widgetsetting

import android.widget.SeekBar
import com.veldevex.calendar.R
import com.veldevex.calendar.widgetProvider.setting.WidgetSettingActivity
import databinding.ActivityWidgetSettingBinding

/** Shows the opacity picked on the seek bar and saves it for the activity's widget type. */
class OpacitySeekBarListener(
    private val binding: ActivityWidgetSettingBinding,
    private val activity: WidgetSettingActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.tvOpacityValue.text = String.format(activity.getString(R.string.transparency_format), progress)
        activity.saveSettingData(activity.loadSettingData().copy(widgetType = activity.appWidgetId, opacity = progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
