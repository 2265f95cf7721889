/*
 * Edits a RepeatMonthlyByWeekDay that arrives in an intent extra and hands it back as the activity
 * result. onCreate loads the model before initData builds the two RecyclerView lists, so each
 * adapter starts from the stored position and weekDay. The number adapter's callback reaches into
 * the day-of-week adapter to switch it on or off. The model is not written while the screen is
 * open: both choices are read back from the adapters only on back press.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.ByWeekDayDayOfWeekAdapter
import com.veldevex.calendar.ui.createevent.repeat.adapter.ByWeekDayNumberAdapter

/**
 * Screen for a monthly by-weekday rule. The top list sets mData.position and the bottom list sets
 * mData.weekDay, and both go back to the caller on back press.
 */
class ByWeekDayActivity : BaseActivity() {
    /**
     * Assigned in initViewNumber, which runs before the day-of-week adapter exists.
     */
    private lateinit var mByWeekDayNumberAdapter: ByWeekDayNumberAdapter
    /**
     * Assigned only in initViewDayOfWeek, after the number adapter is built, so the number
     * callback must not fire while that adapter is being constructed or this lateinit is read
     * uninitialized.
     */
    private lateinit var mByWeekDayDayOfWeekAdapter: ByWeekDayDayOfWeekAdapter
    private lateinit var mData: RepeatMonthlyByWeekDay
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_by_week_day)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.CI01RepeatFrequencyMonthlyRepeatRuleByWeekdayTitle)
        // A missing extra falls back to a default model, so the later reads of position and
        // weekDay always have an object to use.
        mData = intent.getParcelableExtra<RepeatMonthlyByWeekDay>("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS") ?: RepeatMonthlyByWeekDay()
        initData()
    }

    /**
     * Every view is looked up with !!, so the layout must contain each id used here or this
     * throws.
     */
    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<NestedScrollView>(R.id.netScrollView)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<LinearLayout>(R.id.llContainer)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<View>(R.id.divider1)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.divider2)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.divider3)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.divider4)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<RecyclerView>(R.id.rvByWeekdayTop)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<RecyclerView>(R.id.rvByWeekdayBottom)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    /**
     * Order matters: the number list is built first, and its callback depends on the day-of-week
     * adapter that the second call creates.
     */
    private fun initData() {
        initViewNumber()
        initViewDayOfWeek()
    }

    private fun initViewNumber() {
        findViewById<RecyclerView>(R.id.rvByWeekdayTop)!!.layoutManager = LinearLayoutManager(this)
        // The day-of-week list is only enabled while a non-zero number is selected
        mByWeekDayNumberAdapter = ByWeekDayNumberAdapter(this, mData.position) {
            mByWeekDayDayOfWeekAdapter.setEnable(it != 0)
        }
        findViewById<RecyclerView>(R.id.rvByWeekdayTop)!!.adapter = mByWeekDayNumberAdapter
    }

    private fun initViewDayOfWeek() {
        findViewById<RecyclerView>(R.id.rvByWeekdayBottom)!!.layoutManager = LinearLayoutManager(this)
        mByWeekDayDayOfWeekAdapter = ByWeekDayDayOfWeekAdapter(this, mData.weekDay)
        findViewById<RecyclerView>(R.id.rvByWeekdayBottom)!!.adapter = mByWeekDayDayOfWeekAdapter
        // Sets the starting state by the same rule the number callback applies on change, so a
        // loaded position of 0 opens with the day list disabled.
        mByWeekDayDayOfWeekAdapter.setEnable(mData.position != 0)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // Both selections are copied into mData and setResult is called before super.onBackPressed
        // finishes the activity, which is what lets the caller receive the edited rule.
        mData.position = mByWeekDayNumberAdapter.selected
        mData.weekDay = mByWeekDayDayOfWeekAdapter.selected
        returnIntent.putExtra("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS", mData)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
