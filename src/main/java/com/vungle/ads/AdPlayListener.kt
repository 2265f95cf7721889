/*
 * Relays playback events from the presenter to the ad's public listener. Each callback first
 * updates shared ad state, the session counter or metrics on the calling thread. It then posts the
 * matching adListener call to the UI thread through a companion helper. Timing runs in a chain: an
 * impression ends and logs the show-to-display metric and starts the display-to-click metric,
 * which a later click ends and logs. Rewarded events are not forwarded.
 */
package com.vungle.ads

import com.vungle.ads.internal.AdState
import com.vungle.ads.internal.presenter.PresenterListener
import com.vungle.ads.internal.util.ThreadUtils

internal class AdPlayListener(private val backClickListener: BackClickListener, private val placementId: String) : PresenterListener {
    override fun onAdEnd(referenceId: String?) {
        // The state is set before the UI post is queued, so a listener reading adState in onAdEnd
        // sees FINISHED.
        backClickListener.adInternal.adState = AdState.FINISHED
        ThreadUtils.runOnUiThread { postAdEnd(this.backClickListener) }
    }

    override fun onAdImpression(referenceId: String?) {
        ThreadUtils.runOnUiThread { postAdImpression(this.backClickListener) }
        // The metric work runs on the calling thread, not inside the posted UI task.
        backClickListener.showToDisplayMetric.markEnd()
        MetricLogger.logMetric(backClickListener.showToDisplayMetric, placementId, backClickListener.creativeId, backClickListener.eventId)
        // This starts display-to-click timing, which onAdClick stops and logs.
        backClickListener.displayToClickMetric.markStart()
    }

    override fun onAdStart(referenceId: String?) {
        backClickListener.adInternal.adState = AdState.PLAYING
        // The depth counter grows once per start event, before listeners are told.
        backClickListener.signalManager.increaseSessionDepthCounter()
        ThreadUtils.runOnUiThread { postAdStart(this.backClickListener) }
    }

    /**
     * Left empty, so adListener never hears about rewards from this class.
     */
    override fun onAdRewarded(referenceId: String?) {
    }

    override fun onAdClick(referenceId: String?) {
        ThreadUtils.runOnUiThread { postAdClick(this.backClickListener) }
        backClickListener.displayToClickMetric.markEnd()
        MetricLogger.logMetric(backClickListener.displayToClickMetric, placementId, backClickListener.creativeId, backClickListener.eventId)
    }

    override fun onAdLeftApplication(referenceId: String?) {
        ThreadUtils.runOnUiThread { postAdLeftApplication(this.backClickListener) }
    }

    override fun onFailure(error: BaseError) {
        // The state becomes ERROR before the failure is posted, matching the order used for end
        // and start.
        backClickListener.adInternal.adState = AdState.ERROR
        ThreadUtils.runOnUiThread { postFailure(this.backClickListener, error) }
    }

    /**
     * Each helper reads adListener when the UI task runs; if it is null then, the event is dropped
     * quietly.
     */
    companion object {
        private fun postAdStart(backClickListener: BackClickListener) {
            backClickListener.adListener?.onAdStart(backClickListener)
        }

        private fun postAdEnd(backClickListener: BackClickListener) {
            backClickListener.adListener?.onAdEnd(backClickListener)
        }

        private fun postAdImpression(backClickListener: BackClickListener) {
            backClickListener.adListener?.onAdImpression(backClickListener)
        }

        private fun postAdClick(backClickListener: BackClickListener) {
            backClickListener.adListener?.onAdClicked(backClickListener)
        }

        private fun postAdLeftApplication(backClickListener: BackClickListener) {
            backClickListener.adListener?.onAdLeftApplication(backClickListener)
        }

        private fun postFailure(backClickListener: BackClickListener, error: BaseError) {
            backClickListener.adListener?.onAdFailedToPlay(backClickListener, error)
        }
    }
}
