package base

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.prefs.PrefsStore
import com.veldevex.calendar.common.buildThemePalette
import com.veldevex.calendar.utils.app.ThemeColorModel

/** Base of the screens built on a view binding of type VB; it gives them the theme chosen in settings. */
abstract class BaseAdActivity<VB : ViewBinding> : AppCompatActivity() {
    fun getAppTheme(): ThemeColorModel =
        buildThemePalette(PrefsStore(this).getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0, this)!!
}
