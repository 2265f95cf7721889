package extensions

import androidx.fragment.app.Fragment
import ext.navigateToFragment
import ext.observeData
import kotlinx.coroutines.flow.Flow

/** Opens next over this settings screen in the screen sheet (the same as navigateToFragment). */
fun Fragment.navigate2Child(next: Fragment) = navigateToFragment(next)

fun <T> Fragment.observe(flow: Flow<T>, block: (T) -> Unit) = observeData(flow, block)
