/*
 * Opens the Google Play details page for a fixed package id with an ACTION_VIEW intent;
 * startActivity throws ActivityNotFoundException if no app can handle it.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

class OpenQrStoreAction(
    private val ctx: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        ctx.startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.qr")
            )
        )
    }
}
