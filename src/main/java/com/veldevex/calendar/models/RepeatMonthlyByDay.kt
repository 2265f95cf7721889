/*
 * Holds the chosen days of the month for a monthly repeat. It renders them as display text or as a
 * BYMONTHDAY rule part, and parses that part back into the list.
 */
package com.veldevex.calendar.models

import android.content.Context
import com.veldevex.calendar.R

class RepeatMonthlyByDay {
    val startBy: String = "BYMONTHDAY="
    val maxSize: Int = 31
    var value: ArrayList<Int> = arrayListOf()


    fun setValue(value: Int) {
        this.value = arrayListOf(value)
    }

    fun getStringValues(context: Context, isDisplay: Boolean = true): String {
        val text = if (value.isEmpty()) {
            context.getString(R.string.CI01RepeatFrequencyNeverTitle)
        } else {

            // List.toString gives "[3, 15]", and the substring removes the brackets to leave "3,
            // 15".
            val array = value.map { if (isDisplay) context.getString(R.string.CI01RepeatFrequencyDayFormat, "$it") else it }.toString()
            array.substring(1, array.length - 1)

        }
        return text
    }

    fun getRule(context: Context): String {
        if (value.isEmpty()) return ""

        val text = getStringValues(context, false)
        // Spaces are removed, so the list [3, 15] becomes "BYMONTHDAY=3,15;".
        return "$startBy${text.replace(" ", "")};"
    }

    fun parse(str: String) {
        // The input must start with the prefix and have no trailing semicolon, because parseInt
        // throws on any piece that is not a number.
        val str1 = str.substring(startBy.length)
        val arr = str1.split(",")
        value = arr.map { Integer.parseInt(it) }.toCollection(ArrayList())
    }
}
