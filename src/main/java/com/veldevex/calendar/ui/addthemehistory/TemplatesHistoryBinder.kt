/*
 * Builds an ActivityTemplatesHistoryBinding from an inflated root by looking up each required
 * child view in a fixed order, and throws if any of them is absent. BINDER exposes this lookup as
 * a function value, for places that expect a (View) -> binding factory. Before each lookup, the
 * nested checks store the ID about to be searched in missingId. When a check fails, the error
 * therefore names the first view that was not found. llTitle is checked for presence but is not
 * passed to the binding.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.veldevex.calendar.R
import app.binding.ActivityTemplatesHistoryBinding

object TemplatesHistoryBinder {

    /**
     * Each read returns a new lambda, and every such lambda just delegates to bind.
     */
    val BINDER: (View) -> ActivityTemplatesHistoryBinding
        get() = {
            bind(it)
        }

    private fun bind(rootView: View): ActivityTemplatesHistoryBinding {
        // missingId always holds the ID currently being checked. For example, if customTitle and
        // ibClose are found but llTitle is not, the nesting unwinds with missingId equal to
        // R.id.llTitle.
        var missingId = R.id.customTitle
        val customTitle = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.customTitle)
        if (customTitle != null) {
            missingId = R.id.ibClose
            val ibClose = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ibClose)
            if (ibClose != null) {
                missingId = R.id.llTitle
                if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llTitle) != null) {
                    missingId = R.id.llTop
                    val llTop = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llTop)
                    if (llTop != null) {
                        missingId = R.id.rootView
                        // The child with ID rootView is searched for inside the passed root; it is
                        // not the root itself.
                        val rootLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.rootView)
                        if (rootLayout != null) {
                            missingId = R.id.tvEdit
                            val tvEdit = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvEdit)
                            if (tvEdit != null) {
                                missingId = R.id.tvTittle
                                val tvTittle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTittle)
                                if (tvTittle != null) {
                                    missingId = R.id.tvSort
                                    val tvSort = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSort)
                                    if (tvSort != null) {
                                        missingId = R.id.tvUpdate
                                        val tvUpdate = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvUpdate)
                                        if (tvUpdate != null) {
                                            missingId = R.id.view
                                            val view = ViewBindings.findChildViewById<View>(rootView, R.id.view)
                                            if (view != null) {
                                                // This is reached only when all ten lookups succeed,
                                                // and the nine views must be passed in the order of
                                                // the binding's constructor.
                                                return ActivityTemplatesHistoryBinding(
                                                    customTitle,
                                                    ibClose,
                                                    llTop,
                                                    rootLayout,
                                                    tvEdit,
                                                    tvTittle,
                                                    tvSort,
                                                    tvUpdate,
                                                    view
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the error message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
