/*
 * Supplier function that builds a new AppComponent from the stored context on every call.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.AppComponent

internal class InternalComponentFactory(private val context:Context) : () -> AppComponent {
    override fun invoke(): AppComponent {
        return AppComponent(context)
    }
}
