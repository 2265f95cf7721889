package com.vungle.ads

import com.vungle.ads.internal.executor.SdkExecutorProvider
import com.vungle.ads.internal.util.ExecutorHolder

// Creates the shared instance and hands it the IO executor
internal class UtilsInitializer(private val backClickListener: BackClickListener) : () -> ExecutorHolder {
    /**
     * The cast throws unless executors is an SdkExecutorProvider.
     */
    override fun invoke(): ExecutorHolder {
        val instance = ExecutorHolder.getInstance()
        instance.init(
            ((backClickListener.executors as SdkExecutorProvider).ioExecutor)
        )
        // Returns the shared instance after init has been given the IO executor.
        return instance
    }
}
