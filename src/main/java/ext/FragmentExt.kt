package ext

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import com.veldevex.calendar.utils.app.collectFlow
import navigation.FragmentNavigator

/** Shows next over this screen in the screen sheet; back returns here. */
fun Fragment.navigateToFragment(next: Fragment) = FragmentNavigator.navigateTo(this, next)

/** Collects flow while this screen's view lives and hands each value to block. */
fun <T> Fragment.observeData(flow: Flow<T>, block: (T) -> Unit) = collectFlow(flow, block)
