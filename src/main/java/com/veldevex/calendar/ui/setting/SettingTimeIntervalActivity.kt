/*
 * Shows a list of five fixed time intervals, pre-marks the one passed in as JSON through the
 * TIME_INTERVAL extra, and saves the chosen interval to shared preferences when the screen is
 * left. initViews decodes the incoming choice into mCurrentTimeRepeatSelected before
 * getRepeatTimeInterval reads it to mark the matching row. The adapter callback then overwrites
 * that field on each pick. onBackPressed, which the toolbar back button also calls, stores the
 * field and reports RESULT_OK.
 */
package com.veldevex.calendar.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.TimeInterValAdapter
import com.veldevex.calendar.data.model.TimeInterval
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class SettingTimeIntervalActivity : BaseActivity() {
    companion object {
        const val TIME_INTERVAL = "TIME_INTERVAL"
    }

    /**
     * Seeded from the intent extra, replaced by the adapter callback, and stored as-is on back;
     * stays null when no extra was passed and nothing was tapped.
     */
    private var mCurrentTimeRepeatSelected: TimeRepeat? = null

    private lateinit var mTimeInterValAdapter: TimeInterValAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_setting_time_interval)

        this.initViews()

        this.initEvents()
    }

    private fun initEvents() {
        findViewById<ImageButton>(R.id.imbBackSettingInterval)!!.setOnClickListener {
            this.onBackPressed()
        }
    }

    private fun initViews() {

        val timeRepeatStr = intent.getStringExtra(TIME_INTERVAL)

        // A null or empty extra leaves the field null, so no row starts selected.
        if (timeRepeatStr.isNullOrEmpty().not()) {
            mCurrentTimeRepeatSelected = Gson().fromJson(timeRepeatStr, TimeRepeat::class.java)
        }

        val rvListTimeInterval: RecyclerView = findViewById(R.id.rvListTimeInterval)!!
        rvListTimeInterval.layoutManager = LinearLayoutManager(this)
        this.mTimeInterValAdapter =
            TimeInterValAdapter(this, this.mThemeColorModel, {
                this.mCurrentTimeRepeatSelected = it
            })
        rvListTimeInterval.adapter = this.mTimeInterValAdapter

        // Must run after the extra is decoded above, because the marking step reads
        // mCurrentTimeRepeatSelected.
        val listItemTimeInterval = getRepeatTimeInterval(this)
        this.mTimeInterValAdapter.setListItemInterval(listItemTimeInterval)
    }

    override fun setThemeColor() {
        super.setThemeColor()
        this.window.decorView.setBackgroundColor(this.mThemeColorModel.commonColor.backgroundTint)

        // Each lookup uses !!, so a layout without any of these ids throws here.
        findViewById<RelativeLayout>(R.id.rltContent)!!.setBackgroundColor(this.mThemeColorModel.commonColor.titleBackground)
        findViewById<ImageButton>(R.id.imbBackSettingInterval)!!.setColorFilter(this.mThemeColorModel.commonColor.iconTittleColor)

        findViewById<TextView>(R.id.tvTitle)!!.setTextColor(this.mThemeColorModel.commonColor.textTittleColor)

        findViewById<View>(R.id.vBottomDivider)!!.setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.vTopListDivider)!!.setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    private fun getRepeatTimeInterval(context: Context): ArrayList<TimeRepeat> {
        val listInterval = arrayListOf<TimeRepeat>()
        listInterval.add(TimeInterval.ONE_MINUTES.getItemInterval(context))
        listInterval.add(TimeInterval.FIVE_MINUTES.getItemInterval(context))
        listInterval.add(TimeInterval.TEN_MINUTES.getItemInterval(context))
        listInterval.add(TimeInterval.FIFTEEN_MINUTES.getItemInterval(context))
        listInterval.add(TimeInterval.THIRTY_MINUTES.getItemInterval(context))

        // Matches on ordinalEnum because the decoded item is a separate instance from the ones
        // built here; firstOrNull marks at most one row, and none when the stored ordinal is not
        // among these five.
        if (mCurrentTimeRepeatSelected != null) {
            val timeRepeatSelected =
                listInterval.firstOrNull { it.ordinalEnum == mCurrentTimeRepeatSelected!!.ordinalEnum }
            timeRepeatSelected?.isSelect = true
        }

        return listInterval
    }

    override fun onBackPressed() {
        val sharePrf = SharedPrefsImpl(this@SettingTimeIntervalActivity)
        // Persists the field, not adapter state, so the last callback value is what gets saved.
        sharePrf.putObject("KEY_SETTING_SCHEDULE_TIME_INTERVAL", mCurrentTimeRepeatSelected)
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
