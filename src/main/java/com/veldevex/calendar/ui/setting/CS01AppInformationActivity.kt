/*
 * Lists app information entries and sends each tap to another screen or to an outside app.
 * onCreate sets the layout, then the toolbar title, then the click handlers. Each handler builds
 * an Intent: two open CommonWebViewActivity with a "GO_TO_SCREEN_NAME" extra, one opens
 * AnalyticsImprovementActivity, one opens the Play Store listing with ACTION_VIEW, and one shares
 * the app name and listing link through a chooser. setThemeColor paints the window background and
 * the right action view with the theme background color.
 */
package com.veldevex.calendar.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.veldevex.calendar.R

class CS01AppInformationActivity: SettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cs01_app_information)
        initViews()
        setOnClickListener()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tvTitleCommon)!!.text = getString(R.string.cs01AppInfomationTitleLabel)

    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<TextView>(R.id.rightAction)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    fun setOnClickListener() {
        // The two web view handlers differ only in the "GO_TO_SCREEN_NAME" value; the
        // "PrivacyPolicyTerm" value below matches the one AnalyticsImprovementActivity sends from
        // its privacy item.
        findViewById<CustomItemSelect>(R.id.cvTermsOfUse)!!.setOnItemClick {
            val intent = Intent(this, CommonWebViewActivity::class.java)
            this.apply {
                intent.putExtra("GO_TO_SCREEN_NAME", "Term")
            }
            startActivity(intent)
        }
        findViewById<CustomItemSelect>(R.id.cvPrivacyPolicy)!!.setOnItemClick {
            val intent = Intent(this, CommonWebViewActivity::class.java)
            this.apply {
                intent.putExtra("GO_TO_SCREEN_NAME", "PrivacyPolicyTerm")
            }
            startActivity(intent)
        }
        findViewById<CustomItemSelect>(R.id.cvAnalyticsImprove)!!.setOnItemClick {
            val intent = Intent(this, AnalyticsImprovementActivity::class.java)
            startActivity(intent)
        }
        // The URI is parsed once during setup and reused on every review tap; ACTION_VIEW lets the
        // system choose whichever installed app handles the link.
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=" + "com.komorebi.SimpleCalendar");
        findViewById<CustomItemSelect>(R.id.cvReViewAppStore)!!.setOnItemClick {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        findViewById<CustomItemSelect>(R.id.cvSendApp)!!.setOnItemClick {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            val uri =
                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.komorebi.SimpleCalendar");
            // The share text is the app name, a blank line, then the same store link that the
            // review item opens.
            var shareBody = String.format(
                "%s\n\n%s", getString(R.string.fullAppName), uri.toString()
            )
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fullAppName))
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // The chooser makes the system list the apps that accept plain text sends each time,
            // instead of going straight to a default app.
            startActivity(Intent.createChooser(intent, ""))
        }
    }
}
