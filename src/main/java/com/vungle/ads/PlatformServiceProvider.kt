/*
 * Function that looks up the PlatformService through the ServiceLocator for the stored context on
 * each call and returns it as Any.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.platform.PlatformService

internal class PlatformServiceProvider(private val context: Context): () -> Any {
    override fun invoke(): Any {
        val serviceLocator = ServiceLocator.getInstance(context)
        return serviceLocator.getService(PlatformService::class.java)
    }
}
