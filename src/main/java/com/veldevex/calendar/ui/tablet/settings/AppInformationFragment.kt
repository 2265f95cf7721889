/*
 * Builds the app-information settings screen. On view creation it sets the header title and gives
 * each row a click handler: four rows create a fresh action object bound to this fragment and
 * invoke it, and one row builds a plain-text share intent. applyThemeColors paints two header
 * views and themes each child of one container according to its type.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.utils.app.viewBinding

class AppInformationFragment : BaseCalendarFragment(R.layout.activity_cs01_app_information) {

    private val binding by viewBinding(AppInformationBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.app_information)
        (binding.b.b as TextView).text = title
        binding.g.setOnItemClick {
            // Each tap constructs a new action and calls its invoke operator at once, so nothing
            // carries over between taps.
            OpenTermAction(this@AppInformationFragment)()
        }
        binding.d.setOnItemClick {
            OpenSettingsHelpAction(this@AppInformationFragment)()
        }
        binding.c.setOnItemClick {
            OpenAnalyticsImprovementAction(this@AppInformationFragment)()
        }
        binding.e.setOnItemClick {
            OpenStorePageAction(this@AppInformationFragment)()
        }
        binding.f.setOnItemClick {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                val sharePlayLink =
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.calendar")
                val shareSub = getString(R.string.share)
                // The body is the share string, a blank line, then the store link; if the share
                // string were S, the text would be S, two newlines, then the link.
                val shareBody = String.format("%s\n\n%s", shareSub, sharePlayLink.toString())
                putExtra(Intent.EXTRA_SUBJECT, shareSub)
                putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(this, ""))
            }
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.a.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        (binding.b.a as TextView).setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        // CustomItemSelect children get the whole theme through applyTheme, and every other child
        // gets only the divider colour.
        binding.h.children.forEach {
            if (it is CustomItemSelect)
                it.applyTheme(getThemeColors())
            else
                it.setBackgroundColor(getThemeColors().commonColor.commonDivideLinesColor)
        }
    }
}
