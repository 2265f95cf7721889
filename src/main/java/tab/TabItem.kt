package tab

import android.content.Context
import android.widget.LinearLayout
import databinding.PairBinding

/**
 * The custom view of one bottom navigation tab; MainActivity inflates its layout into it and binds
 * the icon and title views.
 */
class TabItem(context: Context) : LinearLayout(context) {
    lateinit var binding: PairBinding
}
