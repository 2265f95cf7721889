/*
 * Holds per-screen theme colours and chooses some values by the theme id saved under
 * KEY_THEME_COLOR, with companion checks for whether that theme is dark.
 */
package com.veldevex.calendar.utils.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.veldevex.calendar.R
import app.prefs.PrefsStore

data class ThemeColorModel (
	val calendarHomeToolBarColor: CalendarHomeToolBarColor,
	val weekdaysBarColor: WeekdaysBarColor,
	val commonCalendarColor: CommonCalendarColor,
	val listEventColor: ListEventColor,
	val navigationColor: NavigationColor,
	val commonColor: CommonColor,
	val buttonColor: ButtonColor,
	val cursorColor: CursorColor,

){
	companion object {
		fun isDarkThemeId(themeColorModel: ThemeColorModel, mContext: Context): Boolean {
			// themeColorModel is not read, so only saved ids 18 and 19 count as dark, and a
			// missing id does not.
			val themeId = PrefsStore(mContext).getValue("KEY_THEME_COLOR", Int::class.java, null) as Int?
			return ((themeId == 18 ||themeId == 19))
		}
		fun isDarkThemeSelected( mContext: Context): Boolean {
			// A missing id falls back to index 0 of ThemeColor.themes.
			val themeId = PrefsStore(mContext).getValue("KEY_THEME_COLOR", Int::class.java, null) as Int?
			return ThemeColor.themes[themeId ?: 0].isDark()
		}
	}
	fun getToolBarColor(ctx: Activity): Int {
		val themeId = PrefsStore(ctx).getValue("KEY_THEME_COLOR", Int::class.java, null) as Int?
		return when (themeId) {
			18 -> Color.parseColor("#2e3c3d")
			else -> {
				this.calendarHomeToolBarColor.background
			}
		}
	}

  fun getDefaultTextColor(mContext: Context): Int {
    return if (isDarkThemeId(this, mContext)) {
      -0x1
    } else {
      ContextCompat.getColor(mContext, R.color.colorTextMain)
    }
  }

}
