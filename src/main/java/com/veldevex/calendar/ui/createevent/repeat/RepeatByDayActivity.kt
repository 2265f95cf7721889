/*
 * Picks days of the month for a monthly repeat rule on a seven-column grid and returns the
 * selected days as the activity result on back press. The starting days come from an integer list
 * extra and are placed in a model shared with ByDayAdapter. The ivNav icon inside the "none" row
 * acts as its check mark: it is visible when no day is chosen and gone otherwise. The adapter
 * callback and the "none" click both keep that icon in step with the selection.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.models.RepeatMonthlyByDay
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.ByDayAdapter
import com.veldevex.calendar.ui.setting.CustomItemSelect

class RepeatByDayActivity : BaseActivity() {
    /**
     * Passed to ByDayAdapter in initView, so its value list must be filled from the intent before
     * initView runs.
     */
    var mMonthlyByDay = RepeatMonthlyByDay()
    private lateinit var mByDayAdapter: ByDayAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repeat_by_day)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.CI01RepeatFrequencyMonthlyRepeatRuleByDayTitle)
        // A missing extra gives an empty list, which initView then shows as the "none" row
        // checked.
        mMonthlyByDay.value = intent.getIntegerArrayListExtra("REPEAT_MONTHLY_BY_DAY_EXTRAS") ?: arrayListOf()
        initView()
        initEvent()
    }

    private fun initEvent() {
        // Choosing "none" clears every selected day
        findViewById<CustomItemSelect>(R.id.cvNone)!!.setOnItemClick {
            // Acts only while the icon is hidden, meaning some day is selected; tapping "none"
            // when it is already checked does nothing.
            if (findViewById<CustomItemSelect>(R.id.cvNone)!!.findViewById<ImageView>(R.id.ivNav)!!.visibility == View.GONE) {
                mByDayAdapter.clearSelectedDays()
                // The adapter and the model list are both cleared, so the grid and mMonthlyByDay
                // agree afterwards.
                mMonthlyByDay.value.clear()
                findViewById<CustomItemSelect>(R.id.cvNone)!!.findViewById<ImageView>(R.id.ivNav)!!.visibility = View.VISIBLE
            }
        }
    }

    private fun initView() {
        // A span of 7 lays items out in rows of seven; for example, 31 items give four full rows
        // plus a row of three.
        findViewById<RecyclerView>(R.id.rvListDay)!!.layoutManager = GridLayoutManager(this, 7)
        mByDayAdapter = ByDayAdapter(this, mMonthlyByDay) {
            // The callback shows the check mark when it receives 0 and hides it for any other
            // value.
            findViewById<CustomItemSelect>(R.id.cvNone)!!.findViewById<ImageView>(R.id.ivNav)!!.visibility = if (it == 0) View.VISIBLE else View.GONE
        }
        findViewById<RecyclerView>(R.id.rvListDay)!!.adapter = mByDayAdapter
        // Sets the initial check mark from the loaded list, matching the rule the adapter callback
        // applies later.
        if (mMonthlyByDay.value.isEmpty()) {
            findViewById<CustomItemSelect>(R.id.cvNone)!!.findViewById<ImageView>(R.id.ivNav)!!.visibility = View.VISIBLE
        } else {
            findViewById<CustomItemSelect>(R.id.cvNone)!!.findViewById<ImageView>(R.id.ivNav)!!.visibility = View.GONE
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<View>(R.id.viewLine1)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        // CustomItemSelect themes itself from the same color model.
        findViewById<CustomItemSelect>(R.id.cvNone)!!.applyTheme(mThemeColorModel)
        findViewById<RecyclerView>(R.id.rvListDay)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // The result comes from the adapter's selected days, not from mMonthlyByDay.value.
        returnIntent.putIntegerArrayListExtra("REPEAT_MONTHLY_BY_DAY_EXTRAS", mByDayAdapter.getItemDaySelected())
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
