/*
 * Lists the alert choices for all-day events, each with a stored code and a minutes value;
 * settings hold codes while getLabel indexes string arrays by ordinal, and getDefaultAlerts
 * converts saved codes to ordinals.
 */
package actions

import android.content.Context
import app.prefs.PrefsStore
import com.veldevex.calendar.R

enum class ReminderOffset(
    private val code: Int,
    private val minutes: Int
) {

    NONE(0, -1),
    EVERY_TIME(1, 0),
    FIVE_MINUTES(2, 5),
    TEN_MINUTES(3, 10),
    FIFTEEN_MINUTES(4, 15),
    TWENTY_MINUTES(5, 20),
    THIRTY_MINUTES(6, 30),
    /**
     * Codes are not in declaration order: FORTY_FIVE_MINUTES has code 30 but ordinal 7.
     */
    FORTY_FIVE_MINUTES(30, 45),
    ONE_HOUR(7, 60),
    TWO_HOURS(8, 120),
    THREE_HOURS(9, 180),
    FOUR_HOURS(10, 240),
    FIVE_HOURS(11, 300),
    SIX_HOURS(12, 360),
    NINE_HOURS(31, 540),
    TWELVE_HOURS(32, 720),
    FIFTEEN_HOURS(33, 900),
    EIGHTEEN_HOURS(34, 1080),
    ONE_DAY(13, 720),
    TWO_DAYS(14, 2160),
    THREE_DAYS(15, 3600),
    SEVEN_DAYS(35, 9360),
    /**
     * Each AT_HOUR_n constant stores minus n times 60, for example AT_HOUR_5 holds -300 and
     * AT_HOUR_23 holds -1380, so these and NONE are the only negative values.
     */
    AT_HOUR_5(16, -300),
    AT_HOUR_6(17, -360),
    AT_HOUR_7(18, -420),
    AT_HOUR_8(19, -480),
    AT_HOUR_9(20, -540),
    AT_HOUR_10(21, -600),
    AT_HOUR_11(22, -660),
    AT_HOUR_12(23, -720),
    AT_HOUR_13(24, -780),
    AT_HOUR_14(25, -840),
    AT_HOUR_15(26, -900),
    AT_HOUR_16(27, -960),
    AT_HOUR_17(28, -1020),
    AT_HOUR_18(29, -1080),
    AT_HOUR_19(36, -1140),
    AT_HOUR_20(37, -1200),
    AT_HOUR_21(38, -1260),
    AT_HOUR_22(39, -1320),
    AT_HOUR_23(40, -1380);

    fun getCode(): Int {
        return code
    }

    fun getMinutes(): Int {
        return minutes
    }

    /**
     * Unknown saved codes are dropped by mapNotNull, and each saved element must be a Number for
     * the cast to succeed.
     */
    companion object {
        /**
         * The saved default alerts for all-day events as option indices (ordinals); the setting stores codes.
         * None when nothing is saved.
         */
        fun getDefaultAlerts(context: Context): ArrayList<Int> =
            ArrayList(PrefsStore(context).getList("KEY_SETTING_REMINDER_ALL_DAY").orEmpty()
                .mapNotNull { code -> values().find { it.getCode() == (code as Number).toInt() }?.ordinal })
    }

    /**
     * Concatenates three strings chosen by ordinal, so each of the three arrays needs an entry for
     * all 41 constants in declaration order.
     */
    fun getLabel(context: Context): String {
        val valuesTimeOfDay = context.resources.getStringArray(R.array.time_of_day)
        val valuesPropositionDate = context.resources.getStringArray(R.array.proposition_date)
        val valuesTimeUnits = context.resources.getStringArray(R.array.time_units)

        return valuesPropositionDate[ordinal] + valuesTimeOfDay[ordinal] + valuesTimeUnits[ordinal]
    }
}
