/*
 * Holds one visibility result; when callback() runs, it passes success and both rects to the
 * emitter's onInView listener if inView is true, otherwise to onOutView.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.graphics.Rect

internal class InViewEventCallback (val inView: Boolean, private val emitter: InViewEventEmitter, val success: Boolean, val visibleRect: Rect, val boundsRect: Rect) : InViewStateMachine.Callback {
    override fun callback() {
        if (this.inView) {
            emitter.onInView.callback(this.success, this.visibleRect, this.boundsRect)
        } else {
            emitter.onOutView.callback(this.success, this.visibleRect, this.boundsRect)
        }
    }
}
