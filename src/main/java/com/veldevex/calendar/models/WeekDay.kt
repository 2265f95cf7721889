/*
 * Holds the selected weekdays as zero-based indices, with 0 for Sunday. It turns them into display
 * text and a BYDAY rule part, and parses such a part back into the list. getAllValues builds the
 * display text and also fills rule as a side effect, so getRule must call it first.
 */
package com.veldevex.calendar.models

import android.content.Context
import com.veldevex.calendar.R
import java.util.Calendar

class WeekDay {
    val startBy: String = "BYDAY="
    val maxSize: Int = 7
    /**
     * Defaults to today's weekday; DAY_OF_WEEK starts at 1, so subtracting 1 gives the zero-based
     * index, for example Monday 2 becomes 1.
     */
    var value: ArrayList<Int> = arrayListOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
    private var rule: String = ""

    fun setValue(value: Int) {
        this.value = arrayListOf(value)
    }

    fun getAllValues(context: Context): String {
        var values = ""
        rule = ""
        val dayOfWeekRule = context.resources.getStringArray(R.array.day_of_week_repeat_rule)
        val dayOfWeek = context.resources.getStringArray(R.array.day_of_week_array)
        val weeklySuffix = context.resources.getStringArray(R.array.CI01RepeatFrequencyMonthlyRuleSuffixTitleArray)
        value.forEach {
            if (values.isNotBlank()) {
                values = "${values}, "
                rule = "${rule}, "
            }
            values = "${values}${dayOfWeek[it]}"
            rule = "${rule}${dayOfWeekRule[it]}"
        }
        // A single selected day replaces the joined names with that day's suffix text.
        if (value.size == 1) {
            values = weeklySuffix[value.first()]
        }
        return values
    }

    fun getRule(context: Context): String {
        getAllValues(context)
        // Spaces are removed, so the rule codes end up joined by commas with no gaps.
        return "$startBy$rule;".replace(" ", "")
    }

    fun getStringValue(context: Context, value: Int): String {
        val weeklySuffix = context.resources.getStringArray(R.array.CI01RepeatFrequencyMonthlyRuleSuffixTitleArray)
        return weeklySuffix[value]
    }

    fun parse(context: Context, str: String) {
        val dayOfWeekRule = str.substring(startBy.length)
        val arr = dayOfWeekRule.split(",")
        val dayOfWeek = context.resources.getStringArray(R.array.day_of_week_repeat_rule)
        value.clear()
        // The result follows the resource array's order, not the input's order. Codes that are not
        // in the array are ignored, and duplicate codes are added only once.
        dayOfWeek.forEachIndexed { index, s ->
            if (arr.contains(s)) {
                value.add(index)
            }
        }
    }
}
