package com.veldevex.calendar.ui.tablet.settings

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.veldevex.calendar.R

/** What the remove-ads dialog's buttons ask for. */
interface RemoveAdsListener {
    fun onRestore()
    fun onPurchase()
}

/** The settings hub's remove-ads dialog: buy, restore an earlier purchase, or cancel. */
class RemoveAdsDialog(private val activity: Activity) {
    private var listener: RemoveAdsListener? = null

    fun setListener(listener: RemoveAdsListener) = apply { this.listener = listener }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.cs01AdsRemoveTitle)
            .setMessage(R.string.cs01RemoveAdsMessage)
            .setPositiveButton(R.string.cs01RemoveAdsButtonTitle) { _, _ -> listener?.onPurchase() }
            .setNeutralButton(R.string.setting_restore_purchase) { _, _ -> listener?.onRestore() }
            .setNegativeButton(R.string.cs01CancelRemoveAdsButtonTitle, null)
            .show()
    }
}
