/*
 * Lets the user pick the app language from a list. initViews reads the stored language index, or
 * -1 when none is saved, and hands it to LanguageSettingAdapter, which calls onChange on this
 * activity. Done starts disabled and in the hint colour, and onChange enables it once the
 * selection differs from the stored index. Done with a new selection saves the index and a
 * matching 24-hour flag, then restarts the task at SettingActivity. Cancel, or Done with an
 * unchanged selection, just goes back.
 */
package com.veldevex.calendar.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.LanguageSettingAdapter
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class LanguageActivity : BaseActivity(), LanguageSettingAdapter.CallBack {
    private val btnBackCommon get() = findViewById<ImageView>(R.id.btnBackCommon)!!
    private val layout_top get() = findViewById<View>(R.id.layout_top)!!
    private val leftAction get() = findViewById<TextView>(R.id.leftAction)!!
    private val llContainer get() = findViewById<LinearLayout>(R.id.llContainer)!!
    private val rightAction get() = findViewById<TextView>(R.id.rightAction)!!
    private val rvLanguage get() = findViewById<RecyclerView>(R.id.rvLanguage)!!
    private val vBottomDivider get() = findViewById<View>(R.id.vBottomDivider)!!
    private val vTopDivider get() = findViewById<View>(R.id.vTopDivider)!!

    /**
     * Created in initViews, so it is null only before that runs.
     */
    var mAdapter: LanguageSettingAdapter? = null
    /**
     * Stored index into Languages.values(), or -1 when nothing has been saved; compared with the
     * adapter's selection.
     */
    var mLanguage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_languages)
        initViews()
    }

    @Suppress("DEPRECATION")
    private fun initViews() {
        layout_top.findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.languageSettingTitle)
        btnBackCommon.visibility = View.GONE
        leftAction.visibility = View.VISIBLE
        leftAction.text = getString(R.string.cancelBarButtonItemTitle)

        rightAction.visibility = View.VISIBLE
        rightAction.text = getString(R.string.doneBarButtonItemTittle)
        // Only onChange enables Done again.
        setEnableBtnRightCommon(false)

        // The activity is the listener for both actions, so clicks arrive in onClick below.
        leftAction.setOnClickListener(this)
        rightAction.setOnClickListener(this)

        mLanguage = SharedPrefsImpl(this).get("KEY_LANGUAGE_SETTING", Int::class.java, -1) ?: -1

        rvLanguage.layoutManager = LinearLayoutManager(this)
        mAdapter = LanguageSettingAdapter(this, mLanguage, this)
        rvLanguage.adapter = mAdapter
    }

    @Suppress("DEPRECATION")
    override fun setEnableBtnRightCommon(isEnable: Boolean) {
        super.setEnableBtnRightCommon(isEnable)
        // Disabling also grays the text; enabling leaves the text colour to the base class call.
        if (!isEnable) {
            rightAction?.setTextColor(ContextCompat.getColor(this, R.color.colorHintView))
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()

        leftAction.setTextColor(mThemeColorModel.commonColor.iconTittleColor)
        // Done is painted in the hint colour, the same as its disabled look.
        rightAction.setTextColor(ContextCompat.getColor(this, R.color.colorHintView))

        vTopDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        vBottomDivider.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)

        llContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)

    }

    override fun onClick(p0: View?) {
        super.onClick(p0)

        // A null view matches no branch and does nothing.
        when (p0?.id) {
            R.id.leftAction -> {
                this.onBackPressed()
            }
            R.id.rightAction -> {
                mAdapter?.let {
                    val selected = it.languageSelected()
                    // For example, with 2 stored, selecting 2 only goes back, while selecting 3
                    // calls setLanguage(3).
                    if (selected != mLanguage) {
                        setLanguage(selected)
                    } else {
                        this.onBackPressed()
                    }
                }
            }
        }

    }

    private fun setLanguage(index: Int) {
        SharedPrefsImpl(this@LanguageActivity).put("KEY_LANGUAGE_SETTING", index)
        // The 24-hour flag is derived from the chosen language, so the time format follows the
        // language. The index is used directly as a position in Languages.values().
        SharedPrefsImpl(this@LanguageActivity).put("KEY_FORMATTER_HOURS", TimeUtils.isFormat24Hours(Languages.values()[index]))

        val intent = Intent(this@LanguageActivity, SettingActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so SettingActivity
        // starts fresh. The zero-animation options hide the restart, and the extra tells
        // SettingActivity that the language changed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("EXTRAS_LANGUAGE_CHANGE", true)
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this@LanguageActivity, 0, 0).toBundle())
    }

    override fun onChange() {
        // Done is only ever enabled here. If the selection returns to the stored index, Done stays
        // enabled, and onClick then just goes back.
        if (mAdapter != null && mAdapter?.languageSelected() != mLanguage) {
            setEnableBtnRightCommon(true)
        }
    }
}
