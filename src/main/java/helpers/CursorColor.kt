package helpers

import android.os.Build
import android.widget.EditText
import com.veldevex.calendar.ui.BaseCalendarActivity

/** Gives the field the text cursor of the activity's theme (Android 10 and later). */
fun applyCursorColor(activity: BaseCalendarActivity, editText: EditText) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        editText.textCursorDrawable = activity.getDrawable(activity.getThemeColorModel().cursorColor.cursorDrawable)
    }
}
