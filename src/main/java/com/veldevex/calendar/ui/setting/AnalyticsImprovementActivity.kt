/*
 * Shows a settings screen where the user switches analytics sharing on or off and can open the
 * privacy policy page. onCreate inflates the layout, then initViews restores the switch from the
 * "KEY_SHARE_ANALYTICS" preference and initEvents wires the back button, the privacy item and the
 * switch. Each switch change is written back to that same preference and passed to LogEventHelper,
 * so the saved choice and the data collection setting change together. setThemeColor recolors the
 * container and each of its direct children according to the child's type.
 */
package com.veldevex.calendar.ui.setting

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class AnalyticsImprovementActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics_improvement)
        initViews()
        initEvents()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.cs01AnalysisAndImprovement)
        TextViewCompat.setTextAppearance(findViewById<CustomItemSelect>(R.id.cvShareAnalytics)!!.findViewById(
            R.id.tvTitle),R.style.BoldText)
        TextViewCompat.setTextAppearance(findViewById<CustomItemSelect>(R.id.cvPrivacy)!!.findViewById(
            R.id.tvTitle),R.style.BoldText)
        // A missing preference comes back as null and is read as off, so on first launch the
        // switch shows unchecked.
        val isShare = SharedPrefsImpl(this).get("KEY_SHARE_ANALYTICS", Boolean::class.java) ?: false
        findViewById<CustomItemSelect>(R.id.cvShareAnalytics)!!.findViewById<Switch>(R.id.swEnabled)!!.apply {
            isChecked = isShare
        }
    }

    private fun initEvents() {
        findViewById<ImageView>(R.id.btnBackCommon)!!.setOnClickListener {
            finish()
        }
        findViewById<CustomItemSelect>(R.id.cvPrivacy)!!.setOnItemClick {
            startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                putExtra("GO_TO_SCREEN_NAME", "PrivacyPolicyTerm")
            })
        }
        // The same key is read in initViews, which is why the switch shows the saved state when
        // the screen is opened again.
        findViewById<CustomItemSelect>(R.id.cvShareAnalytics)!!.setSwipeCallBack{isChecked->
            SharedPrefsImpl(this).put("KEY_SHARE_ANALYTICS",isChecked)
            LogEventHelper(this).setEnableDataCollection(isChecked)
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        findViewById<LinearLayout>(R.id.llContainer)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        // Only direct children of the container are visited; views nested inside each
        // CustomItemSelect are themed by its own applyTheme call.
        findViewById<LinearLayout>(R.id.llContainer)!!.children.forEach {
            when(it){
                is CustomItemSelect -> {
                    it.applyTheme(mThemeColorModel)
                }
                is TextView -> {
                    it.setTextColor(mThemeColorModel.commonColor.textColorTint)
                }
                else -> {
                    // remaining children are divider lines
                    it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
                }
            }
        }
    }
}
