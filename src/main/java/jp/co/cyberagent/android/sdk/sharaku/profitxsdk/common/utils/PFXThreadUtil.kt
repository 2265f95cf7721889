package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils

import threadholder.ThreadUtilHolder

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

internal class PFXThreadUtil {

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        private var subThreadHandler: Handler? = null

        private var adIdClientHandler: Handler? = null

        /**
         * Both threads start on first use and are never quit, so posted work always runs on the
         * same thread.
         */
        private val subThread = HandlerThread("PFXSubThread")

        private val adIdClientThread = HandlerThread("PFXAdvertisingIdClientThread")

        val instance: PFXThreadUtil
            get() = ThreadUtilHolder.instance
    }

    /**
     * Runs block in Ad Id Client thread.
     *
     * @param runnable block to run
     */
    @Synchronized
    fun runAdvertisingIdClientThread(runnable: Runnable) {
        // Holding the lock means start() runs once; a second start() on a HandlerThread throws.
        if (!adIdClientThread.isAlive) {
            adIdClientThread.start()
        }
        if (adIdClientHandler == null) {
            // looper blocks until the new thread has prepared its Looper.
            adIdClientHandler = Handler(adIdClientThread.looper)
        }
        // Tasks run one at a time in posting order, so a slow lookup delays later ones.
        adIdClientHandler?.post(runnable)
    }

    /**
     * Runs on main thread.
     * Posts runnable to handler.
     * @param runnable executes run and return immediately.
     */
    @Synchronized
    fun runOnMainThread(runnable: Runnable) {
        // Always queued, even on the main thread, so it runs after the current message.
        mainHandler.post(runnable)
    }

    /**
     * Runs on main thread, if needed
     * Immediately runs runnable if it's already in main thread.
     *
     * @param runnable executes run and return immediately when already in main thread. Posts runnable to handler
     * when in non-main thread.
     */
    @Synchronized
    fun runOnMainThreadIfNeeded(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Runs on sub thread.
     * Posts runnable to handler.
     *
     * @param runnable block to run
     */
    @Synchronized
    fun runOnSubThread(runnable: Runnable) {
        if (!subThread.isAlive) {
            subThread.start()
        }
        if (subThreadHandler == null) {
            subThreadHandler = Handler(subThread.looper)
        }
        subThreadHandler?.post(runnable)
    }
}
