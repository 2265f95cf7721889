/*
 * Lets a Fragment get a ViewBindingDelegate from a binding factory and an optional disposeEvents
 * block, empty by default.
 */
package com.veldevex.calendar.utils.app

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    disposeEvents: T.() -> Unit = {},
) = ViewBindingDelegate(this, viewBindingFactory, disposeEvents)
