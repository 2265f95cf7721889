/*
 * Lists the alert choices for all-day events, each with a saved code and a minute value. Codes are
 * unique but out of declaration order, so preferences hold codes while lists use ordinal. getTitle
 * joins the prefix, label and suffix entries at one ordinal. This means all three arrays must
 * follow declaration order, and inserting a constant shifts every later title.
 */
package com.veldevex.calendar.data.model

import android.content.Context
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

enum class AlertTimeAllDayEnum(val code: Int, val minutes: Int) {
    NONE(0,-1),
    EVERY_TIME(1,0),
    FIVE_MINUTES(2,5),
    TEN_MINUTES(3,10),
    FIFTEEN_MINUTES(4,15),
    TWENTY_MINUTES(5,20),
    THIRTY_MINUTES(6,30),
    FORTY_FIVE_MINUTES(30,45),
    ONE_HOUR(7,60),
    TWO_HOURS(8,120),
    THREE_HOURS(9,180),
    FOUR_HOURS(10,240),
    FIVE_HOURS(11,300),
    SIX_HOURS(12,360),
    NINE_HOURS(31,540),
    TWELVE_HOURS(32,720),
    FIFTEEN_HOURS(33,900),
    EIGHTEEN_HOURS(34,1080),

    /**
     * Each day choice stores N×1440 − 720 minutes: one day gives 1440 − 720 = 720, and seven days
     * give 10080 − 720 = 9360.
     */
    ONE_DAY(13,720),
    TWO_DAYS(14,2160),
    THREE_DAYS(15,3600),
    SEVEN_DAYS(35,9360),

    /**
     * Fixed-hour choices store the hour as negative minutes, so AT_HOUR_9 is −540.
     */
    AT_HOUR_5(16,-300),
    AT_HOUR_6(17,-360),
    AT_HOUR_7(18,-420),
    AT_HOUR_8(19,-480),
    AT_HOUR_9(20,-540),
    AT_HOUR_10(21,-600),
    AT_HOUR_11(22,-660),
    AT_HOUR_12(23,-720),
    AT_HOUR_13(24,-780),
    AT_HOUR_14(25,-840),
    AT_HOUR_15(26,-900),
    AT_HOUR_16(27,-960),
    AT_HOUR_17(28,-1020),
    AT_HOUR_18(29,-1080),

    AT_HOUR_19(36,-1140),
    AT_HOUR_20(37,-1200),
    AT_HOUR_21(38,-1260),
    AT_HOUR_22(39,-1320),
    AT_HOUR_23(40,-1380);

    fun getTitle(context: Context): String {
        val listSelected = context.resources.getStringArray(R.array.alert_array_all_day)
        val listAlertTimeNameAllDayPrefix =
            context.resources.getStringArray(R.array.alert_array_all_day_prefix)
        val listAlertTimeNameAllDaySuffix =
            context.resources.getStringArray(R.array.alert_array_all_day_suffix)
        return listAlertTimeNameAllDayPrefix[ordinal] + listSelected[ordinal] + listAlertTimeNameAllDaySuffix[ordinal]
    }

    companion object {
        /**
         * Reads the codes saved under the all-day reminder key, or an empty list if there are
         * none. Each code maps to its constant's ordinal, unknown codes are dropped, and order is
         * kept. Saved [30, 13] gives [7, 18].
         */
        fun getListOrdinalOfTimeSelected(context: Context): ArrayList<Int> {
            val sharedPreference = SharedPrefsImpl(context)
            val listTimeSelectedInt: ArrayList<Int> = sharedPreference.getListObject(
                "KEY_SETTING_REMINDER_ALL_DAY"
            ) ?: ArrayList()
            return ArrayList(
                listTimeSelectedInt.mapNotNull { INT -> AlertTimeAllDayEnum.values()
                        .firstOrNull { it.code == INT }?.ordinal
                }
            )
        }
    }
}
