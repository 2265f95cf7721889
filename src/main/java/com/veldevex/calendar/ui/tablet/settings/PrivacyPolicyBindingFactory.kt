/*
 * Builds an ActivityPrivacyPolicyBinding by hand from an already inflated root view, looking up
 * each required child with findViewByIdDeep in a fixed order. The first lookup that returns null
 * ends binding with a NullPointerException whose message names that view's resource, so a layout
 * lacking any of the seven looked-up views never yields a partial binding.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityPrivacyPolicyBinding
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep

object PrivacyPolicyBindingFactory {
    fun bind(rootView: View): ActivityPrivacyPolicyBinding {
      // id is kept in step with each lookup only so the error message can name the missing view.
      var id = R.id.textView
      // The nullable cast still throws ClassCastException if a view with this ID exists but is not
      // a WebView; the same holds for every typed lookup below.
      val webView = findViewByIdDeep(R.id.textView, rootView) as WebView?
      if (webView == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.nextIcon
      val nextIcon = findViewByIdDeep(R.id.nextIcon, rootView) as ImageView?
      if (nextIcon == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.previousIcon
      val previousIcon = findViewByIdDeep(R.id.previousIcon, rootView) as ImageView?
      if (previousIcon == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.refreshIcon
      val refreshIcon = findViewByIdDeep(R.id.refreshIcon, rootView) as ImageView?
      if (refreshIcon == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.toolbarLayout
      val toolbarLayout = findViewByIdDeep(R.id.toolbarLayout, rootView)
      if (toolbarLayout == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      // The toolbar view is wrapped through DayGridBinding.bindDetail and passed to the
      // constructor as a nested binding.
      val binding = DayGridBinding.bindDetail(toolbarLayout)
      // rootView must be a ConstraintLayout, or this cast throws.
      val root = rootView as ConstraintLayout
      id = R.id.swipeRefreshLayout
      val swipeRefreshLayout = findViewByIdDeep(R.id.swipeRefreshLayout, rootView) as SwipeRefreshLayout?
      if (swipeRefreshLayout == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.frameLayout
      val frameLayout = findViewByIdDeep(R.id.frameLayout, rootView) as ConstraintLayout?
      if (frameLayout == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      return ActivityPrivacyPolicyBinding(webView, nextIcon, previousIcon, refreshIcon, binding, swipeRefreshLayout,
          frameLayout)
    }
}
