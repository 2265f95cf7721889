package jp.co.cyberagent.android.sdk.sharaku.profitxsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * lifecycle handler, tracks whether the application is in foreground
 */
class PFXLifecycleHandler : Application.ActivityLifecycleCallbacks {
    /**
     * Counters are shared by all instances, so registering more than one handler counts each event
     * more than once.
     */
    companion object {
        private var resumedCount = 0
        private var pausedCount = 0

        private val applicationInForegroundListeners = mutableSetOf<(Boolean) -> Unit>()

        /**
         * ObservableProperty calls afterChange on every assignment, even an unchanged value.
         * Listeners therefore run on every resume and pause.
         */
        private val applicationInForegroundDelegate = object : ObservableProperty<Boolean>(false) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: Boolean,
                newValue: Boolean
            ) {
                applicationInForegroundListeners.forEach {
                    it.invoke(newValue)
                }
            }
        }

        /**
         * Starts false until the first resume is counted.
         */
        private var mIsApplicationInForeground by applicationInForegroundDelegate

        /**
         * register application in foreground listener
         * @param callback Callable function
         */
        @JvmStatic
        fun addApplicationInForegroundCallback(callback: (Boolean) -> Unit) {
            applicationInForegroundListeners.add(callback)
        }

        /**
         * remove application in foreground listener
         * @param callback Callable function
         */
        @JvmStatic
        fun removeApplicationInForegroundCallback(callback: (Boolean) -> Unit) {
            applicationInForegroundListeners.remove(callback)
        }

        /**
         * InForeground flag
         * @return Boolean
         */
        @JvmStatic
        fun isApplicationInForeground(): Boolean {
            return mIsApplicationInForeground
        }

        /**
         * updates the foreground flag from the resumed and paused counts, called from onActivityResumed and onActivityPaused
         */
        private fun setIsApplicationInForeground() {
            // Foreground means more resumes than pauses so far. For example, 3 resumes and 2
            // pauses is true, and 3 and 3 is false.
            mIsApplicationInForeground = resumedCount > pausedCount
        }

        /**
         * get instance
         * @return PFXLifecycleHandler
         */
        @JvmField
        val instance: PFXLifecycleHandler = PFXLifecycleHandler()
    }

    /**
     * Activity.onActivityPaused override method
     * @param activity Activity
     */
    override fun onActivityPaused(activity: Activity) {
        // Counts only ever grow, so the flag depends on their difference and never on absolute
        // values.
        ++pausedCount
        setIsApplicationInForeground()
    }

    /**
     * Activity.onActivityResumed override method
     * @param activity Activity
     */
    override fun onActivityResumed(activity: Activity) {
        ++resumedCount
        setIsApplicationInForeground()
    }

    /**
     * nothing implement
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * nothing implement
     */
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * nothing implement
     */
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * nothing implement
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * nothing implement
     */
    override fun onActivityDestroyed(activity: Activity) {
    }
}
