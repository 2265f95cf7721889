/*
 * Returns the wrapped fragment on every call, wherever a fragment-supplying lambda is expected.
 */
package com.veldevex.calendar.ui.tablet

import androidx.fragment.app.Fragment

class FragmentViewModelOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
