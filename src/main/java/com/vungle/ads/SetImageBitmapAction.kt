/*
 * Bitmap callback bound to an optional image view, which hands the bitmap to a companion helper.
 */
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView
import com.vungle.ads.internal.util.ThreadUtils

// Sets the bitmap on the UI thread
internal class SetImageBitmapAction(private val mraidImageView: ImageView?) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // A null view makes the callback a no-op, so the bitmap is simply dropped.
        if (mraidImageView != null) {
            ThreadUtils.runOnUiThread { setImageBitmapOnUi(this.mraidImageView, bitmap) }
        }
    }

    companion object {
        private fun setImageBitmapOnUi(imageView: ImageView, bitmap: Bitmap) {
            imageView.setImageBitmap(bitmap)
        }
    }
}
