package extensions

import androidx.fragment.app.FragmentActivity
import com.veldevex.calendar.ui.BaseCalendarActivity

/** The activity as the app's BaseCalendarActivity (theme colours, theme reset), or null under another host. */
fun castToEventFragment(activity: FragmentActivity): BaseCalendarActivity? = activity as? BaseCalendarActivity
