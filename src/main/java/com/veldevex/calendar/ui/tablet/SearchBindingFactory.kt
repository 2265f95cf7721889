/*
 * Builds an ActivitySearchEventBinding from an already inflated view tree by finding ten required
 * views one after another, stopping at the first one that is absent. Each lookup searches rootView
 * through CalendarUtils.findViewByIdDeep and casts the result to the widget type the binding
 * expects. A null result throws NullPointerException naming the missing resource, while a view of
 * the wrong type throws ClassCastException from the cast itself. The root must also be a
 * ConstraintLayout, and the binding is constructed only after every check has passed.
 */
package com.veldevex.calendar.ui.tablet

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivitySearchEventBinding
import app.calendar.util.CalendarUtils

/**
 * A stateless singleton, so one instance serves every call and can be passed wherever a (View) ->
 * ActivitySearchEventBinding function is expected.
 */
object SearchBindingFactory : (View) -> ActivitySearchEventBinding {
    override fun invoke(rootView: View): ActivitySearchEventBinding {
        // id is reassigned before each lookup, so the error branch's getResourceName call always
        // reports the id that was just searched for.
        var id = R.id.mainBlock
        // The nullable cast lets a missing view arrive as null for the check below, but a view
        // with this id of any other class throws ClassCastException here instead.
        val mainBlock = CalendarUtils.findViewByIdDeep(id, rootView) as ConstraintLayout?
        if (mainBlock == null) {
            // getResourceName gives the full package:type/entry form, so a missing main block
            // produces a message such as "Missing required view with ID: <package>:id/mainBlock".
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        } else {
            id = R.id.edt_search
            // Lookups run in a fixed order, so if edt_search and btn_back are both absent, only
            // edt_search is reported.
            val edtSearch = CalendarUtils.findViewByIdDeep(id, rootView) as AppCompatEditText?
            if (edtSearch == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            } else {
                id = R.id.btn_back
                val btnBack = CalendarUtils.findViewByIdDeep(id, rootView) as ImageButton?
                if (btnBack == null) {
                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                } else {
                    id = R.id.btn_clear_text
                    val btnClearText = CalendarUtils.findViewByIdDeep(id, rootView) as ImageButton?
                    if (btnClearText == null) {
                        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                    } else {
                        id = R.id.change_sort
                        // changeSort is typed as ImageView, so an ImageButton with this id also
                        // passes, because ImageButton extends ImageView.
                        val changeSort = CalendarUtils.findViewByIdDeep(id, rootView) as ImageView?
                        if (changeSort == null) {
                            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                        } else {
                            id = R.id.ll_event_empty_search_layout
                            val lEventEmptySearchLayout = CalendarUtils.findViewByIdDeep(id, rootView) as LinearLayout?
                            if (lEventEmptySearchLayout == null) {
                                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                            } else {
                                id = R.id.tv_event_empty_search_hint
                                val tvEventEmptySearchHint = CalendarUtils.findViewByIdDeep(id, rootView) as TextView?
                                if (tvEventEmptySearchHint == null) {
                                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                                } else {
                                    id = R.id.fragment_list
                                    // fragment_list must be a RecyclerView or a subclass of it;
                                    // any other list widget fails the cast.
                                    val fragmentList = CalendarUtils.findViewByIdDeep(id, rootView) as RecyclerView?
                                    if (fragmentList == null) {
                                        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                                    } else {
                                        id = R.id.viewFirstShadow
                                        // Casting to plain View accepts every view class, so the
                                        // two shadow lookups can fail only by being absent.
                                        val viewFirstShadow = CalendarUtils.findViewByIdDeep(id, rootView) as View?
                                        if (viewFirstShadow == null) {
                                            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                                        } else {
                                            id = R.id.viewSecondShadow
                                            val viewSecondShadow = CalendarUtils.findViewByIdDeep(id, rootView) as View?
                                            if (viewSecondShadow == null) {
                                                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                                            } else {
                                                // Acts purely as a type check: a root that is not a
                                                // ConstraintLayout throws ClassCastException here,
                                                // before any binding is built.
                                                rootView as ConstraintLayout
                                                // Each variable is already smart-cast to non-null by
                                                // the surrounding else branches, so these casts
                                                // cannot fail; the argument order must match the
                                                // binding constructor's parameter order.
                                                return ActivitySearchEventBinding(
                                                    mainBlock as ConstraintLayout,
                                                    edtSearch as AppCompatEditText,
                                                    btnBack as ImageButton,
                                                    btnClearText as ImageButton,
                                                    changeSort as ImageView,
                                                    lEventEmptySearchLayout as LinearLayout,
                                                    tvEventEmptySearchHint as TextView,
                                                    fragmentList as RecyclerView,
                                                    viewFirstShadow as View,
                                                    viewSecondShadow as View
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
    }
}
