/*
 * Reads each display setting from PrefsStore at construction into an applied field and mirrors it
 * in a MutableStateFlow of pending values; sync() later copies the pending values back and signals
 * syncRequest. Each flow is declared right after its field and seeded from it, so both start
 * equal. The setters are internal, so only code in this module, such as syncSettings, assigns the
 * fields.
 */
package com.veldevex.calendar.ui.tablet.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.common.isJapan
import com.veldevex.calendar.common.isWeekNumberDefaultRegion
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.utils.app.EventLabelStyle
import actions.RepeatInterval
import actions.WeekdayRepeat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingViewModel(
    private val application: Application
) : AndroidViewModel(application) {
    /**
     * Runs before every property initializer below, since initializers and init blocks run in
     * declaration order.
     */
    init {
        CalendarUtils.applyLanguageSetting(application)
    }
    val preferences = PrefsStore(application)
    var isUpdating = false
    val syncRequest = MutableSharedFlow<Boolean>()

    var textStyle = Pair(
        preferences.getValue("KEY_TEXT_SIZE",Int::class.java) ?: 0,
        preferences.getValue("KEY_FONT_STYLE",Int::class.java) ?: 0
    ); internal set
    /**
     * Must stay below textStyle: a flow declared above its field would be seeded with the
     * uninitialized value, not the stored one.
     */
    val textStyleFlow = MutableStateFlow(textStyle)
    /**
     * Returns at once; the change runs later in viewModelScope, and either argument may be left
     * null.
     */
    fun setTextStyle(offsetSize: Int? = null, fontStyle: Int? = null) {
        viewModelScope.launch {
            setTextSizeAndFontStyle(offsetSize, fontStyle)
        }
    }

    // Stored as JSON; the region default is used when nothing was saved yet.
    var weekendList: ArrayList<TimeRepeat> = (
            if (application.isJapan()) arrayListOf(
                WeekdayRepeat.SATURDAY.toTimeRepeat(application),
                WeekdayRepeat.SUNDAY.toTimeRepeat(application)
            )
            else arrayListOf(
                WeekdayRepeat.SUNDAY.toTimeRepeat(application)
            )
        ).let { defaultList ->
            Gson().fromJson<ArrayList<TimeRepeat>>(
                preferences.getValue("KEY_LIST_TIME_WEEKEND",String::class.java,Gson().toJson(defaultList))
                    ?: Gson().toJson(defaultList),
                object : TypeToken<ArrayList<TimeRepeat>>() {}.type)
        }; internal set
    /**
     * The TypeToken above keeps the element type, so Gson builds TimeRepeat items instead of
     * generic maps lost to erasure.
     */
    val weekendListFlow = MutableStateFlow(weekendList)

    /**
     * Reads the raw JSON straight from the underlying preferences; with nothing stored Gson
     * receives null and returns null, so the five-minute default applies.
     */
    var scheduleInterval: TimeRepeat = RepeatInterval.FIVE_MINUTES.toTimeRepeat(application).let { defaultInterval ->
        PrefsStore.gson.fromJson(
            preferences.preferences.getString("KEY_SETTING_SCHEDULE_TIME_INTERVAL", null),
            TimeRepeat::class.java
        ) ?: defaultInterval
    }; internal set
    val scheduleIntervalFlow = MutableStateFlow(scheduleInterval)

    var hideRokuyoDay = preferences.getValue(
        "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY",Boolean::class.java
    )?:false; internal set
    val hideRokuyoDayFlow = MutableStateFlow(hideRokuyoDay)

    /**
     * The default is passed to getValue and repeated after ?: in case it still returns null; start
     * defaults to 9, end to 5.
     */
    var dayStartHour = preferences.getValue("KEY_DAY_STARTS_AT",Int::class.java,9)
        ?:9; internal set
    val dayStartHourFlow = MutableStateFlow(dayStartHour)

    var dayEndHour = preferences.getValue("Key_DAY_ENDS_AT",Int::class.java,5)
        ?:5; internal set
    val dayEndHourFlow = MutableStateFlow(dayEndHour)

    var isVerticalScroll = preferences.getValue("KEY_SETTING_IS_VERTICAL_SCROLL",Boolean::class.java)?:false; internal set
    val isVerticalScrollFlow = MutableStateFlow(isVerticalScroll)

    /**
     * Neither has replay, so a value emitted while nothing collects is dropped.
     */
    val eventMessages = MutableSharedFlow<Int>()
    val toastMessages = MutableSharedFlow<String>()

    /**
     * The reminder lists sit outside the applied-field set and sync() leaves them untouched.
     */
    val reminderNormalFlow = MutableStateFlow(
        preferences.getList("KEY_SETTING_REMINDER_NORMAL",)
    )
    val reminderAllDayFlow = MutableStateFlow(
        preferences.getList("KEY_SETTING_REMINDER_ALL_DAY",)
    )


    var startDayOfWeek = preferences.getValue("KEY_SETTING_START_DAY_OF_WEEK",Int::class.java)
        ?: 0;internal set
    val startDayOfWeekFlow: MutableStateFlow<Int>
            = MutableStateFlow(startDayOfWeek)

    var displayLabelStartTime = preferences.
    getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME",Boolean::class.java)?:false; internal set
    val displayLabelStartTimeFlow = MutableStateFlow(displayLabelStartTime)

    var isBlackTitleEvent= preferences.
    getValue("KEY_IS_BLACK_TITLE_EVENT",Boolean::class.java,false)?:false; internal set
    val isBlackTitleEventFlow = MutableStateFlow(isBlackTitleEvent)

    var labelFormat= preferences.
    getValue("KEY_LABEL_FORMAT_SETTING",Int::class.java,EventLabelStyle.Default.value)?:EventLabelStyle.Default.value; internal set
    val labelFormatFlow = MutableStateFlow(labelFormat)

    /**
     * A stored value wins; when absent, the result of isWeekNumberDefaultRegion() is the default.
     */
    var displayWeekNumber= preferences.
    getValue("KEY_DISPLAY_WEEK_NUMBER",Boolean::class.java, application.isWeekNumberDefaultRegion())?:false; internal set
    val displayWeekNumberFlow = MutableStateFlow(displayWeekNumber)

    var formatterHours= preferences.
    getValue("KEY_FORMATTER_HOURS",Boolean::class.java)?:false; internal set
    val formatterHoursFlow = MutableStateFlow(formatterHours)

    // The key is stored with a leading space.
    var showLunarDay= (preferences.getValue(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY" ,Boolean::class.java)?:false)
        .not(); internal set
    /**
     * The stored flag is a negative one, so it is inverted: absent or false gives true, stored
     * true gives false.
     */
    val showLunarDayFlow = MutableStateFlow(showLunarDay)

    /**
     * Inverted like showLunarDay, so a missing key yields true.
     */
    var showJapanHoliday= (preferences.getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java)?:false)
        .not(); internal set
    val showJapanHolidayFlow = MutableStateFlow(showJapanHoliday)

    /** Copies the pending values into the synced ones and signals the views when any changed. */
    fun sync() {
        // viewModelScope runs on the main dispatcher, so syncSettings reads and writes the fields
        // on the main thread; each call launches its own coroutine.
        viewModelScope.launch { syncSettings() }
    }

    /**
     * Launches saveNewPasscode with the given string in viewModelScope and returns at once.
     */
    fun search(str: String) {
        viewModelScope.launch {
            saveNewPasscode(str)
        }
    }

    companion object {
        /**
         * Type 1 makes the factory build a SettingViewModel.
         */
        fun getFactory(application: Application) = ViewModelFactory(application, 1)
    }
}
