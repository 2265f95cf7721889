/*
 * Fills a caller-supplied DisplayMetrics from the window service's default display.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class PFXPolyfill {
  companion object {
    /*
     * Polyfill method
     */
    fun getDisplayMetricsOld(context: Context, outMetrics: DisplayMetrics) {
      val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val d = wm.defaultDisplay
      // Results land in outMetrics in place, so the caller allocates it and reads it afterward.
      d.getMetrics(outMetrics)
    }
  }
}
