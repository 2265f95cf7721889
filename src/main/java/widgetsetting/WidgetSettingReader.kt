package widgetsetting

import android.content.Context
import app.prefs.PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.widgetProvider.setting.model.WidgetSettingData

/** Reads one widget type's entry from the JSON list stored under KEY_WIDGET_SETTING_DATA. */
class WidgetSettingReader(private val context: Context) {
    fun readSetting(widgetType: String): WidgetSettingData? {
        val json = PrefsStore(context).getValue("KEY_WIDGET_SETTING_DATA", String::class.java, "")
        val list: List<WidgetSettingData>? = Gson().fromJson(json, object : TypeToken<ArrayList<WidgetSettingData>>() {}.type)
        return list?.find { it.widgetType == widgetType }
    }
}
