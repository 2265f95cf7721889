/*
 * Gathers the string keys under which the app's preference values are saved and read, as
 * compile-time constants, so callers name a key instead of typing the string. The constant's
 * value, not its name, is what goes to storage. Every value here is distinct, which matters
 * because all keys share one preferences file, and two constants with the same string would read
 * and overwrite one entry.
 */
package com.veldevex.calendar.utils.shareprf

   object SharedPrefsKey {

      /**
       * Changing any string below makes values saved under the old string unreachable: a lookup
       * with the new string finds nothing and returns the default.
       */
      const val KEY_SCREEN_EVENT_FT = "KEY_SCREEN_EVENT_FT"
      const val KEY_SCREEN_EDIT_CALENDAR_FT = "KEY_SCREEN_EDIT_CALENDAR_FT"
      const val KEY_SCREEN_CALENDAR_SETTING_FT = "KEY_SCREEN_CALENDAR_SETTING_FT"
      const val KEY_SCREEN_CHANGE_THEME_FT = "KEY_SCREEN_CHANGE_THEME_FT"
      const val KEY_SCREEN_OPEN_HELP_FT = "KEY_SCREEN_OPEN_HELP_FT"
      const val KEY_SCREEN_SETTING_FT = "KEY_SCREEN_SETTING_FT"
      const val KEY_SCREEN_TEMPLATES_FT = "KEY_SCREEN_TEMPLATES_FT"
      const val KEY_IS_FIRST_TIME_SHOW_CALENDAR_MONTH = "KEY_IS_FIRST_TIME_SHOW_CALENDAR_MONTH"

      const val KEY_FONT_STYLE = "KEY_FONT_STYLE"
      const val KEY_DAY_STARTS_AT = "KEY_DAY_STARTS_AT"
      /**
       * This value mixes case, and keys are case-sensitive, so it would not match an all-capitals
       * spelling of the same words.
       */
      const val Key_DAY_ENDS_AT = "Key_DAY_ENDS_AT"
      const val KEY_DEFAULT_CALENDAR = "KEY_DEFAULT_CALENDAR"
      const val KEY_FORMATTER_HOURS = "KEY_FORMATTER_HOURS"
      const val KEY_VERSION_CODE = "KEY_VERSION_CODE"
      const val KEY_TIME_INSTALL_APP = "KEY_TIME_INSTALL_APP"
      const val KEY_INPUT_MODE_TIME_PICKER = "KEY_INPUT_MODE_TIME_PICKER"
      const val KEY_CURRENT_TIME_TS_WIDGET = "KEY_CURRENT_TIME_TS_WIDGET"
      /**
       * The stored string drops the INDEX suffix that the constant name has, so a reader must go
       * through this constant to reach the saved value.
       */
      const val KEY_THEME_COLOR_INDEX = "KEY_THEME_COLOR"
      const val KEY_GET_JAPAN_HOLIDAY_JSON_DATE = "KEY_GET_JAPAN_HOLIDAY_JSON_DATE"
      const val KEY_TIME_SHOW_UMP = "KEY_TIME_SHOW_UMP"
      const val KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW = "KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW"
      const val KEY_WEEK_CALENDAR_DAYS_NUMBER = "KEY_WEEK_CALENDAR_DAYS_NUMBER"

      const val KEY_TUTORIAL_DONE = "KEY_TUTORIAL_DONE"


      const val KEY_TEMPLATES_HISTORY = "KEY_TEMPLATES_HISTORY"
      /**
       * The stored string has an extra TIME segment that the constant name lacks, and only the
       * string decides which entry is read.
       */
      const val KEY_IS_CAN_SHOW_ADS = "KEY_TIME_IS_CAN_SHOW_ADS"
      const val KEY_REMOVED_ADS_STATE = "KEY_REMOVED_ADS_STATE"
      const val KEY_IS_REQUESTED_NOTIFICATION_PERMISSION = "KEY_IS_REQUESTED_NOTIFICATION_PERMISSION"
      const val KEY_CALENDAR_CURRENT_TAB = "KEY_CALENDAR_CURRENT_TAB"
      const val KEY_LIST_TIME_WEEKEND = "KEY_LIST_TIME_WEEKEND"
      const val KEY_IS_BLACK_TITLE_EVENT = "KEY_IS_BLACK_TITLE_EVENT"
      const val KEY_PRICE_ADS = "KEY_PRICE_ADS"
      const val KEY_SHARE_ANALYTICS = "KEY_SHARE_ANALYTICS"
      const val KEY_LANGUAGE_SETTING = "KEY_LANGUAGE_SETTING"
      const val KEY_LABEL_FORMAT_SETTING = "KEY_LABEL_FORMAT_SETTING"
      const val KEY_SETTING_DISPLAY_LABEL_START_TIME = "KEY_SETTING_DISPLAY_LABEL_START_TIME"
      const val KEY_OPEN_APP_COUNT = "KEY_OPEN_APP_COUNT"
      const val KEY_COUNT_FIVE_EVENT = "KEY_COUNT_FIVE_EVENT"
      const val KEY_SETTING_ON_ALL_DAY_EVENT = "KEY_SETTING_ON_ALL_DAY_EVENT"
      const val KEY_SETTING_REMINDER_ALL_DAY = "KEY_SETTING_REMINDER_ALL_DAY"
      const val KEY_SETTING_REMINDER_NORMAL = "KEY_SETTING_REMINDER_NORMAL"
      const val KEY_DISPLAY_WEEK_NUMBER = "KEY_DISPLAY_WEEK_NUMBER"
      const val KEY_SETTING_SCHEDULE_TIME_INTERVAL = "KEY_SETTING_SCHEDULE_TIME_INTERVAL"
      const val KEY_SETTING_START_DAY_OF_WEEK = "KEY_SETTING_START_DAY_OF_WEEK"
      const val KEY_LOG_FIRST_EVENT = "KEY_LOG_FIRST_EVENT"
      const val KEY_LIST_TEMPLATES = "KEY_LIST_TEMPLATES"
      const val KEY_LOG_FIRST_TEMPLATES = "KEY_LOG_FIRST_TEMPLATES"
      const val KEY_TEXT_SIZE = "KEY_TEXT_SIZE"
      const val KEY_FIRST_TIME_OPEN_APP = "KEY_FIRST_TIME_OPEN_APP"
      const val KEY_SETTING_VALUE_CHANGE = "KEY_SETTING_VALUE_CHANGE"
      /**
       * The name says horizontal while the string says vertical. Only the string is written to
       * storage, so it must stay as it is for values already saved to be read back.
       */
      const val KEY_SETTING_IS_HORIZONTAL_SCROLL = "KEY_SETTING_IS_VERTICAL_SCROLL"
      const val KEY_COUNT_THREE_INPUT_EVENT = "KEY_COUNT_THREE_INPUT_EVENT"
      const val KEY_SETTING_PASS_CODE = "KEY_SETTING_PASS_CODE"

      const val KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY = "KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY"
      const val KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY = "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY"
      /**
       * The string starts with a space, which is part of the key, so trimming it would point at a
       * different entry.
       */
      const val KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY = " KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY"

      const val KEY_IS_GOTO_ANDROID_REVIEW_DIALOG = "KEY_IS_GOTO_ANDROID_REVIEW_DIALOG"
      const val KEY_IS_FIRST_INSTALL = "KEY_IS_FIRST_INSTALL"
}
