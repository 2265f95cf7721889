/*
 * Starts an ACTION_VIEW intent for a fixed store-page URI from the fragment; startActivity throws
 * ActivityNotFoundException if no app can handle it.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.net.Uri

class OpenStorePageAction(private val fragment: AppInformationFragment) : () -> Unit {

    override fun invoke() {
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        fragment.startActivity(goToMarket)
    }
}
