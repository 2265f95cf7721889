/*
 * Opens the store details page for a fixed package id by sending an ACTION_VIEW intent from the
 * host activity.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

internal class OpenDiaryStoreAction(
    private val host: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        host.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=".plus("com.example.diary"))
            )
        )
    }
}
