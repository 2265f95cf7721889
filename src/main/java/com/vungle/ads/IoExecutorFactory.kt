/*
 * Singleton provider that builds the DataSaver from the locator's IO executor and storage
 * provider, resolving both through getOrBuild.
 */
package com.vungle.ads

import com.vungle.ads.internal.executor.ExecutorProvider
import com.vungle.ads.internal.executor.SdkExecutorProvider
import com.vungle.ads.internal.util.StorageProvider
import persistence.DataSaver

internal class IoExecutorFactory(private val locator: ServiceLocator) : SingletonProvider<@JvmSuppressWildcards DataSaver> (locator) {
    override fun create(): DataSaver {
        val executors = locator.getOrBuild(ExecutorProvider::class.java)
        // The cast requires the registered ExecutorProvider to be an SdkExecutorProvider, or a
        // ClassCastException is thrown.
        val ioExecutor = (executors as SdkExecutorProvider).ioExecutor
        val storageProvider = locator.getOrBuild(StorageProvider::class.java)
        return DataSaver.get(ioExecutor, storageProvider)
    }
}
