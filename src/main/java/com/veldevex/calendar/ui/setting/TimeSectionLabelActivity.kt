/*
 * Shows the choices for one time-section setting and saves the user's pick. The preference key
 * arrives as an intent extra and drives three things: the title, the list contents from
 * TimeLabelViewModel and the selected value read from SharedPrefsImpl. Tapping an item writes its
 * value back under the same key, and leaving the screen always reports RESULT_OK.
 */
package com.veldevex.calendar.ui.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.TimeSectionLabelAdapter
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.viewmodel.TimeLabelViewModel
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class TimeSectionLabelActivity : BaseActivity() {

    private var timeLabelViewModel: TimeLabelViewModel? = null
    private var timeSectionLabelAdapter: TimeSectionLabelAdapter? = null

    /**
     * The title, the list and the stored selection all use this key, and initViews overwrites it
     * from the intent before any of them reads it.
     */
    private var keyTimeSection = "KEY_DAY_STARTS_AT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_section_label)

        initViews()
        onClickListeners()
    }

    private fun initViews() {
        timeLabelViewModel = TimeLabelViewModel(this)
        timeSectionLabelAdapter = TimeSectionLabelAdapter(this)

        this.keyTimeSection =
            intent?.getStringExtra("EXTRA_TIME_SECTION_LABEL") ?: "KEY_DAY_STARTS_AT"

        findViewById<View>(R.id.tb_time_label)!!.findViewById<TextView>(R.id.tvTitleCommon)!!.text =
            timeLabelViewModel?.getTitleTimeLabel(this.keyTimeSection)

        findViewById<RecyclerView>(R.id.rv_time_section_label)!!.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_time_section_label)!!.adapter = timeSectionLabelAdapter

        // This is the fallback when nothing is stored yet: 9 for the KEY_DAY_STARTS_AT key and 5
        // for any other key. If the lookup still yields null, 0 is passed.
        val defaultValue = if (keyTimeSection == "KEY_DAY_STARTS_AT") 9 else 5

        // A null list from the view model becomes an empty list, so the adapter always has a list
        // to show.
        timeSectionLabelAdapter?.setListTimeSectionLabel(
            timeLabelViewModel?.getListSectionLabel(this.keyTimeSection)
                ?: listOf(), SharedPrefsImpl(this).get(this.keyTimeSection, Int::class.java, defaultValue) ?: 0)

    }

    private fun onClickListeners() {
        findViewById<View>(R.id.tb_time_label)!!.findViewById<ImageView>(R.id.btnBackCommon)!!
            .setOnClickListener {
                onBackPressed()
            }

        // Each tap is saved right away, so nothing needs to be saved when the screen is left.
        timeSectionLabelAdapter?.setOnClickTimeSection {
            SharedPrefsImpl(this).put(this.keyTimeSection, it)
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)

        findViewById<View>(R.id.tb_time_label)!!
            .setBackgroundColor(mThemeColorModel.commonColor.titleBackground)

        findViewById<View>(R.id.tb_time_label)!!.findViewById<ImageView>(R.id.btnBackCommon)!!
            .setColorFilter(mThemeColorModel.commonColor.iconTittleColor)

        findViewById<View>(R.id.tb_time_label)!!.findViewById<TextView>(R.id.tvTitleCommon)!!
            .setTextColor(mThemeColorModel.commonColor.textTittleColor)

        findViewById<View>(R.id.tb_time_label)!!.findViewById<View>(R.id.vBottomDivider)!!
            .setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

    }

    /**
     * RESULT_OK is set on every back press, including the toolbar back button, because that button
     * routes here.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
