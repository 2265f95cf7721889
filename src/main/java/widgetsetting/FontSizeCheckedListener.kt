package widgetsetting

import android.widget.RadioGroup
import com.veldevex.calendar.widgetProvider.setting.WidgetSettingActivity

/** Saves the font size picked (a radio button's id is its WidgetFontSize ordinal) for the activity's widget type. */
class FontSizeCheckedListener(private val activity: WidgetSettingActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.saveSettingData(activity.loadSettingData().copy(widgetType = activity.appWidgetId, indexFontSize = checkedId))
    }
}
