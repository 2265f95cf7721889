/*
 * Shows a RepeatRepeat, passed in under REPEAT_REPEAT_EXTRAS, as a list driven by
 * RepeatRepeatAdapter. On back the same object goes back to the caller under the same key with
 * RESULT_OK. The activity never changes mRepeat itself; only the adapter, which is given that
 * instance, has access to it while the screen is open.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatRepeatAdapter

class RepeatRepeatActivity : BaseActivity() {
    private lateinit var mRepeatRepeatAdapter: RepeatRepeatAdapter
    /**
     * Null when the caller sends no extra; then no adapter is attached and back returns a null
     * extra.
     */
    var mRepeat: RepeatRepeat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_repeat)
        findViewById<TextView>(R.id.tvTitleCommon)!!.text =
            getString(R.string.CI01RepeatFrequencyRepeatTitle)
        mRepeat = intent.getParcelableExtra("REPEAT_REPEAT_EXTRAS")
        initViews()
    }

    private fun initViews() {
        // The layout manager is set even when mRepeat is null, so in that case the list is simply
        // empty.
        findViewById<RecyclerView>(R.id.rvTimeRepeat)!!.layoutManager = LinearLayoutManager(this)
        mRepeat?.also {
            // The adapter receives the very instance that onBackPressed later puts into the
            // result.
            mRepeatRepeatAdapter = RepeatRepeatAdapter(this, it)
            findViewById<RecyclerView>(R.id.rvTimeRepeat)!!.apply {
                adapter = mRepeatRepeatAdapter
            }
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<LinearLayout>(R.id.llContainer)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<View>(R.id.topDivider)!!
            .setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<RecyclerView>(R.id.rvTimeRepeat)!!
            .setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    /**
     * Reports RESULT_OK with mRepeat on every back press, whether or not anything was picked.
     */
    override fun onBackPressed() {
        Intent().also {
            it.putExtra("REPEAT_REPEAT_EXTRAS", mRepeat)
            setResult(Activity.RESULT_OK, it)
            super.onBackPressed()
        }
    }
}
