/*
 * Lets the user pick weekdays for a weekly repeat rule. The days arrive and leave as an integer
 * list under REPEAT_WEEKLY_WEEKEND_EXTRAS and are held in a WeekDay that RepeatWeekDayAdapter
 * displays. On back, the adapter's current selection is copied into that WeekDay, and the list
 * goes to the caller with RESULT_OK.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.models.WeekDay
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatWeekDayAdapter

class WeekDayActivity : BaseActivity() {

    private lateinit var mWeekDayAdapter: RepeatWeekDayAdapter
    /**
     * Keeps its default value when the caller sends no list.
     */
    var mWeekDay: WeekDay = WeekDay()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_day)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text =
            getString(R.string.CI01RepeatFrequencyWeeklyRepeatRuleWeekdayTitle)
        intent.getIntegerArrayListExtra("REPEAT_WEEKLY_WEEKEND_EXTRAS")?.also {
            mWeekDay.value = it
        }
        initViews()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rvListWeekday)!!.apply {
            layoutManager = LinearLayoutManager(this@WeekDayActivity)
        }
        // Created during onCreate, so it exists before any back press reads its selection.
        mWeekDayAdapter = RepeatWeekDayAdapter(this, mWeekDay)
        findViewById<RecyclerView>(R.id.rvListWeekday)!!.apply {
            adapter = mWeekDayAdapter
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<View>(R.id.topDivider)!!
            .setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<RecyclerView>(R.id.rvListWeekday)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    override fun onBackPressed() {
        // The selection is read from the adapter only here, so the returned list is whatever the
        // adapter reports at the moment of leaving.
        mWeekDay.value = mWeekDayAdapter.getItemWeekDaySelected()
        Intent().also {
            it.putIntegerArrayListExtra(
                "REPEAT_WEEKLY_WEEKEND_EXTRAS", mWeekDay.value
            )
            setResult(Activity.RESULT_OK, it)
            super.onBackPressed()
        }
    }

}
