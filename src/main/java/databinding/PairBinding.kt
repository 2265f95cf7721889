package databinding

import android.view.View

/**
 * The two views of one bottom navigation tab: the icon first, the title second.
 */
class PairBinding(val first: View, val second: View)
