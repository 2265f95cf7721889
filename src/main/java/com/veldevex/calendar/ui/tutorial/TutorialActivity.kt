/*
 * Hosts the tutorial steps in one FrameLayout built in code, starting with SettingFontFragment and
 * stacking each later step with showFragment. The container ID is saved and restored so that
 * fragments recreated later still find their container. Every eventMessages emission from the
 * SettingViewModel reapplies the stored theme color.
 */
package com.veldevex.calendar.ui.tutorial

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelLazy
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.tablet.BackPressCallback
import com.veldevex.calendar.ui.tablet.settings.SettingFontFragment
import com.veldevex.calendar.ui.tablet.vm.SettingViewModel
import app.prefs.PrefsStore
import extensions.observeState

class TutorialActivity : BaseCalendarActivity() {

    val viewModelLazy = ViewModelLazy(
        SettingViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Generated once, kept across recreation, and assigned to the container in onCreate.
     */
    var containerId = View.generateViewId()

    /**
     * Uses add, not replace, so earlier steps stay underneath and popping the back stack reveals
     * them.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            add(containerId, fragment)
            addToBackStack(fragment.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate, which recreates saved fragments into this ID.
        savedInstanceState?.let { containerId = it.getInt("containerId", containerId) }
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        // Only an empty back stack starts the first step, so recreation does not add a duplicate.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showFragment(SettingFontFragment())
        }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 1))

        observeState(this, viewModelLazy.value.eventMessages) { _ ->
            applyTheme(PrefsStore(this).getValue("KEY_THEME_COLOR", Int::class.java, null) ?: 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }
}
