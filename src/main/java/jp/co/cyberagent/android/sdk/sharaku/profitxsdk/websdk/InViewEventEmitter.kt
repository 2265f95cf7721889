/*
 * Polls a target view on a java.util.Timer and turns each visibility reading into in-view or
 * out-view requests to the state machine. start() requests CHECK_STARTED with a callback that
 * creates the timer. Each tick runs emitEventIfNeeded on the main thread, which measures
 * visibility and requests IN_VIEW_CHECK or OUT_VIEW_CHECK with an InViewEventCallback.
 * onSuccessInView and onSuccessOutView pass the listener's outcome back as further states. stop()
 * requests CHECK_STOPPED with an out-view report and cancels the timer, under a lock on the class
 * object shared by all instances.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.graphics.Rect
import android.view.View

import java.util.Timer
import java.util.TimerTask

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk.InViewStateChange.InViewEventState

internal class InViewEventEmitter(
    private val targetView: View,
    private val threshold: Float,
    private val intervalSeconds: Float,
    val onInView: OnInView,
    val onOutView: OnOutView,
    private val repeatable: Boolean,
) {
    interface OnInView {
        fun callback(success: Boolean, visibleRect: Rect, boundsRect: Rect)
    }

    interface OnOutView {
        fun callback(success: Boolean, visibleRect: Rect, boundsRect: Rect)
    }

    private val stateMachine = InViewStateMachine(InViewEventState.INITIALIZING)
    /**
     * Non-null while polling: start() returns early when it is set, and stop() cancels and clears
     * it so a later start() can build a new timer.
     */
    private var eventTimer: Timer? = null
    /**
     * Read on each tick rather than captured, so a change takes effect at the next check.
     */
    var hasWindowFocus = false

    fun start() {
        val callback = object : InViewStateMachine.Callback {
            override fun callback() {
                synchronized(InViewEventEmitter::class.java) {
                    /* Ignore start() if eventTimer exists. */
                    if (eventTimer != null) return

                    // First run after 10 ms, then every intervalSeconds*1000 ms truncated to Long,
                    // e.g. 0.5 s gives 500 ms; a product below 1 truncates to 0, which
                    // Timer.schedule rejects.
                    eventTimer = Timer().apply {
                        schedule(
                            object : TimerTask() {
                                override fun run() {
                                    emitEventIfNeeded()
                                }
                            },
                            10L,
                            (intervalSeconds * 1000).toLong(),
                        )
                    }
                }
            }
        }
        stateMachine.transitionToIfNeeded(InViewEventState.CHECK_STARTED, null, callback, null, repeatable)
    }

    fun stop() {
        val callback = object : InViewStateMachine.Callback {
            override fun callback() {
                val rect = Rect()
                // The same empty Rect is passed for both rects, with success false.
                onOutView.callback(false, rect, rect)
            }
        }
        synchronized(InViewEventEmitter::class.java) {
            stateMachine.transitionToIfNeeded(InViewEventState.CHECK_STOPPED, null, callback, null, repeatable)
            eventTimer?.cancel()
            eventTimer = null
        }
    }

    fun onSuccessInView(success: Boolean) {
        val state = if (success) {
            InViewEventState.IN_VIEW_CALLBACK_SUCCEEDED
        } else {
            InViewEventState.IN_VIEW_CALLBACK_FAILED
        }
        stateMachine.transitionToIfNeeded(state, null, null, null, repeatable)
    }

    fun onSuccessOutView(success: Boolean) {
        val state = if (success) {
            InViewEventState.OUT_VIEW_CALLBACK_SUCCEEDED
        } else {
            InViewEventState.OUT_VIEW_CALLBACK_FAILED
        }
        stateMachine.transitionToIfNeeded(state, null, null, null, repeatable)
    }

    fun emitEventIfNeeded() {
        PFXThreadUtil.getInstance().runOnMainThread { // Execute in main looper.
            // Computed before setInViewProperties so the else branch can fall back on it when
            // measured rects are unavailable.
            val isInView = targetView.isActivityInForeground && targetView.isShownInView(
                threshold,
                hasWindowFocus,
            )
            targetView.setInViewProperties { success: Boolean, visibleRect: Rect?, boundsRect: Rect? ->
                val callback: InViewEventCallback
                val state: InViewEventState
                if (success && visibleRect != null && boundsRect != null) { // If success to get visibility, reflect the result to callback.
                    // A zero width or height counts as out of view even when measuring succeeded,
                    // e.g. a 300x0 visible rect.
                    val inView = (visibleRect.width() > 0 && visibleRect.height() > 0)
                    // The rects are copied so the callback keeps its own values even if the
                    // objects passed in change later.
                    callback = InViewEventCallback(
                        inView = inView,
                        emitter = this@InViewEventEmitter,
                        success = true,
                        visibleRect = Rect(visibleRect),
                        boundsRect = Rect(boundsRect),
                    )
                    state = if (inView) InViewEventState.IN_VIEW_CHECK else InViewEventState.OUT_VIEW_CHECK
                } else { // If failed to get visibility, use layout visibility.
                    callback = InViewEventCallback(
                        inView = isInView,
                        emitter = this@InViewEventEmitter,
                        success = false,
                        visibleRect = Rect(),
                        boundsRect = Rect(),
                    )
                    state = if (isInView) InViewEventState.IN_VIEW_CHECK else InViewEventState.OUT_VIEW_CHECK
                }
                stateMachine.transitionToIfNeeded(state, null, callback, null, repeatable)
            }
        }
    }
}
