/*
 * Lists the alarm lead times offered for timed events, each with a stored code and a length in
 * minutes. Saved settings hold codes, while lists and labels work by ordinal, so getDefaultAlerts
 * turns codes into ordinals and getLabel uses the ordinal to pick strings.
 */
package actions

import android.content.Context
import app.prefs.PrefsStore
import com.veldevex.calendar.R

enum class AlarmOffset(
    private val code: Int,
    private val minutes: Int
) {

    /**
     * NONE alone has a negative minutes value, -1; EVERY_TIME has 0.
     */
    NONE(0, -1),
    EVERY_TIME(1, 0),
    /**
     * Codes do not follow declaration order: ONE_MINUTES has code 16 but ordinal 2, so never use
     * one in place of the other.
     */
    ONE_MINUTES(16, 1),
    THREE_MINUTES(17, 3),
    FIVE_MINUTES(2, 5),
    TEN_MINUTES(3, 10),
    FIFTEEN_MINUTES(4, 15),
    TWENTY_MINUTES(5, 20),
    THIRTY_MINUTES(6, 30),
    FORTY_FIVE_MINUTES(36, 45),
    ONE_HOUR(7, 60),
    TWO_HOURS(8, 120),
    THREE_HOURS(9, 180),
    FOUR_HOURS(10, 240),
    FIVE_HOURS(11, 300),
    SIX_HOURS(12, 360),
    SEVEN_HOURS(18, 420),
    EIGHT_HOURS(19, 480),
    NINE_HOURS(20, 540),
    TEN_HOURS(21, 600),
    ELEVEN_HOURS(22, 660),
    TWELVE_HOURS(23, 720),
    THIRTEEN_HOURS(24, 780),
    FOURTEEN_HOURS(25, 840),
    FIFTEEN_HOURS(26, 900),
    SIXTEEN_HOURS(27, 960),
    SEVENTEEN_HOURS(28, 1020),
    EIGHTEEN_HOURS(29, 1080),
    NINETEEN_HOURS(30, 1140),
    TWENTY_HOURS(31, 1200),
    TWENTY_ONE_HOURS(32, 1260),
    TWENTY_TWO_HOURS(33, 1320),
    TWENTY_THREE_HOURS(34, 1380),
    ONE_DAY(13, 1440),
    TWO_DAYS(14, 2880),
    THREE_DAYS(15, 4320),
    SEVEN_DAYS(35, 10080);

    fun getCode(): Int {
        return code
    }

    fun getMinutes(): Int {
        return minutes
    }

    /**
     * Saved codes with no matching constant are dropped by mapNotNull, and each saved element must
     * be a Number or the cast throws.
     */
    companion object {
        /**
         * The saved default alerts for timed events as option indices (ordinals); the setting stores codes.
         * None when nothing is saved.
         */
        fun getDefaultAlerts(context: Context): ArrayList<Int> =
            ArrayList(PrefsStore(context).getList("KEY_SETTING_REMINDER_NORMAL").orEmpty()
                .mapNotNull { code -> values().find { it.getCode() == (code as Number).toInt() }?.ordinal })
    }

    /**
     * Joins the entries at this ordinal from two string arrays; both must list entries in
     * declaration order with at least 37 items, or indexing throws.
     */
    fun getLabel(context: Context): String {
        val valuesPropositionDate = context.resources.getStringArray(R.array.proposition_date_datepicker_item)
        val valuesTimeUnits = context.resources.getStringArray(R.array.time_units_datepicker_item)

        return valuesPropositionDate[ordinal] + valuesTimeUnits[ordinal]
    }
}
