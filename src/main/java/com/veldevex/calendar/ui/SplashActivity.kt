/*
 * Routes each launch by the stored tutorial-done flag. It passes the launching intent's data
 * through copyWidgetAction onto the next intent, then finishes so it does not stay in the back
 * stack.
 */
package com.veldevex.calendar.ui

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import base.DatePickerActivity
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import app.calendar.util.CalendarUtils.Companion.copyWidgetAction
import app.prefs.PrefsStore

/**
 * Launcher activity: opens the main screen once the tutorial is done, otherwise the tutorial.
 */
class SplashActivity : DatePickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Animation resources of 0 mean the switch runs with no custom enter or exit animation.
        val options = ActivityOptions.makeCustomAnimation(this, 0, 0)
        val bundle = options.toBundle()

        // A missing or null flag counts as not done, so the tutorial opens.
        val isDone = PrefsStore(this)
            .getValue("KEY_TUTORIAL_DONE", Boolean::class.java, false) as Boolean?

        val intent = if (isDone == true) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, TutorialActivity::class.java)
        }

        copyWidgetAction(intent, getIntent())
        startActivity(intent, bundle)
        finish()
    }
}
