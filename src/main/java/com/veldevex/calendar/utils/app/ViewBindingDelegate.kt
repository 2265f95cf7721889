package com.veldevex.calendar.utils.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty
import observer.FragmentViewLifecycleObserver

class ViewBindingDelegate<T : androidx.viewbinding.ViewBinding>(
    fragment: Fragment,
    private val viewBinder: (View) -> T,
    // specify what to do with binding on destroy
    private val onDestroyCallback: (T) -> Unit,
) : DefaultLifecycleObserver {

    private var cachedBinding: T? = null

    init {
        fragment.lifecycle.addObserver(FragmentViewLifecycleObserver(fragment, this))
    }

    // binding is created lazily from the fragment's view and cached
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        cachedBinding ?: thisRef.requireView().let(viewBinder).also {
            // requireView throws when the fragment has no view, so reading without a view fails.
            cachedBinding = it
        }

    // hands the cached binding to the callback and releases it
    override fun onDestroy(owner: LifecycleOwner) {
        cachedBinding?.let { onDestroyCallback.invoke(it) }
        // Cleared so the next read builds a new binding from the fragment's current view rather
        // than reusing one tied to an old view.
        cachedBinding = null
    }
}
