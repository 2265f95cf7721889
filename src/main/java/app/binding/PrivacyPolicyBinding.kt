package app.binding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.veldevex.calendar.R

/** The web page screen (privacy_policy): a title bar, the help page's header icons and a WebView that pulls to refresh. */
class PrivacyPolicyBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    /** The title bar (layout_title_common): iconView the back button, dateLabel and leftPanel its side texts, rightPanel the title. */
    class Toolbar(bar: View) {
        val iconView: ImageView = bar.findViewById(R.id.btnBackCommon)!!
        val dateLabel: TextView = bar.findViewById(R.id.rightAction)!!
        val leftPanel: TextView = bar.findViewById(R.id.leftAction)!!
        val rightPanel: TextView = bar.findViewById(R.id.tvTitleCommon)!!
    }

    val icLayoutToolbar = Toolbar(root.findViewById(R.id.toolbarLayout)!!)
    val lLayoutHeaderHelpFt: LinearLayout = root.findViewById(R.id.llTop)!!
    val icWriteReview: ImageView = root.findViewById(R.id.icForward)!!
    val icHelpPageFt: ImageView = root.findViewById(R.id.icRefresh)!!
    val icBackPageFt: ImageView = root.findViewById(R.id.icBack)!!
    val srPolicy: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)!!
    val wvContent: WebView = root.findViewById(R.id.commonWebView)!!

    companion object {
        fun bind(view: View) = PrivacyPolicyBinding(view)
    }
}
