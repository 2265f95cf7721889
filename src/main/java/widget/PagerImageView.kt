package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * One page of the theme image pager: the whole image, fitted into the page.
 */
class PagerImageView(context: Context) : AppCompatImageView(context) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
