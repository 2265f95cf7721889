package observer

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Once the fragment is created, registers viewObserver on the lifecycle of each view the fragment
 * gets, so viewObserver hears when that view is destroyed.
 */
class FragmentViewLifecycleObserver(
    private val fragment: Fragment,
    private val viewObserver: DefaultLifecycleObserver,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { it?.lifecycle?.addObserver(viewObserver) }
    }
}
