/*
 * Renders a calendar row whose seven columns are anchored by textViewIds: addDayLabel stacks event
 * label views onto the row's constraint layout, and bindDay fills one day cell's sub text and
 * holiday colouring. Both read display settings and sizes from the shared MonthCalendarAdapter. A
 * label's horizontal span comes from the column anchors and its vertical offset from its row.
 * bindDay picks its sub text by the app locale's country: a table-driven lunar date turned into a
 * rokuyo label for Japan, or a time4j lunar conversion for Vietnam, Korea and the two Chinese
 * options. Only the Japan branch checks holidays.
 */
package com.veldevex.calendar.adapters

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemRowCalendarBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.common.DAYS_BEFORE_MONTH
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.common.LunarNames
import com.veldevex.calendar.common.Rokuyo
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.widgets.TextViewColor
import info.CalendarDateInfo
import com.veldevex.calendar.models.EventPosition
import net.time4j.PlainDate
import net.time4j.calendar.ChineseCalendar
import net.time4j.calendar.KoreanCalendar
import net.time4j.calendar.VietnameseCalendar
import app.pager.DayCellView
import app.prefs.PrefsStore

/**
 * 日セル用の View Holder
 */
class DayViewHolder2(
    val calendarAdapter: MonthCalendarAdapter,
    val binding: ItemRowCalendarBinding,
    val context: Activity,
    val iDayItemOnClick: SelectionListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 曜日列ごとのアンカー View の ID 一覧
     * ラベルの左右の制約（startToStart / endToEnd）に使う。
     */
    private val textViewIds: ArrayList<Int> = arrayListOf(
        R.id.item1,
        R.id.item2,
        R.id.item3,
        R.id.item4,
        R.id.item5,
        R.id.item6,
        R.id.item7
    )

    /**
     * 日セルにラベル（イベントのバーなど）を追加的に描画する。
     *
     * 引数の意味:
     * - isSunday:   true の場合、補助テキストを表示せず、背景色付きで描画する
     * - color:      ラベル色（背景色付きの場合は背景色、それ以外は文字色）
     * - row:        描画する行（縦位置のオフセットに使う）
     * - startWeek:  左端を合わせる textViewya ID のインデックス
     * - endWeek:    右端を合わせる textViewya ID のインデックス
     * - labelOnly:  true の場合、背景色付きで描画する
     * - labelText:  表示本体のテキスト
     * - sideText:   補助テキスト（開始時刻表示の設定が有効な場合のみ表示）
     */
    fun addDayLabel(
        isSunday: Boolean,
        color: Int,
        row: Int,
        startWeek: Int,
        endWeek: Int,
        labelOnly: Boolean,
        labelText: String,
        sideText: String,
    ) {
        // 追加する TextView（イベントラベル）
        val itemView = DayCellView(context)
        // The start-time setting is read from PrefsStore on every call and treated as false when
        // absent, so side text shows only when that setting is true and isSunday is false.
        val isEnableMultiLineLabel =
            PrefsStore(context).getValue("KEY_SETTING_DISPLAY_LABEL_START_TIME", Boolean::class.java, null) as Boolean?
                ?: false

        // テキストを流し込み（isSunday の場合や設定が無効の場合はサイドテキストを非表示）
        itemView.bindText(labelText, if (isSunday || !isEnableMultiLineLabel) null else sideText)

        // 縦方向は中央寄せ
        itemView.setGravityTV(Gravity.CENTER_VERTICAL)
        itemView.setMaxLinesAndWidth(1, calendarAdapter.cellHeight * 2)

        // 文字色と背景色の決定ロジック
        val isEnableBlackTitle =calendarAdapter.isBlackTitleEvent
        // The filled style is used when any of the three flags is set: color paints the background
        // and the text turns black or white by the adapter's isBlackTitleEvent; otherwise color
        // tints the text only.
        if (isSunday || labelOnly || itemView.labelOnly) {
            // 背景にラベル色を使い、文字色は設定に応じて黒か白にする
            itemView.setTextColor(if (isEnableBlackTitle) Color.BLACK else Color.WHITE)
            itemView.setColorBackground(color) // TextView の背景（ラベル背景）をラベル色に
        } else {
            // ラベル（プレーン）用の文字色を設定
            itemView.setTextColor(color)
        }

        // レイアウトパラメータを構築
        val viewLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, calendarAdapter.textSize.toInt())

        // 横方向の範囲（範囲外のインデックスは無視）
        if (startWeek < 0) {
            //do nothing.
        } else if (startWeek <= textViewIds.lastIndex) {
            // Indices 0 to 6 pick a column anchor, and a negative or larger index leaves that side
            // unconstrained; startWeek 2 and endWeek 4 pin the label from the start of item3 to
            // the end of item5.
            viewLayoutParams.startToStart = textViewIds[startWeek]
        }
        if (endWeek < 0) {
            //do nothing.
        } else if (endWeek <= textViewIds.lastIndex) {
            viewLayoutParams.endToEnd = textViewIds[endWeek]
        }

        // 縦位置は天井(top)に対して行数分だけオフセット（レイヤ的に積み上げ）
        viewLayoutParams.topToTop = R.id.item1
        // Each row sits one line further below the top of item1, leaving the first line free; with
        // textSize 30 and textSpacing 4, row 0 gets a 34 px margin and row 2 gets 102. The sum is
        // truncated after adding, and the label height is textSize truncated.
        viewLayoutParams.topMargin = (row + 1) * (calendarAdapter.textSize + calendarAdapter.textSpacing).toInt()

        // 左右マージン
        viewLayoutParams.marginStart = calendarAdapter.smallSpacing.toInt()
        viewLayoutParams.marginEnd = calendarAdapter.smallSpacing.toInt()

        // Every call adds a new view to layoutDayOfWeek and nothing here removes earlier ones, so
        // repeated calls on the same holder accumulate labels.
        itemView.layoutParams = viewLayoutParams

        //パネルに追加
        binding.layoutDayOfWeek.addView(itemView)
    }

    /**
     * 日セルのサブテキスト（六曜・旧暦）と祝日表示を設定し、祝日情報を返す
     */
    fun bindDay(row: Int, column: Int, year: Int, month: Int, dayOfMonth: Int, view: View): CalendarDateInfo {
        val subTextView = view.findViewById<TextViewColor>(2131362958)!!
        val dayNumberView = view.findViewById<TextViewColor>(2131362939)!!
        // The sub text starts hidden and grey for every locale; each branch below shows it only
        // when its show flag is false.
        subTextView.visibility = View.GONE
        subTextView.setTextColor(Color.GRAY)
        val country = context.getAppLocale().country

        // Countries outside the listed options keep the sub text hidden and return no holiday.
        if (country == LocaleOption.JP.country) {
            if (!calendarAdapter.showRokuyoDay) {
                // 旧暦の月・日を算出（対象範囲外の年は null）
                val lunarMonth: Int?
                val lunarDay: Int?
                if (year >= -666 && 2101 >= year && (year != 2101 || month <= 2)) {
                    // Lunar dates are computed only from year -666 through February 2101; outside
                    // that range both parts stay null. dayOfYear is 1-based within the Gregorian
                    // year and one larger after February in leap years such as 2024.
                    var dayOfYear = (DAYS_BEFORE_MONTH[month] ?: 0) + dayOfMonth
                    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) && month > 2) {
                        dayOfYear++
                    }
                    var yearStartDay = Character.codePointAt("", year + 666)
                    val lunarYear: Int
                    // A date before the lunar year start belongs to the previous lunar year, so
                    // dayOfYear is extended by that year's 365 or 366 days and the start is read
                    // from the previous year's entry; dayOfYear 20 with a start of 25 becomes 385
                    // or 386.
                    if (dayOfYear < yearStartDay) {
                        lunarYear = year - 1
                        if (lunarYear % 4 == 0 && (lunarYear % 100 != 0 || lunarYear % 400 == 0)) {
                            dayOfYear += 366
                        } else {
                            dayOfYear += 365
                        }
                        yearStartDay = Character.codePointAt("", year + 665)
                    } else {
                        lunarYear = year
                    }
                    // day counts from 1 at the lunar year start: dayOfYear 40 with yearStartDay 25
                    // gives day 16.
                    var day = dayOfYear - (yearStartDay - 1)
                    val yearIndex = lunarYear + 666
                    val tableIndex = yearIndex * 2
                    // Two table characters at yearIndex*2 and yearIndex*2+1 give seven low bits
                    // each, joined into a 14-bit mask of month lengths for lunarYear.
                    val monthLengthBits = ((Character.codePointAt("", tableIndex) and 0x7f) shl 7) or
                        (Character.codePointAt("", tableIndex + 1) and 0x7f)
                    val leapMonth = Integer.parseInt(""[yearIndex].toString(), 16)
                    // The loop subtracts month lengths until day fits, stopping at monthIndex 13;
                    // month 1 tests bit 13 and month 13 tests bit 1. Day 45 with a 30-day first
                    // month ends at monthIndex 2 with day 15.
                    var monthIndex = 1
                    while (true) {
                        // ビットが立っている月は 30 日、それ以外は 29 日
                        val daysInMonth = if (((1 shl (14 - monthIndex)) and monthLengthBits) == 0) 29 else 30
                        if (day <= daysInMonth || monthIndex == 13) {
                            break
                        }
                        day -= daysInMonth
                        monthIndex++
                    }
                    // leapMonth 0 means no leap month. Otherwise the month right after leapMonth
                    // repeats its number and later months shift down one: with leapMonth 4,
                    // monthIndex 5 gives 4, 6 gives 5, and 3 stays 3.
                    if (leapMonth == 0) {
                        lunarMonth = monthIndex
                        lunarDay = day
                    } else if (monthIndex == leapMonth + 1) {
                        lunarMonth = monthIndex - 1
                        lunarDay = day
                    } else if (leapMonth < monthIndex) {
                        lunarMonth = monthIndex - 1
                        lunarDay = day
                    } else {
                        lunarMonth = monthIndex
                        lunarDay = day
                    }
                } else {
                    lunarMonth = null
                    lunarDay = null
                }
                calendarAdapter.setDayTextColor(subTextView, column, false, false)

                // 旧暦の月・日から六曜を決める
                val monthOffset = ((lunarMonth ?: 1) - 1) % 6
                val rokuyoIndex = ((lunarDay ?: 1) + monthOffset - 1) % 6 % 6
                val rokuyoText = when (rokuyoIndex) {
                    Rokuyo.SENSHO.index -> Rokuyo.SENSHO.label
                    Rokuyo.TOMOBIKI.index -> Rokuyo.TOMOBIKI.label
                    Rokuyo.SENBU.index -> Rokuyo.SENBU.label
                    Rokuyo.BUTSUMETSU.index -> Rokuyo.BUTSUMETSU.label
                    Rokuyo.TAIAN.index -> Rokuyo.TAIAN.label
                    Rokuyo.SHAKKO.index -> Rokuyo.SHAKKO.label
                    else -> ""
                }
                subTextView.text = rokuyoText
                subTextView.visibility = View.VISIBLE
            }

            // 祝日データの日付は yyyy-MM-dd 形式
            val date = year.toString().padStart(4, '0') + "-" +
                month.toString().padStart(2, '0') + "-" +
                dayOfMonth.toString().padStart(2, '0')
            val holiday = calendarAdapter.eventList.firstOrNull { date == it.date }
            if (holiday != null) {
                // A red all-day label position on the cell's own column is built only when
                // showHolidays is false; either way the day number and sub text turn red and the
                // result is flagged as a holiday.
                val position = if (!calendarAdapter.showHolidays) {
                    EventPosition(null, holiday.name, row, column, column, Color.RED, isAllDayEvent = true, isOverDay = false, startDate = null)
                } else {
                    null
                }
                dayNumberView.setIsTextColor(true)
                dayNumberView.setTextColor(Color.RED)
                subTextView.setIsTextColor(true)
                subTextView.setTextColor(Color.RED)
                return CalendarDateInfo(position, true)
            }
        } else if (country == LocaleOption.VI.country) {
            if (!calendarAdapter.showLunarDay) {
                // The Gregorian date is converted with time4j and its lunar month and day are
                // shown through formatMonthDay.
                val lunarDate = PlainDate.of(year, month, dayOfMonth).transform(VietnameseCalendar::class.java)
                subTextView.visibility = View.VISIBLE
                subTextView.text = MonthCalendarAdapter.formatMonthDay(calendarAdapter, lunarDate.dayOfMonth, lunarDate.month.number)
            }
        } else if (country == LocaleOption.KO.country) {
            if (!calendarAdapter.showLunarDay) {
                val lunarDate = PlainDate.of(year, month, dayOfMonth).transform(KoreanCalendar::class.java)
                subTextView.visibility = View.VISIBLE
                subTextView.text = MonthCalendarAdapter.formatMonthDay(calendarAdapter, lunarDate.month.number, lunarDate.dayOfMonth)
            }
        } else if ((country == LocaleOption.ZH_TW.country || country == LocaleOption.ZH_CN.country) &&
            !calendarAdapter.showLunarDay
        ) {
            // Both Chinese options show lunar text only when showLunarDay is false.
            val lunarDate = PlainDate.of(year, month, dayOfMonth).transform(ChineseCalendar::class.java)
            subTextView.visibility = View.VISIBLE
            val lunarMonth = lunarDate.month.number
            val lunarDay = lunarDate.dayOfMonth
            // 月の初日は月名、それ以外は日付名を表示
            val lunarText = if (lunarDay == 1) {
                // Day 1 shows the month name at months[lunarMonth - 1]; other days index days from
                // 2, so lunar day 2 reads days[0] and day 30 reads days[28].
                LunarNames.months[lunarMonth - 1]
            } else {
                LunarNames.days[lunarDay - 2]
            }
            subTextView.text = lunarText
        }
        // Every path except a matched Japanese holiday returns no label and a non-holiday flag.
        return CalendarDateInfo(null, false)
    }
}
